package org.talvonor.hpbarplus.config;

import java.util.ArrayList;
import java.util.List;

public class HealthConfig {

    // ══════════════════════════════════════════════
    //  Main
    //  isEnabled    — enable/disable mod
    //  renderRange  — max distance in blocks to show nametags
    //  displayStyle — how HP is displayed (numbers/icons/mixed)
    //  healthSymbol — symbol for icon mode
    // ══════════════════════════════════════════════

    public static class Main {
        public boolean isEnabled = true;
        /**
         * Distance in blocks; 32 is also the legacy default used during migration.
         */
        public int renderRange = 32;
        public DisplayStyle displayStyle = DisplayStyle.ICON_AND_NUMBERS;
        public HealthSymbol healthSymbol = HealthSymbol.HEART;
    }

    // ══════════════════════════════════════════════
    //  Filters
    //  showPlayers   — show nametags for other players
    //  showSelf      — show nametag for own player
    //  showPassive   — show passive mobs
    //  showHostile   — show hostile mobs
    //  showBosses    — show boss mobs
    //  useCustomFilter — whether to use allowedEntities
    //  allowedEntities — list of entity registry names to show
    // ══════════════════════════════════════════════

    public static class Filters {
        public boolean showPlayers = true;
        public boolean showSelf = false;
        public boolean showPassive = true;
        public boolean showHostile = true;
        public boolean showBosses = true;

        public boolean useCustomFilter = false;
        /**
         * Holds entity registry names; load() replaces a null list with an empty one.
         */
        public List<String> allowedEntities = new ArrayList<>();
    }

    // ══════════════════════════════════════════════
    //  Colors
    //  isDynamicColor   — color bar by HP percentage
    //  isCustomColor    — use custom fullColor/halfColor/lowColor/criticalColor
    //  colorPreset      — current active preset
    //  useCustomGradient — use customGradient instead of flat colors
    //  fullColor        — color at full HP
    //  halfColor        — color at half HP
    //  lowColor         — color at low HP
    //  criticalColor    — color at critical HP
    //  emptyColor       — color of empty health bar portion
    //  numberColor      — color of HP numbers
    //  customGradient   — list of gradient stops for custom gradient mode
    //  customPresets    — user-defined color presets
    // ══════════════════════════════════════════════

    public static class Colors {
        /**
         * isDynamicColor defaults to true and isCustomColor to false, so a fresh config starts on
         * the preset colours.
         */
        public boolean isDynamicColor = true;
        public boolean isCustomColor = false;
        public ColorPreset colorPreset = ColorPreset.DEFAULT;

        public boolean useCustomGradient = false;
        /**
         * Colours are 0xRRGGBB ints without an alpha byte.
         */
        public int fullColor = 0xFF0000;
        public int halfColor = 0xFF5555;
        public int lowColor = 0xFF8800;
        public int criticalColor = 0x550000;
        public int emptyColor = 0x555555;
        public int numberColor = 0xFFFFFF;

        public List<GradientStop> customGradient = new ArrayList<>();
        public List<CustomPresetEntry> customPresets = new ArrayList<>();
    }

    public static class CustomPresetEntry {
        public String name;
        public int full, half, low, critical;

        public CustomPresetEntry() {}

        public CustomPresetEntry(String name, int full, int half, int low, int critical) {
            this.name = name;
            this.full = full;
            this.half = half;
            this.low = low;
            this.critical = critical;
        }
    }

    /**
     * Inside HealthConfig this nested class shadows the top-level GradientStop, so customGradient
     * holds this type, not the one PresetStorage uses.
     */
    public static class GradientStop {
        public float position;
        public int color;

        public GradientStop(float position, int color) {
            this.position = position;
            this.color = color;
        }
    }

    /**
     * All three sections start filled, and load() restores any that come back null from JSON.
     */
    public Main main = new Main();
    public Filters filters = new Filters();
    public Colors colors = new Colors();
}
