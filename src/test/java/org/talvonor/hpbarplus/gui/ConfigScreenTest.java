/*
 * Drives the config screen with mouse, keyboard, scroll and character events, then checks the
 * shared config object and the saved settings file. Before each test, the parent screen becomes
 * current, and the screen from the mod-menu factory is built with that parent and then opened.
 * Because of this, Done and Escape can be checked to return to that exact parent. Widgets are
 * found by the start of their label, and press clicks 5 pixels inside a widget's top-left corner.
 * Popups and pickers are reached by fixed pixel positions taken from the column layout.
 */
package org.talvonor.hpbarplus.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.talvonor.hpbarplus.Host;
import org.talvonor.hpbarplus.config.ColorPreset;
import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.DisplayStyle;
import org.talvonor.hpbarplus.config.HealthConfig;
import org.talvonor.hpbarplus.config.HealthSymbol;
import org.talvonor.hpbarplus.config.ModMenuIntegration;
import org.talvonor.hpbarplus.logic.HealthFormatter;

/**
 * Drives the config screen as a player does, at the stand-in's 480 x 360 window: the columns'
 * controls start at x 25, 175 and 325, one every 24 pixels from y 55.
 */
class ConfigScreenTest {
    /**
     * An anonymous screen gives a distinct instance, so assertSame can tell it apart from anything
     * else.
     */
    private final class_437 parent = new class_437(class_2561.method_43470("Mods")) {};
    private class_437 screen;
    private HealthConfig cfg;

    @BeforeEach
    void open() {
        Host.reset();
        cfg = ConfigManager.config;
        Host.CLIENT.method_1507(parent);
        screen = new ModMenuIntegration().getModConfigScreenFactory().create(parent);
        Host.CLIENT.method_1507(screen);
    }

    /**
     * Returns the first widget whose label starts with the prefix, or null. Tests use the null to
     * check that a control is hidden, and the prefix lets "Players" match "Players: OFF".
     */
    private class_339 widget(String label) {
        return screen.method_25396().stream().filter(w -> w.method_25369().getString().startsWith(label)).findFirst().orElse(null);
    }

    private void press(String label) {
        class_339 w = widget(label);
        click(w.method_46426() + 5, w.method_46427() + 5);
    }

    private void click(double x, double y) {
        // Button 0 is passed for every click, and the false flag is passed unchanged.
        screen.method_25402(new class_11909(x, y, 0), false);
    }

    private void drag(double x, double y) {
        screen.method_25403(new class_11909(x, y, 0), 0, 0);
    }

    private void key(int code, int modifiers) {
        screen.method_25404(new class_11908(code, 0, modifiers));
    }

    private void type(String text) {
        // Each character is sent as its own event, as typing would send them.
        text.chars().forEach(c -> screen.method_25400(new class_11905(c)));
    }

    /**
     * A negative amount scrolls down. The popup tests show one step moving a list by 12 pixels.
     */
    private void scroll(double x, double y, double amount) {
        screen.method_25401(x, y, 0, amount);
    }

    private String saved() throws Exception {
        // Whitespace is stripped, so the contains checks do not depend on how the JSON is
        // indented.
        return Files.readString(Host.SETTINGS).replaceAll("\\s", "");
    }

    @Test
    void doneFromTheKeyboardSavesAndReturnsToTheParent() throws Exception {
        press("Show Self");
        // Key 258 moves focus from widget to widget. The loop is capped at 30 presses, so a focus
        // order that never reaches Done fails the assertion below instead of spinning forever.
        for (int i = 0; i < 30 && screen.focused() != widget("Done"); i++) key(258, 0);
        assertSame(widget("Done"), screen.focused());
        key(257, 0);
        assertSame(parent, Host.CLIENT.field_1755);
        // Show Self is off by default, so true in the file proves that Done saved after the press.
        assertTrue(saved().contains("\"showSelf\":true"));
    }

    @Test
    void masterSwitchDisablesEveryOtherControl() {
        press("Enabled");
        assertFalse(cfg.main.isEnabled);
        for (class_339 w : screen.method_25396()) {
            String label = w.method_25369().getString();
            // With the master switch off, the flag read here must be true only for the Enabled
            // switch and Done. Done stays usable, so the screen can still be left.
            assertEquals(label.startsWith("Enabled") || label.equals("Done"), w.field_22763, label);
        }
        press("Enabled");
        assertTrue(screen.method_25396().stream().allMatch(w -> w.field_22763));
    }

