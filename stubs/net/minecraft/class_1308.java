// Stand-in for Minecraft's MobEntity: its target, whether it attacks, and a one-time initialization
// that, like the game's spawn bonus modifier, can't be applied twice.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1309 target;
    public boolean attacking;
    private boolean initialized;

    public class_1308(class_1299 type, class_1937 world) { super(type, world); }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) {
        if (initialized) throw new IllegalArgumentException("Spawn bonus modifier is already applied");
        initialized = true;
        return data;
    }
    public void method_19540(boolean attacking) { this.attacking = attacking; }
    public void method_5980(class_1309 target) { this.target = target; }
}
