/*
 * Client entry point that only logs a load message through the shared server-class logger and
 * registers nothing.
 */
package solnoro;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class MobSummoningPentagramClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        MobSummoningPentagram.LOGGER.info("Mob Summoning Pentagram Mod Client Initializer loaded.");

    }
}