    @Test
    void filterTogglesAndCustomFilter() {
        press("Show Self");
        press("Players");
        press("Passive");
        press("Hostile");
        press("Bosses");
        HealthConfig.Filters f = cfg.filters;
        // Every category starts on and Show Self starts off, so one press each gives true followed
        // by four falses.
        assertEquals(List.of(true, false, false, false, false), List.of(f.showSelf, f.showPlayers, f.showPassive, f.showHostile, f.showBosses));
        assertEquals("Players: OFF", widget("Players").method_25369().getString());

        press("Custom Filter");
        assertTrue(f.useCustomFilter);
        // With the custom filter on, the category toggles are removed and the Edit Entities button
        // is added. This matches EntityFilter, where the list replaces the categories.
        assertTrue(widget("Players") == null && widget("Bosses") == null);
        assertTrue(widget("Edit Entities") != null);
        press("Custom Filter");
        assertTrue(widget("Edit Entities") == null && widget("Bosses") != null);
    }

    @Test
    void rangeSliderFollowsClicksAndDrags() {
        // A click near the left end of the slider in the second row gives the minimum of 8.
        // Dragging past the right end clamps the value to 64.
        click(29, 85);
        assertEquals(8, cfg.main.renderRange);
        assertEquals("Range: 8 blocks", widget("Range").method_25369().getString());
        drag(200, 85);
        assertEquals(64, cfg.main.renderRange);
        drag(90, 85);
        // Releasing the mouse ends the drag. The value and the label keep what the last drag set.
        screen.method_25406(new class_11909(90, 85, 0));
        assertEquals(36, cfg.main.renderRange);
        assertEquals("Range: 36 blocks", widget("Range").method_25369().getString());
    }

    @Test
    void styleAndSymbolButtonsCycleAndWrap() {
        // The default is ICON_AND_NUMBERS. One press reaches ICONS_ONLY, and two more pass the
        // last style and wrap around to NUMBERS_ONLY.
        press("Style");
        assertEquals(DisplayStyle.ICONS_ONLY, cfg.main.displayStyle);
        assertEquals("Style: ❤❤❤", widget("Style").method_25369().getString());
        press("Style");
        press("Style");
        assertEquals(DisplayStyle.NUMBERS_ONLY, cfg.main.displayStyle);
        press("Symbol");
        assertEquals("Symbol: ◆", widget("Symbol").method_25369().getString());
        // Together with the press above, this makes one press per symbol, which brings the cycle
        // back to HEART.
        for (int i = 1; i < HealthSymbol.values().length; i++) press("Symbol");
        assertEquals(HealthSymbol.HEART, cfg.main.healthSymbol);
    }

    @Test
    void dynamicColourShowsFourBarColours() {
        // These buttons are found by their label keys as they read on screen. With dynamic colour
        // on, the 25% and 0% bar buttons are both present.
        assertTrue(widget("hpbarplus.config.color.25") != null && widget("hpbarplus.config.color.0") != null);
        press("Dynamic Color");
        assertFalse(cfg.colors.isDynamicColor);
        // With dynamic colour off, exactly four buttons carry the key prefix. The full-colour
        // button stays and the 25% one goes.
        assertEquals(4, screen.method_25396().stream().filter(w -> w.method_25369().getString().startsWith("hpbarplus.config.color.")).count());
        assertTrue(widget("hpbarplus.config.color.full") != null && widget("hpbarplus.config.color.25") == null);
    }

