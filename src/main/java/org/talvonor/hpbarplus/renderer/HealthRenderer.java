/*
 * Draws health text above living entities by registering a handler on Fabric's after-entities
 * world render event. Each call checks the config flag and null guards, then walks the entities
 * from method_18112, keeping living ones that pass EntityFilter and lie within renderRange of the
 * camera. Each kept entity's lines from HealthFormatter are queued as a stack above it, placed
 * relative to the camera.
 */
package org.talvonor.hpbarplus.renderer;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.HealthConfig;
import org.talvonor.hpbarplus.logic.EntityFilter;
import org.talvonor.hpbarplus.logic.HealthFormatter;

public class HealthRenderer {

    public static void register() {
        // Nothing is drawn until this hook is registered.
        WorldRenderEvents.AFTER_ENTITIES.register(HealthRenderer::render);
    }

    private static void render(WorldRenderContext context) {
        HealthConfig cfg = ConfigManager.config;

        if(!cfg.main.isEnabled){
            return;
        }

        class_310 client = class_310.method_1551();
        if(client.field_1687 == null || client.field_1724 == null){
            return;
        }
        class_12075 camState = context.worldState().field_63082;

        class_243 camPos = camState.field_63078;
        // This one value feeds method_30950 for every entity in the loop.
        float tickDelta = client.method_61966().method_60637(true);

        class_11659 commandQueue = context.commandQueue();
        if(commandQueue == null){
            return;
        }
        class_11785  queue = commandQueue.method_73529(0);

        for(class_1297 entity : client.field_1687.method_18112()){
            if(!(entity instanceof  class_1309 living) || !EntityFilter.shouldRender(living)){
                continue;
            }

            class_243 pos = living.method_30950(tickDelta);

            double dx = pos.field_1352 - camPos.field_1352;
            double dy = pos.field_1351 - camPos.field_1351;
            double dz = pos.field_1350 - camPos.field_1350;

            // Squares are compared to avoid a square root; with range 32 the limit is 1024, so an
            // entity at dx 20, dy 0, dz 25 (1025) is skipped.
            double distSq = dx*dx + dy*dy + dz*dz;
            if(distSq > cfg.main.renderRange * cfg.main.renderRange){
                continue;
            }

            List<class_2561> lines = HealthFormatter.build(living);
            if(lines.isEmpty()){
                continue;
            }

            float yOffset = living.method_17682() + 0.5f;

            class_4587 matrices = new class_4587();
            // The matrix is offset by the camera-relative delta, so line positions below are
            // relative to the entity.
            matrices.method_22904(dx,dy,dz);

            // Packed full-bright light (block 15, sky 15)
            int light = (15 << 20) | (15 << 4);
            float lineHeight = 0.25f;
            for(int i=0; i<lines.size(); i++){
                class_2561 line = lines.get(i);
                // Index is reversed so the first line sits highest; with three lines, i=0 gets
                // yOffset+0.5 and i=2 gets yOffset.
                float lineY = yOffset + ((lines.size() - 1 - i) * lineHeight);

                // The boolean argument is the negation of method_5715 on the entity.
                queue.method_73482(matrices,  new class_243(0,lineY,0), 0,line, !living.method_5715(), light,distSq,camState);
            }
        }
    }
}
