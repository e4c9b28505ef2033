/*
 * Draws and handles input for a popup listing the built-in color presets except CUSTOM, then any
 * saved custom presets, then a name field with a save button. render and mouseClicked walk the
 * same row layout from the same constants, so the click areas line up with what is drawn; render
 * shifts rows up by scrollOffset, while mouseClicked shifts the mouse down by it. Choosing a row
 * passes the choice to the callback given to open and closes the popup. The delete mark and the
 * save button change ConfigManager.config's custom preset list in place and save it. Typed text
 * reaches nameInput only after a click on the field sets editingName.
 */
package org.talvonor.hpbarplus.gui;

import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.talvonor.hpbarplus.config.ColorPreset;
import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.HealthConfig;

/**
 * A popup-style preset selector with color swatches, custom preset management and name input.
 */
public class PresetSelectorWidget {

    /**
     * ROW_H sets the row height for both drawing and hit testing, and also the distance of one
     * scroll step.
     */
    private static final int ROW_H = 20;
    private static final int PAD = 6;
    private static final int SWATCH_SIZE = 12;
    private static final int POPUP_W = 150;
    /**
     * Content taller than this is clipped to this height and scrolled.
     */
    private static final int MAX_VISIBLE_H = 180;

    /**
     * The two row tints reuse the accent's RGB with a low alpha, so the dark background still
     * shows through.
     */
    private static final int BG = 0xF0111111;
    private static final int BORDER = 0xFF333333;
    private static final int BORDER_ACCENT = 0xFFA020F0;
    private static final int ROW_HOVER = 0x40A020F0;
    private static final int ROW_SELECTED = 0x30A020F0;

    /**
     * Top-left corner of the content area; the border and accent outline extend 2 pixels beyond
     * it.
     */
    private int x, y;
    private boolean visible = false;
    private PresetCallback callback;
    private String nameInput = "";
    private boolean editingName = false;
    /**
     * Pixels the content is shifted up, kept between 0 and total height minus visible height by
     * mouseScrolled.
     */
    private int scrollOffset = 0;

    /**
     * Exactly one argument is non-null: a built-in pick passes (preset, null), and a custom pick
     * passes (null, entry).
     */
    public interface PresetCallback {
        void onPresetSelected(ColorPreset preset, HealthConfig.CustomPresetEntry custom);
    }

    /**
     * Clears the name input, editing state and scroll, so each opening starts at the top with an
     * empty field.
     */
    public void open(int x, int y, PresetCallback callback) {
        this.x = x;
        this.y = y;
        this.callback = callback;
        this.visible = true;
        this.nameInput = "";
        this.editingName = false;
        this.scrollOffset = 0;
    }

