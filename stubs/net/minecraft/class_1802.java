// Stand-in for Minecraft's Items: the five the loot names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_22020 = of("netherite_ingot"), field_8477 = of("diamond"),
            field_8367 = of("enchanted_golden_apple"), field_22022 = of("netherite_sword"), field_22028 = of("netherite_chestplate");

    /**
     * Plain settings here; Minecraft's sword and chestplate have durability.
     */
    private static class_1792 of(String path) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key)));
    }
}
