// Stand-in for Minecraft's Item (class_1792): an item type, named from its id's path (iron_ingot: Iron Ingot).
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_1792 {
    private final String name;

    public class_1792(String path) {
        this.name = Arrays.stream(path.split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    public String getName() {
        return name;
    }
}
