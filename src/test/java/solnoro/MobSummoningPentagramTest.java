/*
 * JUnit tests that drive the mod and check its registrations, each way of using the item, the
 * ritual's timing and boss, and the loot. start initializes the mod once for the whole class.
 * setUp then clears the static PENDING_RITUALS and builds a fresh world with seed 2 and a floor 8
 * blocks out. A test may call world again to replace it. The helpers click, read the last message,
 * tick a chosen world and count class_1308 entities.
 */
package solnoro;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MobSummoningPentagramTest {
    static class_1792 item;
    MinecraftServer server;
    class_3218 world;
    class_3222 player;
    class_1799 stack;

    @BeforeAll
    static void start() {
        // This runs once per class because onInitialize registers listeners on static events; a
        // second call would add them again, so each tick would run them twice.
        new MobSummoningPentagram().onInitialize();
        item = MobSummoningPentagram.MobSummoningPentagram_ITEM;
    }

    @BeforeEach
    void setUp() {
        // PENDING_RITUALS is static, so a ritual left over from an earlier test would otherwise
        // still be pending here.
        MobSummoningPentagram.PENDING_RITUALS.clear();
        // Seed 2 yields the Cursed Warden, as
        // ritualSummonsABuffedAngryBossOnItsWorldsTwoHundredthTick checks.
        world(2, 8);
    }

    /** A world with the given random seed, a floor at y 63 reaching `floor` blocks out, and a player holding the item. */
    void world(long seed, int floor) {
        server = new MinecraftServer();
        world = new class_3218(server, "overworld", seed);
        // A floor of 8 covers x and z from -8 to 8, 17 by 17 blocks; a floor of 1 covers only 3 by
        // 3.
        for (int x = -floor; x <= floor; x++)
            for (int z = -floor; z <= floor; z++) world.blocks.put(new class_2338(x, 63, z), class_2680.SOLID);
        player = new class_3222(world);
        player.method_5808(0.5, 64, -4.5, 0, 0);
        server.method_3760().add(player);
        stack = new class_1799(item, 1);
        // The assertions on stack.damage read this same object.
        player.method_31548().slots[3] = stack;
    }

    class_1269 click(class_2338 pos, class_2350 side) { return item.method_7884(new class_1838(world, player, pos, side)); }
    String lastMessage() { return player.messages.get(player.messages.size() - 1).text().toString(); }
    void tick(class_3218 w, int times) { for (int i = 0; i < times; i++) ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(w); }
    /**
     * The player is a class_1657, not a class_1308, so only summoned or created mobs are counted.
     */
    long bosses() { return world.entities.stream().filter(e -> e instanceof class_1308).count(); }

    @Test
    void startRegistersItemSoundsAndCombatEntry() {
        assertSame(item, class_7923.field_41178.entries.get(class_2960.method_60655(MobSummoningPentagram.MOD_ID, "solnoro")));
        // This is one point of durability, the same single point that a finished ritual adds to
        // stack.damage.
        assertEquals(1, item.settings.maxDamage);
        for (String sound : new String[] {"pentagram_summon", "boss_summon", "boss_summon_spooky"})
            assertNotNull(class_7923.field_41172.entries.get(class_2960.method_60655(MobSummoningPentagram.MOD_ID, sound)), sound);
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        // Runs the listeners for the class_7706.field_40202 key on an empty entries object, which
        // records whatever they add.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(entries);
        assertTrue(entries.items.contains(item));
    }

    @Test
    void useInTheAirOnlyHintsOnTheServer() {
        assertEquals(class_1269.field_5811, item.method_7836(world, player, class_1268.field_5808));
        assertEquals("Place the pentagram on the floor to begin the ritual.", lastMessage());
        // This world is marked as client and has no server; the use still passes but sends no
        // hint.
        class_1657 clientPlayer = new class_1657(new class_1937("overworld", true, null, 0));
        assertEquals(class_1269.field_5811, item.method_7836(clientPlayer.method_37908(), clientPlayer, class_1268.field_5808));
        assertTrue(clientPlayer.messages.isEmpty());
    }

    @Test
    void useOnABlockStartsOneRitualOnlyOnATopFaceWithRoom() {
        // A face other than field_11036 fails with the floor hint.
        assertEquals(class_1269.field_5814, click(new class_2338(0, 63, 0), class_2350.field_11043));
        assertEquals("Place the pentagram on the floor.", lastMessage());
        // The center would be (-5, 64, -5), and this block sits right above it at y 65, so there
        // is no room.
        world.blocks.put(new class_2338(-5, 65, -5), class_2680.SOLID);
        assertEquals(class_1269.field_5814, click(new class_2338(-5, 63, -5), class_2350.field_11036));
        assertTrue(lastMessage().startsWith("Not enough space"));
        assertTrue(MobSummoningPentagram.PENDING_RITUALS.isEmpty());
        assertTrue(world.particles.isEmpty());

        assertEquals(class_1269.field_5812, click(new class_2338(0, 63, 0), class_2350.field_11036));
        assertEquals("The ritual begins... summoning in 10 seconds.", lastMessage());
        assertTrue(player.method_5752().contains("pentagram_ritual_pending"));
        assertEquals(1, MobSummoningPentagram.PENDING_RITUALS.size());
        assertEquals(new class_2338(0, 64, 0), MobSummoningPentagram.PENDING_RITUALS.get(0).centerPos);
        assertFalse(world.particles.isEmpty());

        assertEquals(class_1269.field_5814, click(new class_2338(0, 63, 0), class_2350.field_11036));
        assertTrue(lastMessage().contains("already in progress"));
        assertEquals(1, MobSummoningPentagram.PENDING_RITUALS.size());

        MobSummoningPentagram.PENDING_RITUALS.clear(); // a restart loses the ritual but not the player's tag
        // The in-progress check goes by PENDING_RITUALS: with the list cleared, this click
        // succeeds even though the tag is still on the player.
        assertEquals(class_1269.field_5812, click(new class_2338(0, 63, 0), class_2350.field_11036));
    }

    @Test
    void ritualSummonsABuffedAngryBossOnItsWorldsTwoHundredthTick() {
        click(new class_2338(0, 63, 0), class_2350.field_11036);
        // Ticks of another world don't advance the ritual, even 300 of them.
        tick(new class_3218(server, "the_nether", 0), 300);
        tick(world, 199);
        assertEquals(0, bosses());

        tick(world, 1);
        class_1308 boss = (class_1308) world.entities.get(world.entities.size() - 1);
        assertSame(class_1299.field_38095, boss.method_5864());
        assertEquals("Cursed Warden", boss.customName.toString());
        assertTrue(boss.method_5752().contains("pentagram_summoned_boss"));
        // The create call adds 0.5 to x and z, so the boss spawned on block (3, 64, 0), three
        // blocks along x from the center.
        assertEquals(3.5, boss.x);
        assertEquals(64, boss.y);
        assertEquals(0.5, boss.z);
        // Health follows the buffed maximum, 500 × 1.75 = 875, and attack damage is 30 × 1.8 = 54.
        assertEquals(500 * 1.75, boss.health, 1e-3);
        assertEquals(30 * 1.8, boss.method_5996(class_5134.field_23721).method_6201(), 1e-9);
        assertSame(player, boss.target);
        assertEquals(player.method_5667(), ((class_1299.AngerableMob) boss).angryAt);
        assertFalse(player.method_5752().contains("pentagram_ritual_pending"));
        // The 100-tick cooldown and the one point of damage land only once a boss appears, as the
        // no-ground test shows.
        assertEquals(100, player.method_7357().cooldowns.get(item));
        assertEquals(1, stack.damage);
        assertEquals("The pentagram completes its ritual!", lastMessage());
        assertTrue(MobSummoningPentagram.PENDING_RITUALS.isEmpty());
    }

    @Test
    void eachBossIsNamedAndBuffedFromItsOwnBase() {
        // Seed 1 gives 300 × 1.75 = 525 health, and seed 3 gives 80 × 1.75 = 140.
        Map<Long, Map.Entry<String, Double>> namesAndBases = Map.of(1L, Map.entry("Cursed Wither", 300.0), 3L, Map.entry("Cursed Elder Guardian", 80.0));
        for (long seed : namesAndBases.keySet()) {
            // Each pass runs a full ritual within one test, so the list is cleared here as setUp
            // does.
            MobSummoningPentagram.PENDING_RITUALS.clear();
            world(seed, 8);
            click(new class_2338(0, 63, 0), class_2350.field_11036);
            tick(world, 200);
            class_1308 boss = (class_1308) world.entities.get(world.entities.size() - 1);
            assertEquals(namesAndBases.get(seed).getKey(), boss.customName.toString());
            assertEquals(namesAndBases.get(seed).getValue() * 1.75, boss.health, 1e-3);
        }
    }

    @Test
    void ritualWithNoGroundSummonsNothingButEnds() {
        // A floor of 1 leaves blocks only from -1 to 1, too little ground for a boss; the ritual
        // still ends, adding no damage or cooldown.
        world(2, 1);
        click(new class_2338(0, 63, 0), class_2350.field_11036);
        tick(world, 200);
        assertEquals(0, bosses());
        assertFalse(player.method_5752().contains("pentagram_ritual_pending"));
        assertEquals(0, stack.damage);
        assertTrue(player.method_7357().cooldowns.isEmpty());
        assertTrue(MobSummoningPentagram.PENDING_RITUALS.isEmpty());
    }

    @Test
    void onlyATaggedBossDropsTheLoot() {
        // The create call doesn't add this mob to world.entities, so the loops below see only the
        // player and item drops.
        class_1308 plain = (class_1308) class_1299.field_6119.method_5888(world, null, new class_2338(0, 64, 0), class_3730.field_16471, false, false);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(plain, null);
        assertTrue(world.entities.stream().noneMatch(e -> e instanceof class_1542));

        plain.method_5780("pentagram_summoned_boss");
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(plain, null);
        StringBuilder drops = new StringBuilder();
        for (class_1297 e : world.entities)
            if (e instanceof class_1542 drop) drops.append(drop.stack.count).append(' ').append(drop.stack.item).append(' ').append(drop.stack.enchantmentLevel).append(';');
        // The drops appear in list order with count, item id and recorded enchantment level: the
        // sword at level 30 and the chestplate at 25.
        assertEquals("2 minecraft:netherite_ingot 0;5 minecraft:diamond 0;1 minecraft:enchanted_golden_apple 0;"
                + "1 minecraft:netherite_sword 30;1 minecraft:netherite_chestplate 25;", drops.toString());
    }
}
