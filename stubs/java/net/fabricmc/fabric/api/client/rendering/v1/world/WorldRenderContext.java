// Stand-in for Fabric API's WorldRenderContext: the frame's camera state and its command queue.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_11659;
import net.minecraft.class_12075;

public final class WorldRenderContext {
    /** The game's world render state; the mod reads only its camera (field_63082). */
    public static final class WorldState {
        public final class_12075 field_63082;

        WorldState(class_12075 camera) {
            this.field_63082 = camera;
        }
    }

    private final WorldState worldState;
    private final class_11659 commandQueue;

    public WorldRenderContext(class_12075 camera, class_11659 commandQueue) {
        this.worldState = new WorldState(camera);
        this.commandQueue = commandQueue;
    }

    public WorldState worldState() {
        return worldState;
    }

    public class_11659 commandQueue() {
        return commandQueue;
    }
}
