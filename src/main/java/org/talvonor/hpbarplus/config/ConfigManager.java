/*
 * Loads and saves the mod's settings as pretty-printed JSON in an HPBarPlus folder under the
 * Fabric config directory, and keeps the result in the shared static config field. load takes one
 * of three paths: it migrates the old single-file config when only that file exists, reads and
 * null-repairs the current file, or writes fresh defaults. save serialises whatever config holds
 * at that moment, so load must run first.
 */
package org.talvonor.hpbarplus.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This folder is shared with PresetStorage, and load creates it before any read or write.
     */
    private static final Path DIR =
            FabricLoader.getInstance().getConfigDir().resolve("HPBarPlus");

    private static final Path PATH = DIR.resolve("settings.json");
    private static final Path LEGACY_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("hpbarplus.json");

    /**
     * These are the shared live settings: null until load runs, and load never leaves them null
     * afterwards.
     */
    public static HealthConfig config;

    public static void load() {
        try {
            Files.createDirectories(DIR);

            // Migration runs only when the old file exists and settings.json does not, so an
            // existing settings.json always wins and the old file is then left untouched.
            if (Files.exists(LEGACY_PATH) && !Files.exists(PATH)) {
                LegacyHealthConfig legacy;
                try (Reader r = Files.newBufferedReader(LEGACY_PATH)) {
                    // legacy is null when the old file is empty, and the field initialisers supply
                    // values for any keys the file omits.
                    legacy = GSON.fromJson(r, LegacyHealthConfig.class);
                }

                // Start from full defaults, so settings the old format lacked, such as lowColor,
                // criticalColor, displayStyle and healthSymbol, keep their HealthConfig values.
                config = new HealthConfig();

                if (legacy != null) {
                    config.main.isEnabled = legacy.enabled;
                    config.main.renderRange = legacy.range;

                    config.filters.showPlayers = legacy.showPlayers;
                    config.filters.showSelf = legacy.showSelf;
                    config.filters.showPassive = legacy.showPassive;
                    config.filters.showHostile = legacy.showHostile;
                    config.filters.showBosses = legacy.showBosses;

                    config.colors.isDynamicColor = legacy.dynamicColor;
                    // The old useCustomGradient flag feeds isCustomColor, not
                    // colors.useCustomGradient.
                    config.colors.isCustomColor = legacy.useCustomGradient;
                    config.colors.fullColor = legacy.fullColor;
                    config.colors.halfColor = legacy.halfColor;
                    config.colors.emptyColor = legacy.emptyColor;
                    config.colors.numberColor = legacy.numberColor;
                }

                // Write settings.json first, then rename the old file to hpbarplus.json.bak,
                // replacing any earlier backup, so this branch does not run on the next start.
                save();
                Files.move(LEGACY_PATH, LEGACY_PATH.resolveSibling("hpbarplus.json.bak"), StandardCopyOption.REPLACE_EXISTING);
                return;
            }

            if (Files.exists(PATH)) {
                try (Reader r = Files.newBufferedReader(PATH)) {
                    config = GSON.fromJson(r, HealthConfig.class);
                }

                // A file that parses to null, or keys explicitly set to null in the JSON, are
                // replaced with defaults, so later reads of these fields need no null checks.
                if (config == null) config = new HealthConfig();
                if (config.main == null) config.main = new HealthConfig.Main();
                if (config.main.healthSymbol == null) config.main.healthSymbol = HealthSymbol.HEART;
                if (config.main.displayStyle == null) config.main.displayStyle = DisplayStyle.ICON_AND_NUMBERS;
                if (config.filters == null) config.filters = new HealthConfig.Filters();
                if (config.filters.allowedEntities == null) config.filters.allowedEntities = new ArrayList<>();
                if (config.colors == null) config.colors = new HealthConfig.Colors();
                if (config.colors.colorPreset == null) config.colors.colorPreset = ColorPreset.DEFAULT;
                if (config.colors.customGradient == null) config.colors.customGradient = new ArrayList<>();
                if (config.colors.customPresets == null) config.colors.customPresets = new ArrayList<>();

            } else {
                // First run: create the file with defaults.
                config = new HealthConfig();
                save();
            }

        } catch (Exception e) {
            // Any read or parse failure falls back to defaults in memory without saving, so the
            // faulty file stays on disk until the next save overwrites it.
            config = new HealthConfig();
            e.printStackTrace();
        }
    }

    /**
     * Overwrites settings.json with the current config; errors are printed, not thrown, so callers
     * cannot tell whether the write succeeded.
     */
    public static void save() {
        try {
            if (!Files.exists(DIR)) Files.createDirectories(DIR);
            Writer w = Files.newBufferedWriter(PATH);
            GSON.toJson(config, w);
            w.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This class matches the layout of the old flat file, and its initialisers fill in values for
     * keys missing from that file.
     */
    private static class LegacyHealthConfig {
        public boolean enabled = true;
        public int range = 32;

        public boolean showPlayers = true;
        public boolean showSelf = false;
        public boolean showPassive = true;
        public boolean showHostile = true;
        public boolean showBosses = true;

        public boolean dynamicColor = true;
        public boolean useCustomGradient = false;

        public int fullColor = 0xFF0000;
        public int halfColor = 0xFF5555;
        public int emptyColor = 0x555555;
        public int numberColor = 0xFFFFFF;
    }
}
