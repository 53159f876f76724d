// Stand-in for Minecraft's EntityType: the three bosses, made with their base attributes and
// initialized for the given spawn reason.
package net.minecraft;

import java.util.UUID;
import java.util.function.Consumer;

public class class_1299 {
    public static final class_1299 field_6119 = new class_1299("wither", 300, Double.NaN, false),
            field_38095 = new class_1299("warden", 500, 30, true), field_6086 = new class_1299("elder_guardian", 80, 8, false);

    private final String name;
    private final double maxHealth, attackDamage;
    private final boolean angerable;

    private class_1299(String name, double maxHealth, double attackDamage, boolean angerable) {
        this.name = name; this.maxHealth = maxHealth; this.attackDamage = attackDamage; this.angerable = angerable;
    }

    /**
     * This stub ignores align and invertY and sets yaw to 0; Minecraft's create can lift the spawn
     * height to clear block shapes and picks a random yaw.
     */
    public class_1297 method_5888(class_3218 world, Consumer<class_1297> afterCreate, class_2338 pos, class_3730 reason, boolean align, boolean invertY) {
        class_1308 mob = angerable ? new AngerableMob(this, world) : new class_1308(this, world);
        mob.attributes.put(class_5134.field_23716, new class_1324(maxHealth));
        if (!Double.isNaN(attackDamage)) mob.attributes.put(class_5134.field_23721, new class_1324(attackDamage));
        mob.method_6033(mob.method_6063());
        mob.method_5808(pos.x() + 0.5, pos.y(), pos.z() + 0.5, 0, 0);
        mob.method_5943(world, world.method_8404(pos), reason, null);
        if (afterCreate != null) afterCreate.accept(mob);
        return mob;
    }

    @Override public String toString() { return "minecraft:" + name; }

    public static class AngerableMob extends class_1308 implements class_5354 {
        public UUID angryAt;
        public int angerTime;

        AngerableMob(class_1299 type, class_1937 world) { super(type, world); }

        @Override public void method_29513(UUID angryAt) { this.angryAt = angryAt; }
        @Override public void method_29514(int ticks) { angerTime = ticks; }
    }
}
