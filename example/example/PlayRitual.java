/*
 * Boots the mod as Fabric Loader would, reading fabric.mod.json from the classpath and calling the
 * main initializer and then the client initializer it names. It then plays one ritual by hand and
 * prints each result. The world, floor, ceiling block and player come first, then five uses whose
 * order matters: the fourth starts the ritual and the fifth finds it already running. Ticks then
 * let the ritual finish, and the spawned class_1308 and its loot are printed.
 */
package example;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import solnoro.MobSummoningPentagram;

/** Does the host's part: starts the mod as Fabric Loader does, then plays one ritual through. */
public class PlayRitual {
    public static void main(String[] args) throws Exception {
        String modJson;
        try (InputStream in = PlayRitual.class.getResourceAsStream("/fabric.mod.json")) {
            modJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        ((ModInitializer) create(entrypoint(modJson, "main"))).onInitialize();
        ((ClientModInitializer) create(entrypoint(modJson, "client"))).onInitializeClient();

        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(server, "overworld", 7);
        // The floor spans x and z from -8 to 8 at y 63; in the test, a floor only one block out
        // ends the ritual without a boss.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.blocks.put(new class_2338(x, 63, z), class_2680.SOLID);
            }
        }
        // This block sits two above the floor block at (-5, 63, -5), right over the would-be
        // center (-5, 64, -5), so the third use finds no room.
        world.blocks.put(new class_2338(-5, 65, -5), class_2680.SOLID);
        class_3222 player = new class_3222(world);
        player.method_5808(0.5, 64, -4.5, 0, 0);
        server.method_3760().add(player);
        class_1792 item = MobSummoningPentagram.MobSummoningPentagram_ITEM;
        class_1799 stack = new class_1799(item, 1);
        player.method_31548().slots[0] = stack;

        // The test expects the following: the air use passes with a hint, the side use and the
        // low-ceiling use fail, the floor use succeeds with center (0, 64, 0), and the repeat
        // fails as already in progress.
        report("use in the air", item.method_7836(world, player, class_1268.field_5808), player);
        report("use on a side", click(world, player, 0, 63, 0, class_2350.field_11043), player);
        report("use under a low ceiling", click(world, player, -5, 63, -5, class_2350.field_11036), player);
        report("use on the floor", click(world, player, 0, 63, 0, class_2350.field_11036), player);
        report("use again", click(world, player, 0, 63, 0, class_2350.field_11036), player);

        // The ritual fires on its own world's 200th tick; after 199 ticks the test still finds no
        // boss.
        for (int tick = 0; tick < 200; tick++) {
            ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(world);
        }
        class_1308 boss = null;
        // If several class_1308 entities exist, each one is printed and boss keeps the last in
        // list order.
        for (class_1297 e : world.entities) {
            if (e instanceof class_1308 mob) {
                boss = mob;
                System.out.printf("boss: %s (%s) at %.1f %.1f %.1f, health %.1f of max %.1f, tags %s, target %s%n",
                        mob.customName, mob.method_5864(), mob.x, mob.y, mob.z, mob.health, mob.method_6063(),
                        mob.method_5752(), mob.target == player ? "the player" : mob.target);
            }
        }
        System.out.println("last message: " + last(player));
        System.out.println("stack damage " + stack.damage + ", cooldown " + player.method_7357().cooldowns.get(item));

        if (boss != null) {
            // The listeners run directly with a null damage source, and the boss's health is never
            // changed.
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(boss, null);
            for (class_1297 e : world.entities) {
                if (e instanceof class_1542 drop) {
                    System.out.println("drop: " + drop.stack.count + " x " + drop.stack.item + ", enchantment level " + drop.stack.enchantmentLevel);
                }
            }
        }
    }

    private static String entrypoint(String modJson, String name) {
        // This matches a name followed by a list that starts with a string and takes that string;
        // for example, "main": ["a.B", "c.D"] gives a.B. The first match in the text wins.
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(modJson);
        if (!m.find()) throw new IllegalStateException("no " + name + " entrypoint in fabric.mod.json");
        return m.group(1);
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static Object click(class_3218 world, class_1657 player, int x, int y, int z, class_2350 side) {
        return MobSummoningPentagram.MobSummoningPentagram_ITEM.method_7884(new class_1838(world, player, new class_2338(x, y, z), side));
    }

    private static void report(String what, Object result, class_1657 player) {
        System.out.println(what + ": " + result + ", message: " + last(player));
    }

    private static Object last(class_1657 player) {
        // Returns the newest message's text, or null before any message has arrived.
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).text();
    }
}
