// Stand-in for Minecraft's ItemCooldownManager: cooldown ticks by item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    public final Map<class_1792, Integer> cooldowns = new HashMap<>();

    public void method_62835(class_1799 stack, int ticks) { cooldowns.put(stack.item, ticks); }
}
