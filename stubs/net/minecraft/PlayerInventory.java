// Stand-in for Minecraft's PlayerInventory: 36 slots of one stack each.
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class PlayerInventory {
    private final class_1799[] slots = new class_1799[36];

    /** insertStack: the stack takes the first empty slot; false when every slot is taken. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }

    public List<class_1799> getStacks() {
        return Arrays.stream(slots).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