    @Test
    void colourPickerSetsColours() {
        // The empty colour is not a bar colour, so the preset stays. Its button lies low, so the
        // picker opens above it, with the hex field at y 163.
        press("hpbarplus.config.color.empty");
        // x 200 and y 170 fall inside the hex field that the comment above places at y 163.
        click(200, 170);
        type("abcdef");
        assertEquals(0xABCDEF, cfg.colors.emptyColor);
        assertEquals(ColorPreset.DEFAULT, cfg.colors.colorPreset);
        // A click far from the picker closes it, so the next press opens a fresh picker.
        click(10, 10);
        // Opened again, it starts from the colour just set: Backspace and one digit keep the rest.
        press("hpbarplus.config.color.empty");
        click(200, 170);
        key(259, 0);
        type("0");
        // Backspace turns ABCDEF into ABCDE, and the typed 0 gives ABCDE0.
        assertEquals(0xABCDE0, cfg.colors.emptyColor);
        click(10, 10);

        // The 100% button opens the picker at (185, 103): spectrum at (189, 121), hue bar at x 321, hex field at y 253.
        press("hpbarplus.config.color.100");
        // The spectrum is 128 pixels square; the hue bar at 321 is 189 + 128 + 4. A click 64
        // across and 32 down gives saturation 64/128 = 0.5 and brightness 1 - 32/128 = 0.75, at
        // the current hue of 0.
        click(189 + 64, 121 + 32);
        assertEquals(Color.HSBtoRGB(0, 0.5f, 0.75f) & 0xFFFFFF, cfg.colors.fullColor);
        // Changing a bar colour through the picker switches the preset to CUSTOM, unlike the empty
        // colour above.
        assertEquals(ColorPreset.CUSTOM, cfg.colors.colorPreset);
        // Half-way down the hue bar sets hue 0.5 and keeps the saturation and brightness already
        // chosen.
        click(329, 121 + 64);
        assertEquals(Color.HSBtoRGB(0.5f, 0.5f, 0.75f) & 0xFFFFFF, cfg.colors.fullColor);
        // The drag runs far past the spectrum's top-right corner, so saturation and brightness
        // clamp to 1. At hue 0.5 that gives pure cyan, 00FFFF.
        click(250, 150);
        drag(400, 50);
        screen.method_25406(new class_11909(400, 50, 0));
        assertEquals(0x00FFFF, cfg.colors.fullColor);

        // The colour changes only when the typed digits form six valid hex digits. The g is not
        // accepted, so 12 followed by 3456 gives 123456, and in between the old colour stays.
        click(200, 260);
        type("1a2b3c");
        assertEquals(0x1A2B3C, cfg.colors.fullColor);
        type("12g");
        assertEquals(0x1A2B3C, cfg.colors.fullColor);
        type("3456");
        assertEquals(0x123456, cfg.colors.fullColor);

        // A click outside closes it: the same spot then reaches the Hostile toggle below.
        click(10, 10);
        // Rows in the middle column start at y 55 and repeat every 24 pixels, so y 160 falls in
        // the fifth row, Hostile. fullColor stays unchanged, which shows the picker did not take
        // the click.
        click(250, 160);
        assertFalse(cfg.filters.showHostile);
        assertEquals(0x123456, cfg.colors.fullColor);
    }

    @Test
    void colourPickerPastesFromTheClipboard() {
        // Without a display there is no system clipboard, so the test is skipped rather than
        // failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "no clipboard without a display");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("#1a2b3c"), null);
        press("hpbarplus.config.color.50");
        // The 50% picker opens at y 127. Adding 18 to the spectrum, 128 for its height and a
        // 4-pixel gap reaches the hex field, and 5 more lands inside it.
        click(200, 127 + 18 + 128 + 4 + 5);
        // Key 86 with modifier 2 pastes. The leading # in the clipboard text is accepted.
        key(86, 2);
        assertEquals(0x1A2B3C, cfg.colors.halfColor);
    }

    @Test
    void presetSelectorAppliesSavesAndDeletes() {
        // The popup opens at (325, 101); its built-in rows start at y 119, one every 20 pixels.
        press("Preset");
        // Row 0 covers y 119 to 138 and row 1 covers 139 to 158, so y 145 is the second built-in
        // row, Ice.
        click(330, 145);
        assertEquals(ColorPreset.ICE, cfg.colors.colorPreset);
        assertEquals(List.of(ColorPreset.ICE.full, ColorPreset.ICE.half, ColorPreset.ICE.low, ColorPreset.ICE.critical),
                List.of(cfg.colors.fullColor, cfg.colors.halfColor, cfg.colors.lowColor, cfg.colors.criticalColor));
        assertEquals("Preset: Ice", widget("Preset").method_25369().getString());

        press("Preset");
        // The click at y 250 reaches the name field and the one at (450, 250) saves "Mine". The
        // second save, made without typing a name, is named Custom 2.
        click(340, 250);
        type("Mine");
        click(450, 250);
        click(450, 275);
        List<HealthConfig.CustomPresetEntry> customs = cfg.colors.customPresets;
        assertEquals(List.of("Mine", "Custom 2"), customs.stream().map(c -> c.name).toList());
        // The saved preset copies the bar colours in use, which are still Ice's.
        assertEquals(ColorPreset.ICE.full, customs.get(0).full);

        // This click removes one of the two saved presets, leaving "Mine".
        click(465, 270);
        assertEquals(1, customs.size());

        // Scrolled down 12 pixels, the spot of the Void row now holds the saved preset.
        cfg.colors.fullColor = 0x010101;
        scroll(400, 200, -1);
        click(330, 235);
        assertEquals(ColorPreset.CUSTOM, cfg.colors.colorPreset);
        assertEquals(ColorPreset.ICE.full, cfg.colors.fullColor);

        // Deleting the last saved preset while scrolled down lets the list fit: it is back at the top.
        press("Preset");
        scroll(400, 200, -1);
        click(465, 240);
        assertTrue(customs.isEmpty());
        // Back at the top, y 135 is row 0, the default preset.
        click(330, 135);
        assertEquals(ColorPreset.DEFAULT, cfg.colors.colorPreset);
    }

