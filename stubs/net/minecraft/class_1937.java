// Stand-in for Minecraft's World: a block map (unset is air), entities, and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1922 {
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final MinecraftServer server;
    private final class_5819 random;
    private final class_5455 registries = new class_5455() {};
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public class_1937(String name, boolean isClient, MinecraftServer server, long seed) {
        key = new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", name));
        field_9236 = isClient;
        this.server = server;
        random = new class_5819(seed);
    }

    public class_5321<class_1937> method_27983() { return key; }
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2680.AIR); }
    /**
     * Only records the sound, ignoring except and category.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, pos, volume, pitch));
    }
    public class_5819 method_8409() { return random; }
    public class_5455 method_30349() { return registries; }
    public class_1266 method_8404(class_2338 pos) { return new class_1266(); }
    public MinecraftServer method_8503() { return server; }
    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    /**
     * Ignores targetable and treats a negative maxDistance as a radius; in Minecraft a negative
     * one means no limit, and targetable skips spectators and creative players.
     */
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean targetable) {
        class_1657 nearest = null;
        double best = maxDistance * maxDistance;
        for (class_1297 e : entities) {
            double d = (e.x - x) * (e.x - x) + (e.y - y) * (e.y - y) + (e.z - z) * (e.z - z);
            if (e instanceof class_1657 p && d <= best) { nearest = p; best = d; }
        }
        return nearest;
    }

    public record Sound(class_3414 sound, class_2338 pos, float volume, float pitch) {}
}
