// Stand-in for Minecraft's Items (class_1802): the registered items that the mod names.
package net.minecraft;

public final class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = class_7923.field_41178.method_17966(class_2960.method_60654("air")).orElseThrow();
    /** DIAMOND */
    public static final class_1792 field_8477 = class_7923.field_41178.method_17966(class_2960.method_60654("diamond")).orElseThrow();
}
