// Stand-in for Minecraft's BlockState: air or a solid block.
package net.minecraft;

public class class_2680 {
    public static final class_2680 AIR = new class_2680(false), SOLID = new class_2680(true);
    private final boolean solid;

    private class_2680(boolean solid) { this.solid = solid; }

    public boolean method_26212(class_1922 world, class_2338 pos) { return solid; }
    public boolean method_26215() { return !solid; }
}
