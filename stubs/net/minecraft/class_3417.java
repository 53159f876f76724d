// Stand-in for Minecraft's SoundEvents: the three boss sounds.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14792 = of("entity.wither.spawn"), field_38067 = of("entity.warden.emerge"),
            field_15203 = of("entity.elder_guardian.curse");

    private static class_3414 of(String path) { return class_3414.method_47908(class_2960.method_60655("minecraft", path)); }
}
