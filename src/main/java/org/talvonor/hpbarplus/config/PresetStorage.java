/*
 * Holds the named gradient presets in the shared static presets field and stores them as
 * presets.json next to the settings file. load replaces the list with the file's contents, and
 * whenever the result is empty it seeds five built-in presets and saves them. save writes the
 * current list back. Each preset is a name plus a list of colour stops, and the defaults place
 * their stops at positions from 0 to 1.
 */
package org.talvonor.hpbarplus.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class PresetStorage {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir()
            .resolve("HPBarPlus").resolve("presets.json");

    /**
     * load replaces this list rather than changing it, so code that kept an earlier reference will
     * not see reloaded presets.
     */
    public static List<GradientPreset> presets = new ArrayList<>();

    public static void load() {
        try {
            if (Files.exists(PATH)) {
                Type type = new TypeToken<List<GradientPreset>>() {}.getType();
                List<GradientPreset> loaded;
                try (Reader r = Files.newBufferedReader(PATH)) {
                    loaded = GSON.fromJson(r, type);
                }
                // A file holding JSON null keeps the current list, which then gets the defaults
                // below if it is empty.
                if (loaded != null) presets = loaded;
            }
            // An empty list, whether from a missing file or an empty JSON array, is reseeded, so a
            // load never leaves zero presets.
            if (presets.isEmpty()) {
                presets = createDefaults();
                save();
            }
        } catch (Exception e) {
            // On a read or parse failure the defaults are used but not saved, so the bad file
            // stays in place.
            presets = createDefaults();
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            // save creates the folder itself because load never does.
            Files.createDirectories(PATH.getParent());
            Writer w = Files.newBufferedWriter(PATH);
            GSON.toJson(presets, w);
            w.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each default preset has three stops at 0, 0.5 and 1, and its stop list comes from List.of,
     * so that list is unmodifiable until the presets are read back from disk.
     */
    private static List<GradientPreset> createDefaults() {
        List<GradientPreset> list = new ArrayList<>();
        list.add(new GradientPreset("Classic", List.of(
                new GradientStop(0f, 0xFF0000),
                new GradientStop(0.5f, 0xFFFF00),
                new GradientStop(1f, 0x00FF00))));
        list.add(new GradientPreset("Fire", List.of(
                new GradientStop(0f, 0xFF0000),
                new GradientStop(0.5f, 0xFF8800),
                new GradientStop(1f, 0xFFFFFF))));
        list.add(new GradientPreset("Ice", List.of(
                new GradientStop(0f, 0x0000AA),
                new GradientStop(0.5f, 0x00CCFF),
                new GradientStop(1f, 0xFFFFFF))));
        list.add(new GradientPreset("Toxic", List.of(
                new GradientStop(0f, 0x333300),
                new GradientStop(0.5f, 0x66FF00),
                new GradientStop(1f, 0xCCFF00))));
        list.add(new GradientPreset("Neon", List.of(
                new GradientStop(0f, 0xFF00FF),
                new GradientStop(0.5f, 0x00FFFF),
                new GradientStop(1f, 0x00FF88))));
        return list;
    }

    public static class GradientPreset {
        public String name;
        public List<GradientStop> stops;

        /**
         * The no-argument form gives a named, empty preset, and values from the file overwrite
         * these when present.
         */
        public GradientPreset() {
            this.name = "Unnamed";
            this.stops = new ArrayList<>();
        }

        public GradientPreset(String name, List<GradientStop> stops) {
            this.name = name;
            this.stops = stops;
        }
    }
}
