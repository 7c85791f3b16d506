// Stand-in for Minecraft's ItemStack (class_1799): a count of one item.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getCount */
    public int method_7947() {
        return count;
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
