// Stand-in for Minecraft's ItemStack: item, count, damage and enchantment level.
package net.minecraft;

public class class_1799 {
    public final class_1792 item;
    public int count, damage, enchantmentLevel;

    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public boolean method_31574(class_1792 item) { return this.item == item; }
    public void method_7970(int amount, class_1309 entity, class_1304 slot) { damage += amount; }
}
