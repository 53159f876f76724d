// Stand-in for Minecraft's ServerWorld: records the particles spawned.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    public final List<Particles> particles = new ArrayList<>();

    public class_3218(MinecraftServer server, String name, long seed) { super(name, false, server, seed); }

    /**
     * Returns count, not Minecraft's players-reached total; offsets and speed are ignored.
     */
    public int method_65096(class_2394 type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count));
        return count;
    }

    public record Particles(class_2394 type, double x, double y, double z, int count) {}
}
