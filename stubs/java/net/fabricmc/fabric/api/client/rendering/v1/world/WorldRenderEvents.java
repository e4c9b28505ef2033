// Stand-in for Fabric API's WorldRenderEvents: only AFTER_ENTITIES, which the host fires once a frame.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES =
            new Event<>(listeners -> context -> listeners.forEach(l -> l.afterEntities(context)));

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