    /**
     * Leaves nameInput as it is; only open clears it.
     */
    public void close() {
        this.visible = false;
        this.editingName = false;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * For example, with five ColorPreset constants and two custom entries: 6 + 12 + 4×20 + (4 +
     * 40) + 4 + 20 + 6 = 172. The 12 is the title band, each 4 is a separator, and the -1 drops
     * the skipped CUSTOM constant.
     */
    private int getTotalHeight() {
        int cp = 0;
        if (ConfigManager.config != null && ConfigManager.config.colors.customPresets != null) {
            cp = ConfigManager.config.colors.customPresets.size();
        }
        return PAD + 12 + (ColorPreset.values().length - 1) * ROW_H
                + (cp > 0 ? 4 + cp * ROW_H : 0) + 4 + ROW_H + PAD;
    }

    private int getVisibleHeight() {
        // With 172 the popup needs no scrolling; one more custom entry gives 192, which is capped
        // at 180 and leaves 12 pixels to scroll.
        return Math.min(getTotalHeight(), MAX_VISIBLE_H);
    }

    public void render(class_332 context, int mouseX, int mouseY) {
        if (!visible) return;

        class_327 tr = class_310.method_1551().field_1772;

        ColorPreset[] builtins = ColorPreset.values();
        HealthConfig cfg = ConfigManager.config;
        // With no config, the list is empty and no row is marked selected, because selected also
        // requires cfg to be non-null.
        ColorPreset activeBuiltin = cfg != null ? cfg.colors.colorPreset : ColorPreset.DEFAULT;
        List<HealthConfig.CustomPresetEntry> customs = cfg != null ? cfg.colors.customPresets : List.of();

        int totalH = getTotalHeight();
        int visibleH = getVisibleHeight();

        // Accent outline
        context.method_25294(x - 2, y - 2, x + POPUP_W + 2, y + visibleH + 2, BORDER_ACCENT);
        // Border and background
        context.method_25294(x - 1, y - 1, x + POPUP_W + 1, y + visibleH + 1, BORDER);
        context.method_25294(x, y, x + POPUP_W, y + visibleH, BG);

        // ── Clip content to visible area ──
        context.method_44379(x, y, x + POPUP_W, y + visibleH);

        // Title
        context.method_25303(tr, class_1074.method_4662("hpbarplus.preset.title"),
                x + PAD, y + 4 - scrollOffset, 0xFFD050FF);
        // Starts below the title band. Subtracting scrollOffset here mirrors the adjMouseY shift
        // in mouseClicked.
        int rowY = y + PAD + 12 - scrollOffset;

        // ── Built-in presets ──
        for (ColorPreset preset : builtins) {
            // Skipping CUSTOM here matches the -1 in getTotalHeight.
            if (preset == ColorPreset.CUSTOM) continue;
            // The bottom edge is exclusive, so a pointer on a shared boundary hovers only the
            // lower row.
            boolean hovered = mouseX >= x && mouseX <= x + POPUP_W && mouseY >= rowY && mouseY < rowY + ROW_H;
            // A built-in row is marked only while the config is not set to custom colors.
            boolean selected = preset == activeBuiltin && cfg != null && !cfg.colors.isCustomColor;

            // Row background
            if (hovered) {
                // When a row is both hovered and selected, the hover tint wins.
                context.method_25294(x + 2, rowY, x + POPUP_W - 2, rowY + ROW_H, ROW_HOVER);
            } else if (selected) {
                context.method_25294(x + 2, rowY, x + POPUP_W - 2, rowY + ROW_H, ROW_SELECTED);
            }

            // Color swatch
            int swatchX = x + PAD;
            int swatchY = rowY + 4;
            // sw is 3, and the inner span is 10 pixels wide, so the full, half and low blocks get
            // 3 pixels each and the critical block fills the last pixel.
            int sw = SWATCH_SIZE / 4;
            // Border outline
            context.method_25294(swatchX, swatchY, swatchX + SWATCH_SIZE, swatchY + SWATCH_SIZE, 0xFF000000);
            // Color blocks
            context.method_25294(swatchX + 1, swatchY + 1, swatchX + 1 + sw, swatchY + SWATCH_SIZE - 1, 0xFF000000 | preset.full);
            context.method_25294(swatchX + 1 + sw, swatchY + 1, swatchX + 1 + sw * 2, swatchY + SWATCH_SIZE - 1, 0xFF000000 | preset.half);
            context.method_25294(swatchX + 1 + sw * 2, swatchY + 1, swatchX + 1 + sw * 3, swatchY + SWATCH_SIZE - 1, 0xFF000000 | preset.low);
            context.method_25294(swatchX + 1 + sw * 3, swatchY + 1, swatchX + SWATCH_SIZE - 1, swatchY + SWATCH_SIZE - 1, 0xFF000000 | preset.critical);

            // Name with gradient
            String name = preset.name().charAt(0) + preset.name().substring(1).toLowerCase();
            // "DEFAULT" becomes "Default". The (20 - 8) / 2 = 6 offset centres 8-pixel-high text
            // in the row.
            drawGradientText(context, tr, name, swatchX + SWATCH_SIZE + 4, rowY + (ROW_H - 8) / 2, preset.full, preset.critical);

            // Checkmark
            if (selected) {
                context.method_25303(tr, "\u2714", x + POPUP_W - PAD - 8, rowY + (ROW_H - 8) / 2,
                        0xFF55FF55);
            }
            rowY += ROW_H;
        }

        // ── Custom presets ──
        if (!customs.isEmpty()) {
            // Draws a 1-pixel line, then advances 4 pixels, matching the 4 added for custom rows
            // in getTotalHeight.
            context.method_25294(x + PAD, rowY + 1, x + POPUP_W - PAD, rowY + 2, BORDER);
            rowY += 4;
            for (int i = 0; i < customs.size(); i++) {
                HealthConfig.CustomPresetEntry cp = customs.get(i);
                boolean hovered = mouseX >= x && mouseX <= x + POPUP_W && mouseY >= rowY && mouseY < rowY + ROW_H;
                if (hovered) {
                    context.method_25294(x + 2, rowY, x + POPUP_W - 2, rowY + ROW_H, ROW_HOVER);
                }

                int swatchX = x + PAD;
                int swatchY = rowY + 4;
                int sw = SWATCH_SIZE / 4;
                context.method_25294(swatchX, swatchY, swatchX + SWATCH_SIZE, swatchY + SWATCH_SIZE, 0xFF000000);
                context.method_25294(swatchX + 1, swatchY + 1, swatchX + 1 + sw, swatchY + SWATCH_SIZE - 1, 0xFF000000 | cp.full);
                context.method_25294(swatchX + 1 + sw, swatchY + 1, swatchX + 1 + sw * 2, swatchY + SWATCH_SIZE - 1, 0xFF000000 | cp.half);
                context.method_25294(swatchX + 1 + sw * 2, swatchY + 1, swatchX + 1 + sw * 3, swatchY + SWATCH_SIZE - 1, 0xFF000000 | cp.low);
                context.method_25294(swatchX + 1 + sw * 3, swatchY + 1, swatchX + SWATCH_SIZE - 1, swatchY + SWATCH_SIZE - 1, 0xFF000000 | cp.critical);

                // A custom entry with a null name shows a translated default label.
                String name = cp.name != null ? cp.name : class_1074.method_4662("hpbarplus.preset.custom_default");
                drawGradientText(context, tr, name, swatchX + SWATCH_SIZE + 4, rowY + (ROW_H - 8) / 2, cp.full, cp.critical);

                // Delete button
                int delX = x + POPUP_W - PAD - 8;
                int delY = rowY + (ROW_H - 8) / 2;
                // This 12-by-12 box around the mark only sets the hover colour; mouseClicked tests
                // the same horizontal band over the whole row height.
                boolean delHovered = mouseX >= delX - 2 && mouseX <= delX + 10 && mouseY >= delY - 2 && mouseY <= delY + 10;
                context.method_25303(tr, "\u2715", delX, delY, delHovered ? 0xFFFF5555 : 0xFF888888);
                rowY += ROW_H;
            }
        }

        // ── Separator ──
        context.method_25294(x + PAD, rowY + 1, x + POPUP_W - PAD, rowY + 2, BORDER);
        rowY += 4;

        // ── Name input row ──
        int inputW = 108;
        // Input field
        int inputBorder = editingName ? BORDER_ACCENT : BORDER;
        context.method_25294(x + PAD, rowY, x + PAD + inputW, rowY + ROW_H, inputBorder);
        context.method_25294(x + PAD + 1, rowY + 1, x + PAD + inputW - 1, rowY + ROW_H - 1, 0xFF000000);
        // The grey placeholder appears only while the field is empty and not being edited. While
        // editing, an underscore is appended as a cursor.
        String displayName = nameInput.isEmpty() && !editingName
                ? class_1074.method_4662("hpbarplus.preset.name_placeholder")
                : nameInput;
        int nameColor = nameInput.isEmpty() && !editingName ? 0xFF666666 : 0xFFFFFFFF;
        if (editingName) displayName += "_";
        context.method_25303(tr, displayName, x + PAD + 4, rowY + (ROW_H - 8) / 2, nameColor);

        // Save button
        int saveX = x + PAD + inputW + 4;
        // The save button is 24 pixels wide and starts 4 pixels after the 108-pixel input field.
        boolean saveHovered = mouseX >= saveX && mouseX <= saveX + 24 && mouseY >= rowY && mouseY <= rowY + ROW_H;
        int saveBg = saveHovered ? 0xFF2A2A2A : 0xFF1A1A1A;
        context.method_25294(saveX, rowY, saveX + 24, rowY + ROW_H, BORDER);
        context.method_25294(saveX + 1, rowY + 1, saveX + 23, rowY + ROW_H - 1, saveBg);
        context.method_25303(tr, "\uD83D\uDCBE", saveX + 6, rowY + (ROW_H - 8) / 2, 0xFFFFFFFF);

        // Disable scissor
        context.method_44380();

        // ── Scrollbar ──
        if (totalH > visibleH) {
            // Drawn after clipping ends, in the popup's rightmost 3 pixels.
            int barX = x + POPUP_W - 3;
            float ratio = (float) visibleH / totalH;
            // With total 240 and visible 180: ratio 0.75, barH 135, maxScroll 60. An offset of 30
            // gives barY = y + (int)(0.5 × 45) = y + 22. maxScroll is never zero here because
            // totalH > visibleH.
            int barH = Math.max(8, (int) (visibleH * ratio));
            int maxScroll = totalH - visibleH;
            int barY = y + (int) ((float) scrollOffset / maxScroll * (visibleH - barH));
            context.method_25294(barX, y, barX + 2, y + visibleH, 0x40FFFFFF);
            context.method_25294(barX, barY, barX + 2, barY + barH, 0xAAA020F0);
        }
    }

    /** Draws text with a horizontal gradient between two colors. */
    private void drawGradientText(class_332 ctx, class_327 tr, String text, int x, int y, int colorStart, int colorEnd) {
        int len = text.length();
        if (len == 0) return;
        int drawX = x;
        for (int i = 0; i < len; i++) {
            // The first character gets colorStart and the last gets colorEnd. A one-character
            // string uses colorStart to avoid dividing by zero.
            float t = len == 1 ? 0 : (float) i / (len - 1);
            int color = lerpColor(colorStart, colorEnd, t);
            String ch = String.valueOf(text.charAt(i));
            ctx.method_25303(tr, ch, drawX, y, 0xFF000000 | color);
            // The next character is placed by adding the width that tr.method_1727 returns for
            // this one.
            drawX += tr.method_1727(ch);
        }
    }

    /**
     * Works on the low 24 bits only, so callers add alpha with 0xFF000000. Channels are truncated:
     * 0xFF0000 to 0x0000FF at t = 0.5 gives 0x7F007F.
     */
    private static int lerpColor(int c1, int c2, float t) {
        int r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
        int r2 = (c2 >> 16) & 0xFF, g2 = (c2 >> 8) & 0xFF, b2 = c2 & 0xFF;
        int r = (int) (r1 + (r2 - r1) * t);
        int g = (int) (g1 + (g2 - g1) * t);
        int b = (int) (b1 + (b2 - b1) * t);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Returns true for every click while visible, so the popup consumes clicks meant for what lies
     * beneath it; a click outside also closes it.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible) return false;

        // Close when clicking outside
        int visibleH = getVisibleHeight();
        // The inside test includes the 2-pixel outline, matching the drawn frame.
        boolean inside = mouseX >= x - 2 && mouseX <= x + POPUP_W + 2 && mouseY >= y - 2 && mouseY <= y + visibleH + 2;
        if (!inside) {
            close();
            return true;
        }
        if (button != 0) return true; // consume right/middle click

        // Content is drawn shifted by the scroll offset
        double adjMouseY = mouseY + scrollOffset;

        HealthConfig cfg = ConfigManager.config;
        List<HealthConfig.CustomPresetEntry> customs = cfg != null
                ? cfg.colors.customPresets : List.of();

        // Built-in presets
        ColorPreset[] builtins = ColorPreset.values();
        // The same starting row as in render, but without the scroll shift, because adjMouseY
        // already includes it.
        int rowY = y + PAD + 12;
        for (ColorPreset preset : builtins) {
            if (preset == ColorPreset.CUSTOM) continue;
            if (mouseX >= x && mouseX <= x + POPUP_W && adjMouseY >= rowY && adjMouseY < rowY + ROW_H) {
                if (callback != null) callback.onPresetSelected(preset, null);
                close();
                return true;
            }
            rowY += ROW_H;
        }

        // Custom presets
        if (!customs.isEmpty()) {
            // Skips the separator gap drawn before the custom rows.
            rowY += 4;
            for (int i = 0; i < customs.size(); i++) {
                if (mouseX >= x && mouseX <= x + POPUP_W && adjMouseY >= rowY && adjMouseY < rowY + ROW_H) {
                    int delX = x + POPUP_W - PAD - 8;
                    // Uses the same horizontal band as the delete hover box in render.
                    if (mouseX >= delX - 2 && mouseX <= delX + 10) {
                        // Returns right after removal, so the loop never reads past the shrunk
                        // list. The popup stays open, the next render lays out one row fewer, and
                        // the offset is kept within the shorter content.
                        customs.remove(i);
                        scrollOffset = Math.min(scrollOffset, getTotalHeight() - getVisibleHeight());
                        ConfigManager.save();
                        return true;
                    }
                    if (callback != null) callback.onPresetSelected(null, customs.get(i));
                    close();
                    return true;
                }
                rowY += ROW_H;
            }
        }

        // Name input
        rowY += 4;
        // Must stay equal to inputW in render, or clicks would miss the drawn field and save
        // button.
        int inputW = 108;
        if (mouseX >= x + PAD && mouseX < x + PAD + inputW && adjMouseY >= rowY && adjMouseY < rowY + ROW_H) {
            editingName = true;
            return true;
        }

        // Save button
        int saveX = x + PAD + inputW + 4;
        if (mouseX >= saveX && mouseX <= saveX + 24 && adjMouseY >= rowY && adjMouseY <= rowY + ROW_H) {
            saveCustomPreset();
            return true;
        }

        // A click inside the popup but not on any control ends name editing.
        editingName = false;
        return true;
    }

