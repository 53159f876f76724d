// Stand-in for Minecraft's EnchantmentHelper: records the level put on the stack.
package net.minecraft;

import java.util.Optional;

public class class_1890 {
    public static class_1799 method_60133(class_5819 random, class_1799 stack, int level, class_5455 registries, Optional<?> enchantments) {
        stack.enchantmentLevel = level;
        return stack;
    }
}
