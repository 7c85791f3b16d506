// Stand-in for Minecraft's Registries (class_7923): the item registry, holding air and the items that the
// mod's default rewards name.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class class_7923 {
    /** Registries.ITEM */
    public static final Registry<class_1792> field_41178 = new Registry<>();

    static {
        for (String path : List.of("air", "diamond", "iron_ingot", "gold_ingot", "coal", "emerald", "netherite_scrap",
                "enchanted_golden_apple", "totem_of_undying", "ender_pearl", "blaze_rod", "diamond_block",
                "emerald_block", "netherite_ingot", "elytra", "beacon", "netherite_block", "dragon_egg",
                "nether_star", "music_disc_pigstep", "enchanted_book")) {
            field_41178.entries.put(class_2960.method_60654(path), new class_1792(path));
        }
    }

    public static final class Registry<T> {
        private final Map<class_2960, T> entries = new HashMap<>();

        /** getOrEmpty: empty for an id that nothing registered. */
        public Optional<T> method_17966(class_2960 id) {
            return Optional.ofNullable(entries.get(id));
        }
    }
}