    /**
     * Returns true inside the popup even when there is nothing to scroll, so the wheel does not
     * reach what lies beneath it.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (!visible) return false;
        int visibleH = getVisibleHeight();
        boolean inside = mouseX >= x - 2 && mouseX <= x + POPUP_W + 2 && mouseY >= y - 2 && mouseY <= y + visibleH + 2;
        if (!inside) return false;
        int totalH = getTotalHeight();
        if (totalH <= visibleH) return true;
        int maxScroll = totalH - visibleH;
        // A positive verticalAmount moves content back toward the top: 1.0 subtracts 20 pixels and
        // 0.5 subtracts 10, clamped to 0..maxScroll.
        scrollOffset = Math.clamp(scrollOffset - (int) (verticalAmount * ROW_H), 0, maxScroll);
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While editing, every key is consumed, including keys with no effect here.
        if (!visible || !editingName) return false;
        // Removes the last character; on an empty input this falls through to the final return
        // true.
        if (keyCode == 259 && !nameInput.isEmpty()) {
            nameInput = nameInput.substring(0, nameInput.length() - 1);
            return true;
        }
        // Saves with the current text and leaves the popup open.
        if (keyCode == 257) {
            saveCustomPreset();
            return true;
        }
        return true;
    }

    /**
     * Accepts at most 16 characters, all printable ASCII from 32 to 126. Other characters return
     * false so the caller may handle them.
     */
    public boolean charTyped(char chr, int modifiers) {
        if (!visible || !editingName) return false;
        if (nameInput.length() < 16 && chr >= 32 && chr < 127) {
            nameInput += chr;
            return true;
        }
        return false;
    }

    /**
     * Stores a snapshot of the four current config colours under the typed name. Names are not
     * checked for duplicates, and the popup stays open with the new row added on the next render.
     */
    private void saveCustomPreset() {
        HealthConfig cfg = ConfigManager.config;
        // Without a config, nothing is saved and the typed text is kept.
        if (cfg == null) return;
        String name = nameInput.trim();
        if (name.isEmpty()) {
            // A blank name becomes a numbered default: with two entries already saved, it is
            // "Custom 3".
            name = "Custom " + (cfg.colors.customPresets.size() + 1);
        }
        HealthConfig.CustomPresetEntry entry = new HealthConfig.CustomPresetEntry(
                name,
                cfg.colors.fullColor,
                cfg.colors.halfColor,
                cfg.colors.lowColor,
                cfg.colors.criticalColor
        );
        cfg.colors.customPresets.add(entry);
        ConfigManager.save();
        nameInput = "";
        editingName = false;
    }
}
