package org.talvonor.hpbarplus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_12075;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.talvonor.hpbarplus.client.HpbarplusClient;
import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.HealthConfig;

/**
 * Starts the mod once per test run as the game does, on an empty config directory, and gives the
 * tests a world with the own player at the origin.
 */
public final class Host {
    public static final class_310 CLIENT = class_310.method_1551();
    public static final Path SETTINGS = FabricLoader.getInstance().getConfigDir().resolve("HPBarPlus/settings.json");
    public static final Path PRESETS = SETTINGS.resolveSibling("presets.json");
    /** What the client entrypoint wrote on the empty config directory. */
    public static String settingsAtStart, presetsAtStart;

    public static synchronized void start() {
        if (CLIENT.field_1687 != null) return;
        try {
            deleteConfig();
            new HpbarplusClient().onInitializeClient();
            settingsAtStart = Files.readString(SETTINGS);
            presetsAtStart = Files.readString(PRESETS);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CLIENT.field_1687 = new class_638();
        CLIENT.field_1724 = new class_746();
    }

    /** Default settings in memory and on disk, and a world holding only the own player. */
    public static void reset() {
        start();
        ConfigManager.config = new HealthConfig();
        ConfigManager.save();
        CLIENT.field_1687.entities.clear();
        CLIENT.field_1687.entities.add(CLIENT.field_1724);
        CLIENT.method_1507(null);
    }

    public static void deleteConfig() throws IOException {
        Path dir = FabricLoader.getInstance().getConfigDir();
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    public static <T extends class_1309> T spawn(class_1299<T> type, float health, float max, double x, double z) {
        T entity = type.create();
        entity.health = health;
        entity.maxHealth = max;
        entity.pos = new class_243(x, 0, z);
        CLIENT.field_1687.entities.add(entity);
        return entity;
    }

    /** Fires one frame with the camera at the origin and returns the labels that the mod submitted. */
    public static class_11785 frame() {
        class_11659 queue = new class_11659();
        WorldRenderEvents.AFTER_ENTITIES.invoker()
                .afterEntities(new WorldRenderContext(new class_12075(new class_243(0, 0, 0)), queue));
        return queue;
    }
}
