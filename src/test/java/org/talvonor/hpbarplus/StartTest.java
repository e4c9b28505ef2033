/*
 * Checks what client start-up and the config store do with files on disk. The checks cover the
 * defaults and presets written on first start, a labelled zombie, a save and load round trip,
 * repair of broken JSON, migration of a flat legacy file, and refilling an empty preset list. Each
 * test begins from Host.reset, which puts default settings in memory and on disk. Each test also
 * deletes the legacy file and its backup, so a migration done by one test cannot leak into the
 * next.
 */
package org.talvonor.hpbarplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1299;
import net.minecraft.class_11785;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.talvonor.hpbarplus.config.ColorPreset;
import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.DisplayStyle;
import org.talvonor.hpbarplus.config.HealthSymbol;
import org.talvonor.hpbarplus.config.PresetStorage;

class StartTest {
    /**
     * SETTINGS sits in the HPBarPlus folder, so its parent's sibling puts the legacy file beside
     * that folder in the config directory.
     */
    private static final Path LEGACY = Host.SETTINGS.getParent().resolveSibling("hpbarplus.json");

    @BeforeEach
    void setUp() throws Exception {
        Host.reset();
        // Without this, the next load would find a legacy file and migrate it over the settings
        // that reset just wrote.
        Files.deleteIfExists(LEGACY);
        Files.deleteIfExists(LEGACY.resolveSibling("hpbarplus.json.bak"));
    }

    @Test
    void clientStartWritesDefaultsAndLabelsAZombieInRange() {
        // settingsAtStart holds what the entrypoint wrote on an empty directory, read once per
        // run. So this checks first-run output, not what reset saved later.
        var settings = JsonParser.parseString(Host.settingsAtStart).getAsJsonObject();
        assertEquals(32, settings.getAsJsonObject("main").get("renderRange").getAsInt());
        assertEquals("ICON_AND_NUMBERS", settings.getAsJsonObject("main").get("displayStyle").getAsString());
        assertFalse(settings.getAsJsonObject("filters").get("showSelf").getAsBoolean());
        assertEquals(0xFF0000, settings.getAsJsonObject("colors").get("fullColor").getAsInt());
        var presets = JsonParser.parseString(Host.presetsAtStart).getAsJsonArray();
        assertEquals(5, presets.size());
        assertEquals("Classic", presets.get(0).getAsJsonObject().get("name").getAsString());

        // At (3, 2) the zombie is about 3.6 blocks from the camera, well inside the default range
        // of 32. The own player is also in the world, but showSelf is off by default, so only one
        // label comes back.
        Host.spawn(class_1299.ZOMBIE, 14, 20, 3, 2);
        class_11785 queue = Host.frame();
        assertEquals(1, queue.labels.size());
        assertEquals("❤ 14/20", queue.labels.get(0).text().getString());
    }

    @Test
    void savedSettingsAreReadBack() {
        ConfigManager.config.main.renderRange = 48;
        ConfigManager.config.main.healthSymbol = HealthSymbol.STAR;
        ConfigManager.config.filters.allowedEntities.add("minecraft:cow");
        ConfigManager.save();
        // Clearing the field makes load build the config from disk instead of keeping the object
        // that was just saved.
        ConfigManager.config = null;
        ConfigManager.load();
        assertEquals(48, ConfigManager.config.main.renderRange);
        assertEquals(HealthSymbol.STAR, ConfigManager.config.main.healthSymbol);
        assertEquals("minecraft:cow", ConfigManager.config.filters.allowedEntities.get(0));
    }

    @Test
    void brokenSettingsAreRepaired() throws Exception {
        // Valid values such as renderRange 20 and showSelf must survive. The unknown enum name,
        // the null symbol, the null list and the null colours section must each fall back to a
        // default.
        Files.writeString(Host.SETTINGS, """
                {"main": {"renderRange": 20, "displayStyle": "GONE", "healthSymbol": null},
                 "filters": {"showSelf": true, "allowedEntities": null},
                 "colors": null}""");
        ConfigManager.load();
        assertEquals(20, ConfigManager.config.main.renderRange);
        assertEquals(DisplayStyle.ICON_AND_NUMBERS, ConfigManager.config.main.displayStyle);
        assertEquals(HealthSymbol.HEART, ConfigManager.config.main.healthSymbol);
        assertTrue(ConfigManager.config.filters.showSelf);
        assertTrue(ConfigManager.config.filters.allowedEntities.isEmpty());
        assertEquals(ColorPreset.DEFAULT, ConfigManager.config.colors.colorPreset);
        assertTrue(ConfigManager.config.colors.customPresets.isEmpty());
    }

    @Test
    void legacyFileIsMigratedAndRenamed() throws Exception {
        // With settings.json gone, load can only find the legacy file.
        Files.delete(Host.SETTINGS);
        Files.writeString(LEGACY, "{\"enabled\": false, \"range\": 16, \"showSelf\": true, \"fullColor\": 255}");
        ConfigManager.load();
        // The legacy file is renamed to .bak rather than left in place, so a later load does not
        // migrate it again.
        assertFalse(Files.exists(LEGACY));
        assertTrue(Files.exists(LEGACY.resolveSibling("hpbarplus.json.bak")));
        // The second load reads the settings.json that migration wrote. Colours the flat file
        // lacked come back as defaults, while fullColor keeps the migrated 255.
        ConfigManager.config = null;
        ConfigManager.load();
        assertFalse(ConfigManager.config.main.isEnabled);
        assertEquals(16, ConfigManager.config.main.renderRange);
        assertTrue(ConfigManager.config.filters.showSelf);
        assertEquals(255, ConfigManager.config.colors.fullColor);
        assertEquals(0xFF5555, ConfigManager.config.colors.halfColor);
        assertEquals(0xFF8800, ConfigManager.config.colors.lowColor);
        assertEquals(0x550000, ConfigManager.config.colors.criticalColor);
    }

    @Test
    void emptyPresetListIsReplacedByDefaults() throws Exception {
        // An empty array counts as having no presets. Load puts the five defaults back in memory
        // and also writes them to the file.
        Files.writeString(Host.PRESETS, "[]");
        PresetStorage.load();
        assertEquals(5, PresetStorage.presets.size());
        assertEquals(5, JsonParser.parseString(Files.readString(Host.PRESETS)).getAsJsonArray().size());
    }
}