    @Test
    void entityFilterListsSearchesTogglesAndSaves() throws Exception {
        press("Custom Filter");
        press("Edit Entities");
        // The popup opens at (175, 125); its rows start at y 167, one every 18 pixels.
        for (int row = 0; row < 10; row++) click(200, 170 + row * 18);
        List<String> allowed = cfg.filters.allowedEntities;
        assertEquals(List.of("minecraft:cow", "minecraft:creeper", "minecraft:ender_dragon", "minecraft:iron_golem",
                "minecraft:pig", "minecraft:player", "minecraft:skeleton", "minecraft:villager", "minecraft:wither",
                "minecraft:zombie"), allowed);

        scroll(200, 200, -1);
        // After one scroll step, the zombie row sits at y 325, and clicking it toggles the zombie
        // back off.
        click(200, 325);
        assertFalse(allowed.contains("minecraft:zombie"));

        // Typed text goes into the search field. The match ignores case, so GOLEM leaves
        // iron_golem as the first row.
        type("GOLEM");
        click(200, 170);
        assertFalse(allowed.contains("minecraft:iron_golem"));
        // Five Backspaces clear GOLEM, so the full list returns with cow first.
        for (int i = 0; i < 5; i++) key(259, 0);
        click(200, 170);
        assertFalse(allowed.contains("minecraft:cow"));
        // The search also matches the namespace. minecraft:p leaves pig and player, so the second
        // row is player.
        type("minecraft:p");
        click(200, 188);
        assertFalse(allowed.contains("minecraft:player"));

        click(10, 10);
        // Closing with an outside click saves. The remaining ids keep their order, starting with
        // creeper, ender_dragon and pig.
        assertTrue(saved().contains("\"allowedEntities\":[\"minecraft:creeper\",\"minecraft:ender_dragon\",\"minecraft:pig\""));
    }

    @Test
    void previewShowsTheFormattersSegments() {
        // Style moves to ICONS_ONLY, so the preview shows icons and no numbers.
        press("Style");
        List<String> drawn = new ArrayList<>();
        int previewY = class_310.HEIGHT - 48;
        class_332 recorder = new class_332(new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public void method_25303(class_327 tr, String text, int x, int y, int argb) {
                // Only text drawn on the preview row is recorded. Colours are printed with their
                // alpha as eight hex digits, the same way the formatter's segments are printed
                // below.
                if (y == previewY) drawn.add(text + String.format("#%08X", argb));
            }
        };
        screen.method_25394(recorder, 0, 0, 0);
        List<String> expected = HealthFormatter.buildPreviewSegments().stream()
                .map(s -> s.text() + String.format("#%08X", s.argbColor())).toList();
        assertEquals(expected, drawn);
        // The preview is 14 of 20 health, a fraction of 0.7, and Math.round(10 × 0.7) gives 7 full
        // icons.
        assertEquals("❤❤❤❤❤❤❤", expected.get(0).substring(0, 7));
    }

    @Test
    void escapeClosesTheOverlayFirstThenLeavesAndSaves() throws Exception {
        press("hpbarplus.config.color.100");
        // The first Escape closes only the colour picker, so the config screen stays current.
        key(256, 0);
        assertSame(screen, Host.CLIENT.field_1755);
        click(250, 160);
        // The click reaches the Hostile toggle, and fullColor keeps its default. Together these
        // show the picker was closed without changing any colour.
        assertFalse(cfg.filters.showHostile);
        assertEquals(0xFF0000, cfg.colors.fullColor);
        key(256, 0);
        assertSame(parent, Host.CLIENT.field_1755);
        // The second Escape leaves for the parent and saves, as Done does.
        assertTrue(saved().contains("\"showHostile\":false"));
    }
}
