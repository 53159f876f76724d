// Stand-in for Minecraft's LivingEntity: attributes and health.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public final Map<class_1320, class_1324> attributes = new HashMap<>();
    public float health;

    public class_1309(class_1299 type, class_1937 world) { super(type, world); }

    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public float method_6063() { return (float) attributes.get(class_5134.field_23716).method_6201(); }
    /**
     * This stub always returns this one slot; Minecraft chooses the slot by item.
     */
    public class_1304 method_32326(class_1799 stack) { return class_1304.field_6173; }
}
