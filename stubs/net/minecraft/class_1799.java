// Stand-in for Minecraft's ItemStack (class_1799): a count of one item, up to 64 a stack.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getCount */
    public int method_7947() {
        return count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return count <= 0;
    }

    /** Moves what fits of the other stack into this one when both hold the same item. */
    void merge(class_1799 other) {
        int moved = other.item == item ? Math.min(64 - count, other.count) : 0;
        count += moved;
        other.count -= moved;
    }

    /** getName */
    public class_2561 method_7964() {
        return class_2561.method_43470(item.getName());
    }

    /** copy */
    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    @Override
    public String toString() {
        return count + "x " + item.getName();
    }
}
