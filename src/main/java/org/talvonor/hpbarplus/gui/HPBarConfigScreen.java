/*
 * Builds a three-column settings screen (main, filters, colors) whose widgets write straight into
 * the shared HealthConfig. It rebuilds the whole layout through refreshWidgets whenever a choice
 * changes which widgets exist, which labels they show or whether they are active. method_25426
 * lays out the widgets from the current cfg values. method_25394 paints the panels, the widgets, a
 * live preview from HealthFormatter and then the three overlay widgets on top. The input overrides
 * offer each event to the visible overlays before the screen gets it, and closing through
 * method_25419 saves via ConfigManager before handing control to the parent screen.
 */
package org.talvonor.hpbarplus.gui;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1074;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_437;
import net.minecraft.class_6382;

import org.talvonor.hpbarplus.config.ColorPreset;
import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.DisplayStyle;
import org.talvonor.hpbarplus.config.HealthConfig;
import org.talvonor.hpbarplus.config.HealthSymbol;
import org.talvonor.hpbarplus.logic.HealthFormatter;

public class HPBarConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Same object as ConfigManager.config, so every setter below edits the live config in place;
     * nothing reaches disk until method_25419 calls ConfigManager.save.
     */
    private final HealthConfig cfg;
    /**
     * The overlays are created once per screen and are not recreated by method_25426, so whatever
     * state they hold survives a refreshWidgets rebuild of the buttons beneath them.
     */
    private final ColorPickerWidget colorPicker = new ColorPickerWidget();
    private final PresetSelectorWidget presetSelector = new PresetSelectorWidget();
    private final EntityFilterWidget entityFilter = new EntityFilterWidget();

    // colors and layout
    private static final int COL_BG     = 0xB0000000;
    private static final int COL_PANEL  = 0xD00F1010;
    private static final int COL_ACCENT = 0xFFA020F0;  // purple accent
    private static final int COL_ACCENT_2 = 0xFFD051FF; // light accent
    private static final int COL_BORDER = 0xFF222222;
    /**
     * Every row is this tall, and rows advance by WIDGET_H + GAP, so consecutive rows start 24
     * pixels apart.
     */
    private static final int WIDGET_H   = 20;
    private static final int GAP        = 4;
    /**
     * Horizontal gap between the three columns; the same value enters totalW in both layout and
     * render, which must stay in step.
     */
    private static final int PAD        = 10;

    public HPBarConfigScreen(class_437 parent) {
        super(class_2561.method_43470("HP Bar Plus Settings"));
        this.parent = parent;
        // Loads only when no config is in memory yet, so reopening the screen does not reread a
        // config that already exists.
        if (ConfigManager.config == null) ConfigManager.load();
        this.cfg = ConfigManager.config;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int colW   = 140;
        int totalW = colW * 3 + PAD * 2; // total width of all three columns
        // With a screen width of 640, totalW is 140*3 + 20 = 440, so startX is 100, col2X is 250
        // and col3X is 400; a narrower screen can make startX negative.
        int startX = (this.field_22789 - totalW) / 2;

        int col1X  = startX;
        int col2X  = col1X + colW + PAD;
        int col3X  = col2X + colW + PAD;

        // Rows begin at 55, five pixels inside the panels that method_25394 draws from y 50.
        int y = 55;

        // Column 1: Main settings
        int cy = y;
        // This setter rebuilds the layout because every other widget copies isEnabled into
        // field_22763 only when it is created.
        addToggle(col1X + 5, cy, colW - 10, "hpbarplus.config.enabled", cfg.main.isEnabled,
                v -> { cfg.main.isEnabled = v; refreshWidgets(); }); cy += WIDGET_H + GAP;

        // The slider is not built through addToggle, so its field_22763 is copied from isEnabled
        // here directly.
        this.method_37063(
            new DarkRangeSlider(col1X + 5, cy, colW - 10, WIDGET_H, cfg.main.renderRange,
                v -> cfg.main.renderRange = v)
        ).field_22763 = cfg.main.isEnabled; cy += WIDGET_H + GAP;

        addCycleButton(col1X + 5, cy, colW - 10, "hpbarplus.config.style", cfg.main.displayStyle,
                v -> cfg.main.displayStyle = (DisplayStyle) v); cy += WIDGET_H + GAP;

        addCycleButton(col1X + 5, cy, colW - 10, "hpbarplus.config.symbol", cfg.main.healthSymbol,
                v -> cfg.main.healthSymbol = (HealthSymbol) v); cy += WIDGET_H + GAP;

        // Column 2: Filters
        cy = y;
        addToggle(col2X + 5, cy, colW - 10, "hpbarplus.config.show_self", cfg.filters.showSelf,
                v -> cfg.filters.showSelf = v); cy += WIDGET_H + GAP;

        addToggle(col2X + 5, cy, colW - 10, "hpbarplus.config.custom_filter", cfg.filters.useCustomFilter,
                v -> { cfg.filters.useCustomFilter = v; refreshWidgets(); }); cy += WIDGET_H + GAP;

        // Custom-filter mode swaps the four category toggles for one button that opens
        // entityFilter two pixels below itself and passes the screen height.
        if (cfg.filters.useCustomFilter) {
            DarkButtonWidget editBtn = DarkButtonWidget.create(
                class_2561.method_43471("hpbarplus.config.edit_entities"),
                b -> entityFilter.open(b.method_46426(), b.method_46427() + WIDGET_H + 2, this.field_22790),
                col2X + 5, cy, colW - 10, WIDGET_H
            );
            // cy is not advanced in this branch, since nothing else is added to this column after
            // the button.
            if (!cfg.main.isEnabled) editBtn.field_22763 = false;
            this.method_37063(editBtn);
        } else {
            addToggle(col2X + 5, cy, colW - 10, "hpbarplus.config.players", cfg.filters.showPlayers,
                    v -> cfg.filters.showPlayers = v); cy += WIDGET_H + GAP;
            addToggle(col2X + 5, cy, colW - 10, "hpbarplus.config.passive", cfg.filters.showPassive,
                    v -> cfg.filters.showPassive = v); cy += WIDGET_H + GAP;
            addToggle(col2X + 5, cy, colW - 10, "hpbarplus.config.hostile", cfg.filters.showHostile,
                    v -> cfg.filters.showHostile = v); cy += WIDGET_H + GAP;
            addToggle(col2X + 5, cy, colW - 10, "hpbarplus.config.bosses", cfg.filters.showBosses,
                    v -> cfg.filters.showBosses = v);
        }

        // Column 3: Colors
        cy = y;
        // Rebuilding on change matters here because dynamic mode decides both the labels and how
        // many color buttons column 3 gets.
        addToggle(col3X + 5, cy, colW - 10, "hpbarplus.config.dynamic", cfg.colors.isDynamicColor,
                v -> { cfg.colors.isDynamicColor = v; refreshWidgets(); }); cy += WIDGET_H + GAP;

        // Preset selector button
        addPresetButton(col3X + 5, cy, colW - 10); cy += WIDGET_H + GAP;

        // Color buttons adapt labels to dynamic mode
        boolean dynamic = cfg.colors.isDynamicColor;
        // Editing any of the four health colors marks the preset CUSTOM and rebuilds, so the
        // preset button label reflects that the colors no longer match a built-in preset.
        addColorButton(col3X + 5, cy, colW - 10, dynamic ? "hpbarplus.config.color.100" : "hpbarplus.config.color.full",
                cfg.colors.fullColor, c -> {
                    cfg.colors.fullColor = c;
                    cfg.colors.colorPreset = ColorPreset.CUSTOM;
                    refreshWidgets();
                }, true); cy += WIDGET_H + GAP;

        addColorButton(col3X + 5, cy, colW - 10, dynamic ? "hpbarplus.config.color.50" : "hpbarplus.config.color.half",
                cfg.colors.halfColor, c -> {
                    cfg.colors.halfColor = c;
                    cfg.colors.colorPreset = ColorPreset.CUSTOM;
                    refreshWidgets();
                }, true); cy += WIDGET_H + GAP;

        // Only show low/critical in dynamic mode
        if (dynamic) {
            // The low and critical buttons exist only in dynamic mode, so without it column 3 is
            // two rows shorter and the empty/number buttons move up.
            addColorButton(col3X + 5, cy, colW - 10, "hpbarplus.config.color.25",
                    cfg.colors.lowColor, c -> {
                        cfg.colors.lowColor = c;
                        cfg.colors.colorPreset = ColorPreset.CUSTOM;
                        refreshWidgets();
                    }, true); cy += WIDGET_H + GAP;

            addColorButton(col3X + 5, cy, colW - 10, "hpbarplus.config.color.0",
                    cfg.colors.criticalColor, c -> {
                        cfg.colors.criticalColor = c;
                        cfg.colors.colorPreset = ColorPreset.CUSTOM;
                        refreshWidgets();
                    }, true); cy += WIDGET_H + GAP;
        }

        // Empty and number colors are never copied from a preset, so these setters leave
        // colorPreset alone and skip the rebuild; the button repaints itself through
        // setDisplayColor in addColorButton.
        addColorButton(col3X + 5, cy, colW - 10, "hpbarplus.config.color.empty",
                cfg.colors.emptyColor, c -> cfg.colors.emptyColor = c, true); cy += WIDGET_H + GAP;
        addColorButton(col3X + 5, cy, colW - 10, "hpbarplus.config.color.number",
                cfg.colors.numberColor, c -> cfg.colors.numberColor = c, true);

        // Done button at the centered position
        DarkButtonWidget doneBtn = DarkButtonWidget.create(
            class_2561.method_43471("hpbarplus.config.done"),
            b -> method_25419(), this.field_22789 / 2 - 50, this.field_22790 - 30, 100, WIDGET_H
        );
        // Done is 100 wide, starting 50 left of the horizontal centre and 30 above the bottom
        // edge.
        this.method_37063(doneBtn);
    }

    // refresh widgets to update disabled states
    private void refreshWidgets() {
        // Runs method_37067 and then method_25426 again, so every widget is recreated from the
        // current cfg, picking up new labels, active flags and which optional buttons exist.
        this.method_37067();
        this.method_25426();
    }

    /**
     * The click handler reads the button's own state, inverts it, pushes the new value through
     * setter and then updates the label; for setters that call refreshWidgets, this button is
     * replaced by a fresh one anyway.
     */
    private void addToggle(int x, int y, int w, String label, boolean val, Consumer<Boolean> setter) {
        DarkToggleButton btn = new DarkToggleButton(x, y, w, WIDGET_H, label, val, b -> {
            boolean newVal = !b.getToggleState();
            setter.accept(newVal);
            b.setToggleState(newVal);
        });
        // The master toggle is the one toggle left active, so the mod can still be switched back
        // on while everything else is dimmed.
        if (!label.equals("hpbarplus.config.enabled")) {
            btn.field_22763 = cfg.main.isEnabled;
        }
        this.method_37063(btn);
    }

    /**
     * The label previews the current value; a click moves the config to the next constant of the
     * same enum and rebuilds, so the new button captures the new current value for the next click.
     */
    private class_339 addCycleButton(int x, int y, int w, String label, Enum<?> current, Consumer<Enum<?>> setter) {
        // show preview of value
        String valueStr;
        if (current instanceof DisplayStyle ds) {
            // The DisplayStyle preview is drawn with the currently chosen health symbol, so
            // changing the symbol also changes the style button's text after the rebuild.
            String sym = cfg.main.healthSymbol.full;
            // A switch expression over an enum must cover every constant, so adding a DisplayStyle
            // requires a new case here.
            valueStr = switch (ds) {
                case NUMBERS_ONLY -> "20/20";
                case ICON_AND_NUMBERS -> sym + " 20/20";
                case ICONS_ONLY -> sym + sym + sym;
                case ICONS_AND_NUMBERS -> sym + sym + " 20/20";
            };
        } else if (current instanceof HealthSymbol hs) {
            valueStr = hs.full;
        } else if (current instanceof ColorPreset cp) {
            valueStr = cp.name();
        } else {
            valueStr = current.toString();
        }

        DarkButtonWidget btn = DarkButtonWidget.create(
            class_2561.method_43470(class_1074.method_4662(label) + ": " + valueStr),
            b -> {
                Enum<?>[] values = current.getClass().getEnumConstants();
                // The ordinal wraps with modulo, so the last constant is followed by index 0.
                int idx = (current.ordinal() + 1) % values.length;
                Enum<?> selected = values[idx];
                // Skip CUSTOM in cycling
                if (selected instanceof ColorPreset cp && cp == ColorPreset.CUSTOM) {
                    // When the next constant is CUSTOM, one more step is taken, so cycling never
                    // lands on CUSTOM unless it is the only constant.
                    idx = (idx + 1) % values.length;
                }
                setter.accept(values[idx]);
                refreshWidgets();
            }, x, y, w, WIDGET_H
        );

        if (!cfg.main.isEnabled) btn.field_22763 = false;
        this.method_37063(btn);
        return btn;
    }

    private void addPresetButton(int bx, int by, int w) {
        ColorPreset cp = cfg.colors.colorPreset;
        // Keeps the first character of the constant name and lowercases the rest, so CUSTOM is
        // shown as "Custom" and an underscore name keeps its underscore.
        String name = cp.name().charAt(0) + cp.name().substring(1).toLowerCase();

        DarkButtonWidget btn = DarkButtonWidget.create(
            class_2561.method_43470(class_1074.method_4662("hpbarplus.config.preset") + ": " + name),
            b -> presetSelector.open(b.method_46426(), b.method_46427() + WIDGET_H + 2, (builtinPreset, customPreset) -> {
                // A built-in preset records itself, while a custom preset records CUSTOM; both
                // copy only the four health colors. If both arguments are null, only the rebuild
                // happens.
                if (builtinPreset != null) {
                    cfg.colors.colorPreset = builtinPreset;
                    cfg.colors.fullColor = builtinPreset.full;
                    cfg.colors.halfColor = builtinPreset.half;
                    cfg.colors.lowColor = builtinPreset.low;
                    cfg.colors.criticalColor = builtinPreset.critical;
                } else if (customPreset != null) {
                    cfg.colors.colorPreset = ColorPreset.CUSTOM;
                    cfg.colors.fullColor = customPreset.full;
                    cfg.colors.halfColor = customPreset.half;
                    cfg.colors.lowColor = customPreset.low;
                    cfg.colors.criticalColor = customPreset.critical;
                }
                refreshWidgets();
            }), bx, by, w, WIDGET_H);

        if (!cfg.main.isEnabled) btn.field_22763 = false;
        this.method_37063(btn);
    }

    /**
     * The color starting in the picker is b.displayColor, so it follows edits made since the
     * button was built.
     */
    private void addColorButton(int x, int y, int w, String label, int color, Consumer<Integer> setter, boolean active) {
        DarkColorButton btn = new DarkColorButton(x, y, w, WIDGET_H, label, color, b -> {
            // position picker above button if it would go off screen
            int pickerH = colorPicker.getTotalHeight();
            int pickerY;
            // With a screen height of 240 and a button at y 150, 150 > 120, so a picker 100 tall
            // opens at 150 - 100 - 4 = 46; a button at or above the midpoint opens the picker at
            // its own y.
            if (b.method_46427() > this.field_22790 / 2) {
                pickerY = b.method_46427() - pickerH - 4;
            } else {
                pickerY = b.method_46427();
            }
            // Shifts the picker one column width (140) to the left of the button. The starting
            // color is the one the button shows, which the callback below keeps current.
            colorPicker.open(b.method_46426() - 140, pickerY, b.displayColor, c -> {
                setter.accept(c);
                b.setDisplayColor(c);
            });
        });
        // Every call in this file passes active as true, so here the result follows isEnabled
        // alone.
        btn.field_22763 = active && cfg.main.isEnabled;
        this.method_37063(btn);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Paint order is backdrop, title, headers, panels, widgets, preview and overlays, so each
        // later layer covers the earlier ones.
        context.method_25294(0, 0, this.field_22789, this.field_22790, COL_BG);

        int colW = 140;
        int totalW = colW * 3 + PAD * 2;
        int startX = (this.field_22789 - totalW) / 2;
        // With a screen height of 240, bottomY is 185, so each panel spans y 50 to 185, which is
        // 135 pixels tall, and ends just above the preview drawn at height - 48.
        int bottomY = this.field_22790 - 55;

        int col1X = startX;
        int col2X = col1X + colW + PAD;
        int col3X = col2X + colW + PAD;

        // Title at the top
        context.method_27534(this.field_22793, class_2561.method_43470("HP Bar Plus"), this.field_22789 / 2, 10, COL_ACCENT_2);

        // Column headers
        drawPanelHeader(context, col1X, colW, "Main");
        drawPanelHeader(context, col2X, colW, "Filters");
        drawPanelHeader(context, col3X, colW, "Colors");

        // Panels for each column
        drawPanel(context, col1X, 50, colW, bottomY - 50);
        drawPanel(context, col2X, 50, colW, bottomY - 50);
        drawPanel(context, col3X, 50, colW, bottomY - 50);

        // Widgets are drawn after the panels so they sit on top of the panel fill.
        super.method_25394(context, mouseX, mouseY, delta);

        // preview at bottom center
        renderPreview(context, this.field_22789 / 2, this.field_22790 - 48);

        // overlays
        colorPicker.render(context, mouseX, mouseY);
        // Overlays come after the widgets and preview so they cover them; entityFilter is painted
        // last and so ends up topmost.
        presetSelector.render(context, mouseX, mouseY);
        entityFilter.render(context, mouseX, mouseY);
    }

    /**
     * Fills the panel, adds a two-pixel gradient strip along the top, two small corner marks at
     * the bottom, a one-pixel black line under the strip and a one-pixel border starting below the
     * strip.
     */
    private void drawPanel(class_332 context, int x, int y, int w, int h) {
        // main panel fill
        context.method_25294(x, y, x + w, y + h, COL_PANEL);
        // accent top strip
        context.method_25296(x, y, x + w, y + 2, COL_ACCENT, COL_ACCENT_2);
        // bottom corner accents
        context.method_25294(x, y + h - 2, x + 2, y + h, COL_ACCENT_2);
        context.method_25294(x + w - 2, y + h - 2, x + w, y + h, COL_ACCENT_2);
        // dark line under the accent strip
        context.method_25294(x + 1, y + 2, x + w - 1, y + 3, 0xFF000000);
        // border
        rect(context, x, y + 2, x + w, y + h, COL_BORDER);
    }

    /**
     * Draws a one-pixel outline inside the box from (x1, y1) to (x2, y2) as four thin fills, so
     * the right and bottom edges fall at x2 - 1 and y2 - 1.
     */
    private void rect(class_332 context, int x1, int y1, int x2, int y2, int c) {
        context.method_25294(x1, y1, x1 + 1, y2, c);
        context.method_25294(x2 - 1, y1, x2, y2, c);
        context.method_25294(x1, y1, x2, y1 + 1, c);
        context.method_25294(x1, y2 - 1, x2, y2, c);
    }

    private void drawPanelHeader(class_332 context, int x, int w, String label) {
        // Headers sit at y 38, twelve pixels above the panels that start at y 50.
        context.method_27534(this.field_22793, class_2561.method_43470(label), x + w / 2, 38, COL_ACCENT_2);
    }

    private void renderPreview(class_332 context, int x, int y) {
        // label
        context.method_27534(this.field_22793, class_2561.method_43471("hpbarplus.config.preview").method_27694(s -> s.method_36139(COL_ACCENT_2)), x, y - 15, 0xFFFFFFFF);

        // The segments are measured once to centre the whole line, then drawn left to right, each
        // one advanced by its own width.
        List<HealthFormatter.ColoredSegment> segments = HealthFormatter.buildPreviewSegments();

        // Calculate total width
        int totalWidth = 0;
        for (HealthFormatter.ColoredSegment seg : segments) {
            totalWidth += this.field_22793.method_1727(seg.text());
        }

        // Background
        int padding = 4;
        // The backdrop is at least 40 wide: segments totalling 30 pixels get a 40-pixel box plus 4
        // padding on each side, 48 in all, while the text itself starts 15 left of centre.
        int bgWidth = Math.max(totalWidth, 40);
        context.method_25294(x - bgWidth / 2 - padding, y - padding, x + bgWidth / 2 + padding, y + 9 + padding, 0xAA000000);

        // Draw centered segments
        int drawX = x - totalWidth / 2;
        // Each segment keeps its own ARGB color, so the preview shows the same per-part coloring
        // as HealthFormatter produces.
        for (HealthFormatter.ColoredSegment seg : segments) {
            context.method_25303(this.field_22793, seg.text(), drawX, y, seg.argbColor());
            drawX += this.field_22793.method_1727(seg.text());
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();

        // Visible overlays are asked in order entityFilter, presetSelector, colorPicker; the first
        // that reports the click consumed stops it, and only unconsumed clicks reach the screen's
        // widgets.
        if (entityFilter.isVisible() && entityFilter.mouseClicked(mouseX, mouseY, button)) return true;
        if (presetSelector.isVisible() && presetSelector.mouseClicked(mouseX, mouseY, button)) return true;
        if (colorPicker.isVisible() && colorPicker.mouseClicked(mouseX, mouseY, button)) return true;
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Only the color picker takes drags; when it reports a drag as handled, the screen's
        // widgets never receive it.
        if (colorPicker.isVisible() && colorPicker.mouseDragged(click.comp_4798(), click.comp_4799(), click.method_74245())) return true;
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // The release is passed to the picker when it is visible, but its result is ignored and
        // the screen still handles the release too.
        if (colorPicker.isVisible()) {
            colorPicker.mouseReleased(click.comp_4798(), click.comp_4799(), click.method_74245());
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (entityFilter.isVisible()) {
            // An overlay that consumes a key stops it here, before the key-256 check below can
            // close anything.
            if (entityFilter.keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797()))
                return true;
        }
        if (presetSelector.isVisible()) {
            if (presetSelector.keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797())) return true;
        }
        // Unlike the other overlays, colorPicker is offered the key without a visibility check.
        if (colorPicker.keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797())) return true;
        // Key code 256 closes one open overlay per press in the order entityFilter,
        // presetSelector, colorPicker, and closes the screen only when none is open.
        if (input.comp_4795() == 256) {
            if (entityFilter.isVisible()) { entityFilter.close(); return true; }
            if (presetSelector.isVisible()) { presetSelector.close(); return true; }
            if (colorPicker.isVisible()) { colorPicker.close(); return true; }
            this.method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // An empty input string becomes '\0', so charAt never runs on an empty string; the
        // overlays receive a modifier value of 0.
        char c = input.method_74226().isEmpty() ? '\0' : input.method_74226().charAt(0);
        if (entityFilter.isVisible() && entityFilter.charTyped(c, 0)) return true;
        if (presetSelector.isVisible() && presetSelector.charTyped(c, 0)) return true;
        if (colorPicker.isVisible() && colorPicker.charTyped(c, 0)) return true;
        return super.method_25400(input);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling goes only to the entity filter and the preset selector, in that order; the
        // color picker is not offered scroll events.
        if (entityFilter.isVisible() && entityFilter.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        if (presetSelector.isVisible() && presetSelector.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        // Saving happens before leaving, so the Done button and the key-256 path both write the
        // edited config.
        ConfigManager.save();
        this.field_22787.method_1507(parent);
    }

    // --- custom widgets ---

    private class DarkRangeSlider extends class_357 {
        private final Consumer<Integer> setter;

        public DarkRangeSlider(int x, int y, int width, int height, int currentVal, Consumer<Integer> setter) {
            // The range 8..64 is mapped onto a 0..1 fraction, so a stored value of 36 starts at
            // (36 - 8) / 56 = 0.5.
            super(x, y, width, height, class_2561.method_43469("hpbarplus.config.range", currentVal), (currentVal - 8) / 56.0);
            this.setter = setter;
            method_25346();
        }

        @Override
        protected void method_25346() {
            // Maps the fraction back with truncation, so 0.5 gives 8 + 28 = 36 and 0.99 gives 8 +
            // 55 = 63; 64 is reached only at exactly 1.0.
            int val = 8 + (int)(this.field_22753 * 56);
            this.method_25355(class_2561.method_43469("hpbarplus.config.range", val));
        }

        @Override
        protected void method_25344() {
            int val = 8 + (int)(this.field_22753 * 56);
            // The value reaches the config only through the setter passed in from method_25426.
            setter.accept(val);
        }
    }

    /**
     * A two-part button whose text is drawn by the class itself, showing the translated label and
     * then an on/off word in its own color.
     */
    private static class DarkToggleButton extends class_339 {
        private final String label;
        private boolean state;
        private final Consumer<DarkToggleButton> onPress;

        public DarkToggleButton(int x, int y, int w, int h, String label, boolean initial, Consumer<DarkToggleButton> onPress) {
            super(x, y, w, h, class_2561.method_43470(class_1074.method_4662(label) + ": " + class_1074.method_4662(initial ? "hpbarplus.config.on" : "hpbarplus.config.off")));
            this.label = label;
            this.state = initial;
            this.onPress = onPress;
        }

        @Override
        public void method_25348(class_11909 click, boolean doubled) {
            // A button without a handler does nothing on click, including playing no sound.
            if (this.onPress != null) {
                method_25354(class_310.method_1551().method_1483());
                this.onPress.accept(this);
            }
        }

        @Override
        protected void method_47399(class_6382 builder) {
            this.method_37021(builder);
        }

        public boolean getToggleState() { return state; }
        public void setToggleState(boolean s) {
            this.state = s;
            this.method_25355(class_2561.method_43470(class_1074.method_4662(label) + ": " + class_1074.method_4662(s ? "hpbarplus.config.on" : "hpbarplus.config.off")));
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
            boolean hovered = this.method_49606();
            int x1 = this.method_46426(), y1 = this.method_46427();
            int x2 = x1 + this.method_25368(), y2 = y1 + this.method_25364();

            // dark background with hover
            int bg = !this.field_22763 ? 0xD0101010 : (hovered ? 0xD0282828 : 0xD0181818);
            // Inactive buttons take fixed dark colors whatever the hover, and active ones lighten
            // their fill and border on hover.
            int border = !this.field_22763 ? 0xFF222222 : (hovered ? 0xFF555555 : 0xFF333333);

            context.method_25294(x1, y1, x2, y2, bg);
            context.method_25294(x1, y1, x2, y1 + 1, border);
            context.method_25294(x1, y2 - 1, x2, y2, border);
            context.method_25294(x1, y1, x1 + 1, y2, border);
            context.method_25294(x2 - 1, y1, x2, y2, border);

            // subtle top accent line when active and hovered
            if (this.field_22763 && hovered) {
                context.method_25294(x1 + 1, y1 + 1, x2 - 1, y1 + 2, 0x60A020F0);
            }

            class_327 tr = class_310.method_1551().field_1772;
            // (height - 8) / 2 centres eight-pixel-tall text, so a 20-pixel button draws it 6
            // pixels below its top edge.
            int centerY = y1 + (this.method_25364() - 8) / 2;
            String labelPart = class_1074.method_4662(label) + ": ";
            String statePart = class_1074.method_4662(state ? "hpbarplus.config.on" : "hpbarplus.config.off");
            int labelColor = this.field_22763 ? 0xFFFFFFFF : 0xFF666666;
            int stateColor = state ? 0xFF55FF55 : 0xFFFF5555;

            // draw centered
            if (!this.field_22763) stateColor = 0xFF666666;
            // Both parts are measured together so the pair is centred as one line, and the state
            // text starts right where the label ends.
            int totalW = tr.method_1727(labelPart) + tr.method_1727(statePart);
            int startX = x1 + (this.method_25368() - totalW) / 2;
            context.method_25303(tr, labelPart, startX, centerY, labelColor);
            context.method_25303(tr, statePart, startX + tr.method_1727(labelPart), centerY, stateColor);
        }
    }

    /**
     * Shows a translated label followed by the hex code of displayColor, with the code drawn in
     * that color.
     */
    private static class DarkColorButton extends class_339 {
        private final String label;
        private int displayColor;
        private final Consumer<DarkColorButton> onPress;

        public DarkColorButton(int x, int y, int w, int h, String label, int color, Consumer<DarkColorButton> onPress) {
            // Only the translation key is passed to super; the visible text is rebuilt from label
            // in method_48579 each frame.
            super(x, y, w, h, class_2561.method_43470(label));
            this.label = label;
            this.displayColor = color;
            this.onPress = onPress;
        }

        @Override
        public void method_25348(class_11909 click, boolean doubled) {
            if (this.onPress != null) {
                method_25354(class_310.method_1551().method_1483());
                this.onPress.accept(this);
            }
        }

        @Override
        protected void method_47399(class_6382 builder) {
            this.method_37021(builder);
        }

        public void setDisplayColor(int c) { this.displayColor = c; }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
            boolean hovered = this.method_49606();
            int x1 = this.method_46426(), y1 = this.method_46427();
            int x2 = x1 + this.method_25368(), y2 = y1 + this.method_25364();

            int bg = !this.field_22763 ? 0xD0101010 : (hovered ? 0xD0282828 : 0xD0181818);
            int border = !this.field_22763 ? 0xFF222222 : (hovered ? 0xFF555555 : 0xFF333333);

            context.method_25294(x1, y1, x2, y2, bg);
            context.method_25294(x1, y1, x2, y1 + 1, border);
            context.method_25294(x1, y2 - 1, x2, y2, border);
            context.method_25294(x1, y1, x1 + 1, y2, border);
            context.method_25294(x2 - 1, y1, x2, y2, border);

            if (this.field_22763 && hovered) {
                context.method_25294(x1 + 1, y1 + 1, x2 - 1, y1 + 2, 0x60A020F0);
            }

            class_327 tr = class_310.method_1551().field_1772;
            int centerY = y1 + (this.method_25364() - 8) / 2;
            // The alpha byte is masked off, so 0xFF55FF55 shows as #55FF55.
            String hexStr = String.format("#%06X", displayColor & 0xFFFFFF);
            String labelPart = class_1074.method_4662(label) + ": ";
            int labelColor = this.field_22763 ? 0xFFFFFFFF : 0xFF666666;
            // The alpha is forced to full so the hex text remains visible even when the stored
            // color has zero alpha; inactive buttons show grey instead.
            int hexColor = this.field_22763 ? (0xFF000000 | displayColor) : 0xFF666666;

            int totalW = tr.method_1727(labelPart) + tr.method_1727(hexStr);
            int startX = x1 + (this.method_25368() - totalW) / 2;
            context.method_25303(tr, labelPart, startX, centerY, labelColor);
            context.method_25303(tr, hexStr, startX + tr.method_1727(labelPart), centerY, hexColor);
        }
    }
}
