/*
 * A placeable ritual item that checks where it is used on a block, draws a particle pentagram on
 * the floor and hands the ritual to MobSummoningPentagram.scheduleRitual for delayed summoning.
 * Three custom sounds are registered under the mod's id when the class is loaded. A private
 * routine can spawn one strengthened, named and angered boss near a centre point, with sound and
 * particles. Ground searching and random boss creation support that routine. Use on a block runs
 * on the server side only, and a player holding a live pending ritual is refused a second one.
 */
package solnoro.item;

import solnoro.MobSummoningPentagram;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5354;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public class MobSummoningPentagramItem extends class_1792 {
    public static final int COOLDOWN_TICKS = 100;

    /**
     * Shared by the drawn circle and star and by the spawn offset in performSummonAt, so changing
     * it moves both together.
     */
    private static final double SUMMON_RADIUS = 3.0;
    // Custom sound used for the pentagram summon
    public static final class_3414 PENTAGRAM_SUMMON_SOUND = class_2378.method_10230(
            class_7923.field_41172,
            class_2960.method_60655(MobSummoningPentagram.MOD_ID, "pentagram_summon"),

            class_3414.method_47908(class_2960.method_60655(MobSummoningPentagram.MOD_ID, "pentagram_summon"))
    );
    /**
     * Each sound is registered under the same id that its event is built from; the registration
     * runs once, during class initialisation.
     */
    public static final class_3414 BOSS_SUMMON_SOUND = class_2378.method_10230(
            class_7923.field_41172,
            class_2960.method_60655(MobSummoningPentagram.MOD_ID, "boss_summon"),
            class_3414.method_47908(class_2960.method_60655(MobSummoningPentagram.MOD_ID, "boss_summon"))
    );
    public static final class_3414 BOSS_SUMMON_SPOOKY_SOUND = class_2378.method_10230(
            class_7923.field_41172,
            class_2960.method_60655(MobSummoningPentagram.MOD_ID, "boss_summon_spooky"),
            class_3414.method_47908(class_2960.method_60655(MobSummoningPentagram.MOD_ID, "boss_summon_spooky"))
    );

    public MobSummoningPentagramItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Sends the floor hint only when world.field_9236 is false, so the message is not shown twice.
     * The result is field_5811 on both sides.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236) {
            user.method_7353(class_2561.method_43470("Place the pentagram on the floor to begin the ritual.").method_27692(class_124.field_1080), true);
        }
        return class_1269.field_5811;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // Every step below runs only where field_9236 is false, which is also what makes the cast
        // to class_3218 on the next line hold.
        if (world.field_9236) return class_1269.field_5812;

        class_3218 serverWorld = (class_3218) world;
        var user = context.method_8036();
        if (user == null) return class_1269.field_5811;

        // Any clicked face other than field_11036 is rejected with a hint, and nothing is drawn or
        // scheduled.
        if (context.method_8038() != class_2350.field_11036) {
            user.method_7353(class_2561.method_43470("Place the pentagram on the floor.").method_27692(class_124.field_1080), true);
            return class_1269.field_5814;
        }

        // The ritual centre is the block next to the clicked one on the method_10084 side, not the
        // clicked block itself.
        class_2338 base = context.method_8037().method_10084();

        // Both the centre and the block after it must pass method_26215, giving room for a
        // two-block-tall space.
        if (!serverWorld.method_8320(base).method_26215() || !serverWorld.method_8320(base.method_10084()).method_26215()) {
            user.method_7353(class_2561.method_43470("Not enough space for the ritual.").method_27692(class_124.field_1061), true);
            return class_1269.field_5814;
        }

        // Prevent concurrent rituals for the same player. A tag whose ritual was lost (a restart, or
        // the player offline when it ended) does not count.
        if (user.method_5752().contains("pentagram_ritual_pending")
                && MobSummoningPentagram.PENDING_RITUALS.stream().anyMatch(task -> task.playerUuid.equals(user.method_5667()))) {
            user.method_7353(class_2561.method_43470("A ritual is already in progress!").method_27692(class_124.field_1061), true);
            return class_1269.field_5814;
        }

        // The pattern is drawn once at the centre before scheduling. The later summon does not
        // redraw it.
        drawPentagramPattern(serverWorld, base);

        // Schedule delayed summoning via MobSummoningPentagram
        MobSummoningPentagram.scheduleRitual(serverWorld, base, user);
        user.method_7353(class_2561.method_43470("The ritual begins... summoning in 10 seconds.").method_27692(class_124.field_1064), true);
        return class_1269.field_5812;
    }

    /**
     * Returns how many bosses were spawned and added to the world. Attempts skipped for lack of
     * ground or a failed creation are not counted.
     */
    private int performSummonAt(class_3218 serverWorld, class_2338 centerPos, class_1657 user) {
        class_5819 random = serverWorld.method_8409();

        // Summon around the center
        double angleStep = (Math.PI * 2) / 5; // 360 / 5 deg => pentagon angles
        int successfulSummons = 0;
        
        // The loop makes one pass, with side 0. That gives angle 0, cos 3.0 and sin 0.0, so the
        // spawn offset is (3, 0, 0) from the centre.
        for (int side = 0; side < 1; side++) {
            double angle = side * angleStep;
            double x = Math.cos(angle) * SUMMON_RADIUS;
            double z = Math.sin(angle) * SUMMON_RADIUS;
            
            // The (int) cast truncates toward zero. For example, 3·cos(72°) ≈ 0.93 would become 0.
            class_2338 summonPos = centerPos.method_10069((int)x, 0, (int)z);

            // The column is searched from 5 above to 10 below the offset point. A null result
            // skips the attempt, so no boss is made.
            summonPos = findGroundPosition(serverWorld, summonPos);
            if (summonPos == null) {
                continue;
            }

            // Create random boss mob and buff it
            var boss = createRandomBossMob(serverWorld, random, summonPos);
            if (boss == null) {
                continue; // Skip this one if creation failed
            }

            // Adding 0.5 centres the boss on the block. The yaw is a random value scaled by 360,
            // with no pitch.
            boss.method_5808(summonPos.method_10263() + 0.5, summonPos.method_10264(), summonPos.method_10260() + 0.5, random.method_43057() * 360F, 0.0F);

            // Scale health up (1.75x) and raise attack by 80% as part of boss-ification
            var healthAttr = boss.method_5996(class_5134.field_23716);
            if (healthAttr != null) {
                // The base value is multiplied, not the current health. A base of 300 becomes 525.
                // The next line then fills health to the new maximum, so the boss does not start
                // part-damaged.
                healthAttr.method_6192(healthAttr.method_6201() * 1.75);
                boss.method_6033(boss.method_6063());
            }
            var attackAttr = boss.method_5996(class_5134.field_23721);
            if (attackAttr != null) {
                // A base attack of 10 becomes 18.
                attackAttr.method_6192(attackAttr.method_6201() * 1.8);
            }

            // Name boss by type
            if (boss.method_5864() == class_1299.field_6119) {
                boss.method_5665(class_2561.method_43470("Cursed Wither").method_27695(class_124.field_1064, class_124.field_1067));
            } else if (boss.method_5864() == class_1299.field_38095) {
                boss.method_5665(class_2561.method_43470("Cursed Warden").method_27695(class_124.field_1064, class_124.field_1067));
            } else if (boss.method_5864() == class_1299.field_6086) {
                boss.method_5665(class_2561.method_43470("Cursed Elder Guardian").method_27695(class_124.field_1064, class_124.field_1067));
            } else {
                boss.method_5665(class_2561.method_43470("Cursed Boss").method_27695(class_124.field_1064, class_124.field_1067));
            }
            // The tag lets other code find bosses made by this routine.
            boss.method_5880(true);
            boss.method_5780("pentagram_summoned_boss");

            // The name, attributes and tag are set before the spawn, so the boss enters the world
            // already configured.
            serverWorld.method_8649(boss);

            // Play per-boss sound if available
            class_3414 bossSfx = null;
            if (boss.method_5864() == class_1299.field_6119) {
                bossSfx = class_3417.field_14792;
            } else if (boss.method_5864() == class_1299.field_38095) {
                bossSfx = class_3417.field_38067;
            } else if (boss.method_5864() == class_1299.field_6086) {
                bossSfx = class_3417.field_15203;
            }
            // Types outside the three matched here leave bossSfx null and play no extra sound.
            if (bossSfx != null) {
                serverWorld.method_8396(null, summonPos, bossSfx, class_3419.field_15251, 1.0f, 1.0f);
            }
            successfulSummons++;

            // Make the boss angry and target the nearest player
            var targetPlayer = serverWorld.method_18459(boss.method_23317(), boss.method_23318(), boss.method_23321(), 64, false);
            if (targetPlayer != null) {
                boss.method_19540(true);
                boss.method_5980(targetPlayer);
                // Only class_5354 mobs get an anger target by UUID and a timer of 600.
                if (boss instanceof class_5354 angerable) {
                    angerable.method_29513(targetPlayer.method_5667());
                    angerable.method_29514(600);
                }
            }

            serverWorld.method_65096(class_2398.field_11249,
                    summonPos.method_10263() + 0.5, summonPos.method_10264() + 1.0, summonPos.method_10260() + 0.5,
                    20, 0.5, 1.0, 0.5, 0.02);
            serverWorld.method_65096(class_2398.field_22246,
                    summonPos.method_10263() + 0.5, summonPos.method_10264(), summonPos.method_10260() + 0.5,
                    10, 0.3, 0.1, 0.3, 0.01);
        }
        
        // The central sound, the large particle bursts and the message happen only if at least one
        // boss spawned.
        if (successfulSummons > 0) {
            // Play summon sound
            serverWorld.method_8396(null, centerPos,
                    PENTAGRAM_SUMMON_SOUND,
                    class_3419.field_15248, 1.0f, 1.0f);

            // Spell-like effects at summon time
            serverWorld.method_65096(class_2398.field_11215,
                    centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.1, centerPos.method_10260() + 0.5,
                    80, 3.0, 0.1, 3.0, 0.05);
            serverWorld.method_65096(class_2398.field_11220,
                    centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.3, centerPos.method_10260() + 0.5,
                    60, 1.5, 0.2, 1.5, 0.20);
            serverWorld.method_65096(class_2398.field_11214,
                    centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.2, centerPos.method_10260() + 0.5,
                    100, 2.0, 0.2, 2.0, 0.1);
            serverWorld.method_65096(class_2398.field_11251,
                    centerPos.method_10263() + 0.5, centerPos.method_10264() + 0.1, centerPos.method_10260() + 0.5,
                    60, 1.0, 0.05, 1.0, 0.0);

            user.method_7353(class_2561.method_43470("The pentagram flares to life!").method_27692(class_124.field_1064), true);
        }
        
        return successfulSummons;
    }

    /**
     * Particles sit 0.02 above the centre block's base, on the floor surface. The circle and star
     * share radius r.
     */
    private void drawPentagramPattern(class_3218 world, class_2338 center) {
        double r = SUMMON_RADIUS;
        double cx = center.method_10263() + 0.5;
        double cy = center.method_10264() + 0.02;
        double cz = center.method_10260() + 0.5;

        // Outer circle
        for (int deg = 0; deg < 360; deg += 6) {
            double rad = Math.toRadians(deg);
            double x = cx + Math.cos(rad) * r;
            double z = cz + Math.sin(rad) * r;
            world.method_65096(class_2398.field_22246, x, cy, z, 1, 0, 0, 0, 0);
        }

        // Pentagram star (connect 0-2-4-1-3-0)
        double[] px = new double[5];
        double[] pz = new double[5];
        // The five points are 72° apart, starting at angle 0 on the +x side of the centre.
        for (int i = 0; i < 5; i++) {
            double ang = i * ((Math.PI * 2) / 5);
            px[i] = cx + Math.cos(ang) * r;
            pz[i] = cz + Math.sin(ang) * r;
        }
        // Visiting every second point, 0→2→4→1→3, draws a star rather than a pentagon. The closing
        // 0 makes a fifth segment.
        int[] order = {0, 2, 4, 1, 3, 0};
        for (int i = 0; i < order.length - 1; i++) {
            int a = order[i];
            int b = order[i + 1];
            drawLineParticles(world, px[a], cy, pz[a], px[b], cy, pz[b]);
        }
    }

    /**
     * Places 31 particles per line, with i running from 0 to 30 inclusive, so both end points are
     * drawn and neighbouring lines overlap at shared vertices. The start height is named y and the
     * end height y2.
     */
    private void drawLineParticles(class_3218 world, double x1, double y, double z1, double x2, double y2, double z2) {
        int steps = 30;
        double dx = (x2 - x1) / steps;
        double dy = (y2 - y) / steps;
        double dz = (z2 - z1) / steps;
        for (int i = 0; i <= steps; i++) {
            double x = x1 + dx * i;
            double yy = y + dy * i;
            double z = z1 + dz * i;
            // Particles along the pentagram lines
            world.method_65096(class_2398.field_11215, x, yy, z, 1, 0, 0, 0, 0);
        }
    }

    private class_2338 findGroundPosition(class_3218 world, class_2338 startPos) {
        // The scan goes top-down, so the highest match in the 16-block range wins, even if lower
        // floors also fit.
        for (int y = 5; y >= -10; y--) {
            class_2338 checkPos = startPos.method_10069(0, y, 0);
            class_2338 abovePos = checkPos.method_10084();
            
            // A block is accepted when it passes method_26212 and the two blocks above it both
            // pass method_26215.
            if (!world.method_8320(checkPos).method_26212(world, checkPos) ||
                !world.method_8320(abovePos).method_26215() ||
                !world.method_8320(abovePos.method_10084()).method_26215()) {
                continue;
            }
            // Returns the first of the two open blocks, where the boss stands, not the floor
            // block.
            return abovePos;
        }
        return null;
    }

    private class_1308 createRandomBossMob(class_3218 world, class_5819 random, class_2338 pos) {
        // method_43048(3) yields 0, 1 or 2, each chosen with the same chance.
        int mobType = random.method_43048(3);
        try {
            return switch (mobType) {
                case 0 -> (class_1308) class_1299.field_6119.method_5888(world, null, pos, class_3730.field_16471, false, false);
                case 1 -> (class_1308) class_1299.field_38095.method_5888(world, null, pos, class_3730.field_16471, false, false);
                case 2 -> (class_1308) class_1299.field_6086.method_5888(world, null, pos, class_3730.field_16471, false, false);
                default -> (class_1308) class_1299.field_6119.method_5888(world, null, pos, class_3730.field_16471, false, false);
            };
        } catch (Exception e) {
            // Fallback - return null if creation fails
            MobSummoningPentagram.LOGGER.error("Failed to create boss mob", e);
            return null;
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whatever its state.
        return true;
    }
}
