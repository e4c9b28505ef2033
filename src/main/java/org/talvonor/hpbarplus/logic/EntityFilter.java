package org.talvonor.hpbarplus.logic;

import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_7923;

import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.HealthConfig;

/**
 * Decides from the filter settings which living entities get a health label.
 */
public class EntityFilter {

    public static boolean shouldRender(class_1309 entity) {
        HealthConfig.Filters filters = ConfigManager.config.filters;

        // The own player follows showSelf alone, whatever the other filters say.
        if (entity == class_310.method_1551().field_1724) {
            return filters.showSelf;
        }
        // The custom list replaces the four categories.
        if (filters.useCustomFilter) {
            String id = class_7923.field_41177.method_10221(entity.method_5864()).toString();
            return filters.allowedEntities.contains(id);
        }
        if (entity instanceof class_1657) {
            return filters.showPlayers;
        }
        // Bosses come before hostile mobs, since the wither is a Monster too.
        if (entity instanceof class_1510 || entity instanceof class_1528) {
            return filters.showBosses;
        }
        if (entity instanceof class_1569) {
            return filters.showHostile;
        }
        return filters.showPassive;
    }
}
