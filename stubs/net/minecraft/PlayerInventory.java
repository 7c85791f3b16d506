// Stand-in for Minecraft's PlayerInventory: 36 slots of one stack each.
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class PlayerInventory {
    private final class_1799[] slots = new class_1799[36];

    /**
     * insertStack: fills the stacks of the same item, then the first empty slot. True when any of the stack went in;
     * what did not fit stays in it.
     */
    public boolean method_7394(class_1799 stack) {
        int before = stack.count;
        for (class_1799 slot : slots) {
            if (slot != null) slot.merge(stack);
        }
        for (int i = 0; i < slots.length && !stack.method_7960(); i++) {
            if (slots[i] == null) {
                slots[i] = stack.method_7972();
                stack.count = 0;
            }
        }
        return stack.count < before;
    }

    public List<class_1799> getStacks() {
        return Arrays.stream(slots).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
