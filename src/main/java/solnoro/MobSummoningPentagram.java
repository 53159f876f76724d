/*
 * Registers a single-stack pentagram item and runs a delayed summoning ritual. scheduleRitual
 * queues a RitualTask in the shared PENDING_RITUALS list. A start-of-world-tick handler advances
 * each task only in its own world and draws spiral, ring and star particles on every tick. When a
 * task's countdown ends, finalizeRitual looks for ground near the center, spawns one random buffed
 * boss tagged as pentagram-summoned and aims it at the nearest player; if the owner is online, it
 * also puts their pentagram on cooldown. A death handler watches for that tag and drops fixed loot
 * plus two randomly enchanted items.
 */
package solnoro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import solnoro.item.MobSummoningPentagramItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobSummoningPentagram implements ModInitializer {

	public static final String MOD_ID = "mob-summoning-pentagram-ft6cpnb2";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID); 
    /**
     * Set once in onInitialize and null before that; finalizeRitual's inventory match depends on
     * initialization having run.
     */
    public static net.minecraft.class_1792 MobSummoningPentagram_ITEM;

    /**
     * Shared by scheduleRitual, which appends, and the world-tick handler, which advances and
     * removes; tasks from every world live in this one list and are told apart by their world key.
     */
    public static final List<RitualTask> PENDING_RITUALS = new ArrayList<>(); 

    /**
     * Also the denominator of ritual progress in spawnSpiralParticles, so changing it stretches
     * the animation to match the countdown.
     */
    private static final int RITUAL_DELAY_TICKS = 200; // 10 seconds delay
    /**
     * Used as the boss offset from the center and, scaled by 0.9, as the drawn circle radius of
     * 2.7 blocks.
     */
    private static final double SUMMON_RADIUS = 3.0; // blocks

    /**
     * Queues a countdown of RITUAL_DELAY_TICKS for this world and position, storing the user's
     * UUID rather than the player object so the task survives the player leaving; the pending tag
     * added here is removed in finalizeRitual.
     */
    public static void scheduleRitual(net.minecraft.class_3218 world, class_2338 centerPos, class_1657 user) {
        PENDING_RITUALS.add(new RitualTask(world.method_27983(), centerPos, user.method_5667(), RITUAL_DELAY_TICKS)); 
        user.method_5780("pentagram_ritual_pending");
        world.method_8396(null, centerPos, MobSummoningPentagramItem.BOSS_SUMMON_SPOOKY_SOUND, net.minecraft.class_3419.field_15248, 0.8F, 0.8F);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Mob Summoning Pentagram Mod!");
        

        // The item id uses MOD_ID as namespace with a fixed path; the same key goes both into the
        // settings and into registration.
        net.minecraft.class_2960 itemId = net.minecraft.class_2960.method_60655(MOD_ID, "solnoro");
        net.minecraft.class_5321<net.minecraft.class_1792> itemKey = net.minecraft.class_5321.method_29179(net.minecraft.class_7924.field_41197, itemId);


        // The factory receives the settings only after registerItem has applied the key, then
        // builds the item from them.
        MobSummoningPentagram_ITEM = registerItem(
            itemKey,
            settings -> new MobSummoningPentagramItem(settings.method_7889(1).method_7895(1)),
            new net.minecraft.class_1792.class_1793().method_63686(itemKey).method_7889(1).method_7895(1)
        );

    
        // Appends the item to the entries of item group class_7706.field_40202 when that group is
        // built.
        ItemGroupEvents.modifyEntriesEvent(net.minecraft.class_7706.field_40202).register((FabricItemGroupEntries entries) -> {
            entries.method_45421(MobSummoningPentagram_ITEM); 
        });
        
        LOGGER.info("Mob Summoning Pentagram item registered successfully!");

        // Runs after any living entity dies; only entities carrying the tag that finalizeRitual
        // adds get the loot, so ordinary deaths are ignored.
        net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity != null && entity.method_5752().contains("pentagram_summoned_boss")) {
                // The cast relies on the entity being in a server world, which holds for this
                // server-side event.
                net.minecraft.class_3218 world = (net.minecraft.class_3218) entity.method_37908();
                
                // Three fixed stacks of 2, 5 and 1 items drop at the death position.
                world.method_8649(new net.minecraft.class_1542(world, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                        new net.minecraft.class_1799(net.minecraft.class_1802.field_22020, 2)));
                world.method_8649(new net.minecraft.class_1542(world, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                        new net.minecraft.class_1799(net.minecraft.class_1802.field_8477, 5)));
                world.method_8649(new net.minecraft.class_1542(world, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                        new net.minecraft.class_1799(net.minecraft.class_1802.field_8367, 1)));

                net.minecraft.class_1799 sword = new net.minecraft.class_1799(net.minecraft.class_1802.field_22022, 1);
                net.minecraft.class_1799 chest = new net.minecraft.class_1799(net.minecraft.class_1802.field_22028, 1);

                // Enchantment levels 30 and 25 draw on the world's random source, so each kill can
                // yield different enchantments.
                net.minecraft.class_1799 enchantedSword = net.minecraft.class_1890.method_60133(world.method_8409(), sword, 30,
                        world.method_30349(), java.util.Optional.empty());
                net.minecraft.class_1799 enchantedChest = net.minecraft.class_1890.method_60133(world.method_8409(), chest, 25,
                        world.method_30349(), java.util.Optional.empty());

                world.method_8649(new net.minecraft.class_1542(world, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                        enchantedSword));
                world.method_8649(new net.minecraft.class_1542(world, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                        enchantedChest));
            }
        });

        // Fires once per loaded server world each tick; the early return skips allocation when
        // nothing is queued.
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.START_WORLD_TICK.register((net.minecraft.class_3218 serverWorld) -> {
            if (PENDING_RITUALS.isEmpty()) {
                return;
            }

            Iterator<RitualTask> it = PENDING_RITUALS.iterator();
            // Finished tasks are collected and removed after iteration, because removing from the
            // list inside the loop would break the iterator.
            List<RitualTask> finished = new ArrayList<>();

            while (it.hasNext()) {
                RitualTask task = it.next();

                // Each task advances only in its own world; otherwise it would tick once for every
                // loaded world per server tick.
                if (!task.worldKey.equals(serverWorld.method_27983())) {
                    continue;
                }

                // age counts up from 1 while ticksRemaining counts down from 200; on the 200th
                // tick of its world, age is 200, progress is 1.0 and the ritual fires.
                task.age++;
                spawnSpiralParticles(serverWorld, task.centerPos, task.age, RITUAL_DELAY_TICKS);

                task.ticksRemaining--;
                if (task.ticksRemaining <= 0) {
                    // finalizeRitual runs once per task because the task is removed right after
                    // this pass.
                    finalizeRitual(serverWorld, task.centerPos, task.playerUuid);
                    finished.add(task);
                }
            }

            if (!finished.isEmpty()) {
                PENDING_RITUALS.removeAll(finished); 
            }
        });
    }

    /**
     * Applies the key to the settings before calling the factory, then registers the built item
     * under that key in class_7923.field_41178 and returns it typed as T.
     */
    private static <T extends net.minecraft.class_1792> 
    T registerItem(
        net.minecraft.class_5321<net.minecraft.class_1792> key, 
        Function<net.minecraft.class_1792.class_1793, T> factory, 
        net.minecraft.class_1792.class_1793 settings) {
        return class_2378.method_39197(net.minecraft.class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
    }

    /**
     * Mutable countdown record; the world is kept as a key and the player as a UUID, so the task
     * holds no live world or player references.
     */
    public static class RitualTask {
        public final net.minecraft.class_5321<net.minecraft.class_1937> worldKey; 
        public final class_2338 centerPos;
        public final UUID playerUuid;
        public int ticksRemaining;
        public int age; 
        public RitualTask(net.minecraft.class_5321<net.minecraft.class_1937> worldKey, class_2338 centerPos, UUID playerUuid, int ticksRemaining) { 
            this.worldKey = worldKey;
            this.centerPos = centerPos;
            this.playerUuid = playerUuid;
            this.ticksRemaining = ticksRemaining;
            this.age = 0; 
        }
    }

    /**
     * Draws one frame of the ritual animation and is called every tick, so all motion comes from
     * age; progress is age/totalTicks capped at 1.0.
     */
    private static void spawnSpiralParticles(net.minecraft.class_3218 world, class_2338 centerPos, int age, int totalTicks) { 
        double progress = Math.min(1.0, age / (double) totalTicks); 
        
        double cx = centerPos.method_10263() + 0.5;
        // The spiral rises with progress: at age 100 of 200, progress 0.5 puts it 1.35 blocks
        // above the center block's base.
        double cy = centerPos.method_10264() + 0.1 + progress * 2.5;
        double cz = centerPos.method_10260() + 0.5;

        double baseRadius = SUMMON_RADIUS * 0.9;
        // The spiral tightens from 2.7 blocks toward the 0.4 floor; at progress 0.5 the radius is
        // 2.7 × 0.575 ≈ 1.55, and at 1.0 it is 0.405.
        double radius = Math.max(0.4, baseRadius * (1.0 - progress * 0.85));
        // Turns 0.35 radians per tick; the three arms are spaced 120 degrees apart around this
        // angle.
        double angle = age * 0.35;

        int arms = 3;
        for (int i = 0; i < arms; i++) {
            double ang = angle + (2 * Math.PI / arms) * i;
            double x = cx + Math.cos(ang) * radius;
            double z = cz + Math.sin(ang) * radius;
            world.method_65096(net.minecraft.class_2398.field_11215, x, cy, z, 6, 0.02, 0.02, 0.02, 0.0);
            world.method_65096(net.minecraft.class_2398.field_22246, x, cy - 0.2, z, 2, 0.01, 0.01, 0.01, 0.0);
        }

        // Fifteen points every 24 degrees, shifted 3 degrees per tick so the ring appears to
        // rotate.
        for (int deg = 0; deg < 360; deg += 24) {
            double rad = Math.toRadians(deg + age * 3);
            double x = cx + Math.cos(rad) * baseRadius;
            double z = cz + Math.sin(rad) * baseRadius;
            world.method_65096(net.minecraft.class_2398.field_11249, x, centerPos.method_10264() + 0.02, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // A fixed ring of 36 points on the same radius, drawn every tick.
        for (int deg = 0; deg < 360; deg += 10) {
            double rad = Math.toRadians(deg);
            double x = cx + Math.cos(rad) * baseRadius;
            double z = cz + Math.sin(rad) * baseRadius;
            world.method_65096(net.minecraft.class_2398.field_22246, x, centerPos.method_10264() + 0.02, z, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // Star vertices sit just inside the ring at about 2.65 blocks, 72 degrees apart; their
        // markers appear only on every fourth tick.
        double r = baseRadius * 0.98;
        double[] px = new double[5];
        double[] pz = new double[5];
        for (int i = 0; i < 5; i++) {
            double ang = i * (2 * Math.PI / 5.0);
            px[i] = cx + Math.cos(ang) * r;
            pz[i] = cz + Math.sin(ang) * r;
            if ((age % 4) == 0) {
                world.method_65096(net.minecraft.class_2398.field_22246, px[i], centerPos.method_10264() + 0.03, pz[i], 2, 0.02, 0.0, 0.02, 0.0);
            }
        }

        // Pentagram star: connect every second point
        int[] order = {0, 2, 4, 1, 3, 0}; 
        // Each of the five star edges gets 19 points because s runs from 0 to steps inclusive, so
        // shared vertices are drawn twice.
        int steps = 18; 
        for (int i = 0; i < order.length - 1; i++) {
            int a = order[i]; 
            int b = order[i + 1];
            double dx = (px[b] - px[a]) / steps;
            double dz = (pz[b] - pz[a]) / steps;
            for (int s = 0; s <= steps; s++) {
                double x = px[a] + dx * s;
                double z = pz[a] + dz * s;
                world.method_65096(net.minecraft.class_2398.field_11215, x, centerPos.method_10264() + 0.03, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        // Once every 20 ticks; at age 20 the volume is 0.46 and the pitch 0.75 × 0.9 = 0.675,
        // rising to 1.0 and 1.08 at age 200.
        if ((age % 20) == 0) {
            float volume = (float) (0.4 + progress * 0.6);
            float pitch = (float) (0.7 + progress * 0.5);
            world.method_8396(null, centerPos, MobSummoningPentagramItem.BOSS_SUMMON_SPOOKY_SOUND, net.minecraft.class_3419.field_15248, volume, pitch * 0.9F);
        }
    }

    /**
     * Resolves a completed task: tries to place and spawn bosses, plays finishing effects only if
     * at least one spawned, then updates the owner if online.
     */
    private static void finalizeRitual(net.minecraft.class_3218 serverWorld, class_2338 centerPos, UUID playerUuid) {
        class_5819 rnd = serverWorld.method_8409();
        
        int bossesToSpawn = 1; // Number of bosses to summon
        // With bossesToSpawn at 1, only angle 0 is used; the step only matters if more bosses are
        // spawned.
        double angleStep = 2 * Math.PI / 5; // Distribute around the pentagram
        int successfulSummons = 0;
        
        for (int i = 0; i < bossesToSpawn; i++) {
            double angle = i * angleStep;
            double offsetX = Math.cos(angle) * SUMMON_RADIUS;
            double offsetZ = Math.sin(angle) * SUMMON_RADIUS;
            
            // The int cast truncates the offsets; for i = 0 the offset is (3, 0), so the spot is
            // three blocks along the x axis from the center.
            class_2338 summonPos = centerPos.method_10069((int)offsetX, 0, (int)offsetZ);
            
            class_2338 validPos = findGroundPosition(serverWorld, summonPos);
            // No ground found in the scanned column means no boss for this slot and no success
            // counted.
            if (validPos == null) {
                continue; 
            }
            
            class_1308 boss = createRandomBossMob(serverWorld, rnd, validPos);
            
            if (boss != null) {
                
                // Centers the boss on the block and gives it a random yaw from 0 to 360 degrees.
                boss.method_5808(
                    validPos.method_10263() + 0.5, 
                    validPos.method_10264(), 
                    validPos.method_10260() + 0.5, 
                    rnd.method_43057() * 360.0F, 
                    0.0F
                );
                
                // Buff the boss
                net.minecraft.class_1324 maxHealth = boss.method_5996(net.minecraft.class_5134.field_23716);
                if (maxHealth != null) {
                    // Multiplies the base value, so a base of 100 becomes 175; current health is
                    // then set to the new maximum so the boss spawns at full health.
                    maxHealth.method_6192(maxHealth.method_6201() * 1.75); 
                    boss.method_6033(boss.method_6063()); 
                }
                
                net.minecraft.class_1324 attackDamage = boss.method_5996(net.minecraft.class_5134.field_23721);
                // Guarded like health, so a type lacking this attribute keeps its stats and still
                // spawns.
                if (attackDamage != null) {
                    attackDamage.method_6192(attackDamage.method_6201() * 1.8); 
                }
                
                // The names cover the same three types createRandomBossMob can produce; the
                // fallback name applies to any other type.
                if (boss.method_5864() == class_1299.field_6119) {
                    boss.method_5665(class_2561.method_43470("Cursed Wither").method_27695(class_124.field_1064, class_124.field_1067));
                } else if (boss.method_5864() == class_1299.field_38095) {
                    boss.method_5665(class_2561.method_43470("Cursed Warden").method_27695(class_124.field_1064, class_124.field_1067));
                } else if (boss.method_5864() == class_1299.field_6086) {
                    boss.method_5665(class_2561.method_43470("Cursed Elder Guardian").method_27695(class_124.field_1064, class_124.field_1067));
                } else {
                    boss.method_5665(class_2561.method_43470("Cursed Boss").method_27695(class_124.field_1064, class_124.field_1067));
                }
                boss.method_5880(true);
                // This tag is what the death handler in onInitialize checks before dropping the
                // boss loot.
                boss.method_5780("pentagram_summoned_boss");
                
                // Name and tag are applied before the boss is added to the world; the entity-type
                // factory in createRandomBossMob has already initialized it.
                serverWorld.method_8649(boss);
                
                // Only the three known types get a spawn sound; any other type leaves bossSound
                // null and plays nothing.
                net.minecraft.class_3414 bossSound = null;
                if (boss.method_5864() == class_1299.field_6119) {
                    bossSound = net.minecraft.class_3417.field_14792;
                } else if (boss.method_5864() == class_1299.field_38095) {
                    bossSound = net.minecraft.class_3417.field_38067;
                } else if (boss.method_5864() == class_1299.field_6086) {
                    bossSound = net.minecraft.class_3417.field_15203;
                }
                
                if (bossSound != null) {
                    serverWorld.method_8396(null, validPos, bossSound, net.minecraft.class_3419.field_15251, 1.0F, 1.0F);
                }
                
                successfulSummons++;
                
                // Searches within 64 blocks of the boss; with no player in range, the boss is left
                // without a target.
                class_1657 nearestPlayer = serverWorld.method_18459(boss.method_23317(), boss.method_23318(), boss.method_23321(), 64.0, false);
                if (nearestPlayer != null) {
                    // Mark boss as angry so it attacks the nearest player.
                    boss.method_19540(true);
                    boss.method_5980(nearestPlayer);
                    // Only angerable mobs also get the target's UUID and a 600-tick anger timer.
                    if (boss instanceof net.minecraft.class_5354 angerableEntity) {
                        angerableEntity.method_29513(nearestPlayer.method_5667());
                        angerableEntity.method_29514(600); // Anger duration in ticks.
                    }
                }
                
                serverWorld.method_65096(net.minecraft.class_2398.field_11249, 
                    validPos.method_10263() + 0.5, validPos.method_10264() + 1.0, validPos.method_10260() + 0.5, 
                    20, 0.5, 1.0, 0.5, 0.02);
                    
                serverWorld.method_65096(net.minecraft.class_2398.field_22246, 
                    validPos.method_10263() + 0.5, validPos.method_10264(), validPos.method_10260() + 0.5, 
                    10, 0.3, 0.1, 0.3, 0.01);
            }
        }
        
        // The finishing sound and burst particles play only when at least one boss spawned, so a
        // failed placement ends silently.
        if (successfulSummons > 0) {
            serverWorld.method_8396(null, centerPos, MobSummoningPentagramItem.PENTAGRAM_SUMMON_SOUND, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
            
            serverWorld.method_65096(net.minecraft.class_2398.field_11215,
                centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.1, centerPos.method_10260() + 0.5,
                80, 3.0, 0.1, 3.0, 0.05);
            
            serverWorld.method_65096(net.minecraft.class_2398.field_11220,
                centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.3, centerPos.method_10260() + 0.5,
                60, 1.5, 0.2, 1.5, 0.2); 
            
            serverWorld.method_65096(net.minecraft.class_2398.field_11214,
                centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.2, centerPos.method_10260() + 0.5,
                100, 2.0, 0.2, 2.0, 0.1);
            serverWorld.method_65096(net.minecraft.class_2398.field_11251,
                centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.1, centerPos.method_10260() + 0.5,
                60, 1.0, 0.05, 1.0, 0.0); 
        }
        
        // Clean up ritual state and damage the pentagram item slightly.
        class_3222 player = serverWorld.method_8503().method_3760().method_14602(playerUuid);
        // The owner is looked up by UUID in the server's player list; if offline, the pending tag
        // stays on them.
        if (player != null) {
            player.method_5738("pentagram_ritual_pending");
        }
        
        // Cooldown and damage go to the first pentagram stack found in slot order; the break
        // leaves any other copies untouched.
        if (successfulSummons > 0 && player != null) {
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                net.minecraft.class_1799 stack = player.method_31548().method_5438(i);
                if (stack != null && stack.method_31574(MobSummoningPentagram_ITEM)) {
                    player.method_7357().method_62835(stack, MobSummoningPentagramItem.COOLDOWN_TICKS); // put it on cooldown
                    stack.method_7970(1, player, player.method_32326(stack)); // damage by one
                    
                    break; 
                }
            }
            
            // Sent only to the ritual's owner, and only after a successful summon.
            player.method_7353(class_2561.method_43470("The pentagram completes its ritual!").method_27692(class_124.field_1064), true);
        }
    }
    
    /**
     * Scans 16 heights from five above to ten below startPos, top down, and returns the block
     * above the first position whose block passes the first test while the two blocks over it pass
     * the second. The first match wins, so higher ground is preferred; it returns null when none
     * qualify.
     */
    private static class_2338 findGroundPosition(net.minecraft.class_3218 world, class_2338 startPos) {
        for (int dy = 5; dy >= -10; dy--) {
            class_2338 checkPos = startPos.method_10069(0, dy, 0);
            class_2338 abovePos = checkPos.method_10084();
            
            if (world.method_8320(checkPos).method_26212(world, checkPos) && 
                world.method_8320(abovePos).method_26215() && 
                world.method_8320(abovePos.method_10084()).method_26215()) {
                return abovePos;
            }
        }
        return null; 
    }
    
    private static class_1308 createRandomBossMob(net.minecraft.class_3218 world, class_5819 random, class_2338 pos) {
        // Picks 0, 1 or 2 with equal chance; the default branch repeats case 0's type and is
        // reached only if that range changes.
        int mobType = random.method_43048(3);
        
        // Creation failures are logged and turned into null, which finalizeRitual treats as a
        // skipped summon.
        try {
            net.minecraft.class_1308 boss;
            switch (mobType) {
                case 0:
                    boss = (class_1308) class_1299.field_6119.method_5888(world, null, pos, 
                        net.minecraft.class_3730.field_16471, false, false);
                    break;
                case 1:
                    boss = (class_1308) class_1299.field_38095.method_5888(world, null, pos, 
                        net.minecraft.class_3730.field_16471, false, false);
                    break;
                case 2:
                    boss = (class_1308) class_1299.field_6086.method_5888(world, null, pos, 
                        net.minecraft.class_3730.field_16471, false, false);
                    break;
                default:
                    boss = (class_1308) class_1299.field_6119.method_5888(world, null, pos, 
                        net.minecraft.class_3730.field_16471, false, false);
                    break;
            }
            return boss;
        } catch (Exception e) {
            LOGGER.error("Failed to create boss mob", e);
            return null;
        }
    }
}
