// Stand-in for Fabric API's ServerTickEvents: the start of a world's tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;

public final class ServerTickEvents {
    public static final Event<StartWorldTick> START_WORLD_TICK = new Event<>(all -> world -> all.forEach(l -> l.onStartTick(world)));

    public interface StartWorldTick { void onStartTick(class_3218 world); }
}
