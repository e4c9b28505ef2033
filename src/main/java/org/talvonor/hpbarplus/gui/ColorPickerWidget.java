/*
 * Floating colour editor that holds one colour three ways: as hue, saturation and brightness, as a
 * packed RGB int, and as a six-digit hex string, and keeps them in step. open seeds all three from
 * an RGB value. Presses and drags on the spectrum or hue bar pass through updateSpectrum or
 * updateHueBar into updateColor, while typed or pasted hex passes through tryApplyHex, and both
 * paths report the new RGB to the callback. render draws from that state each frame and rebuilds
 * the spectrum texture only after a hue change sets textureDirty. mouseClicked and the update
 * helpers repeat render's offsets, so layout edits must change them together.
 */
package org.talvonor.hpbarplus.gui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1074;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Floating HSB color picker widget styled in the mod's dark mode.
 * Contains a 2D spectrum rectangle for saturation+brightness,
 * a vertical hue bar on the right, and a hex text input with clipboard paste.
 */
public class ColorPickerWidget implements AutoCloseable {

    /**
     * Top-left of the panel body; the outer bands drawn in render and the inBounds test in
     * mouseClicked reach two pixels beyond it.
     */
    private int x, y;                                     // top-left position
    private final int spectrumW = 128;
    private final int spectrumH = 128;
    private final int barW = 16;
    private final int padding = 4;

    // Current HSB state
    private float hue = 0;
    private float saturation = 1;
    private float brightness = 1;

    // State
    private boolean visible = false;
    private boolean draggingSpectrum = false;
    private boolean draggingBar = false;
    /**
     * Meant as RGB only: updateColor masks off alpha and tryApplyHex parses at most six digits,
     * but open stores initialColor exactly as given.
     */
    private int currentColor = 0xFFFFFF; // RGB, no alpha
    private ColorCallback callback;

    // Hex input state
    private String hexInput = "FFFFFF";
    /**
     * While true, keyPressed and charTyped act on hexInput and render appends an underscore caret.
     */
    private boolean editingHex = false;

    // Dynamic spectrum texture
    private class_1043 spectrumTexture;
    private class_2960 spectrumTextureId;
    /**
     * The spectrum image depends only on hue, so this is set on each hue change and render
     * repaints when it is true.
     */
    private boolean textureDirty = true;

    public interface ColorCallback {
        void onColorChanged(int color);
    }

    /**
     * Opens the picker at the given position with the given initial color.
     */
    public void open(int x, int y, int initialColor, ColorCallback callback) {
        this.x = x;
        this.y = y;
        this.callback = callback;
        this.currentColor = initialColor;
        this.visible = true;
        this.editingHex = false;

        // Convert initial color to HSB
        int r = (initialColor >> 16) & 0xFF;
        int g = (initialColor >> 8) & 0xFF;
        int b = initialColor & 0xFF;
        float[] hsb = Color.RGBtoHSB(r, g, b, null);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.brightness = hsb[2];
        // The mask drops any alpha bits, so the field always shows exactly six upper-case digits.
        this.hexInput = String.format("%06X", initialColor & 0xFFFFFF);

        // Mark texture for regeneration
        this.textureDirty = true;
    }

    @Override
    public void close() {
        // Only hides the panel and ends drags and editing; the texture stays alive for reuse and
        // is released only by destroy.
        visible = false;
        draggingSpectrum = false;
        draggingBar = false;
        editingHex = false;
    }

    public boolean isVisible() { return visible; }

    /**
     * Returns the total width of the picker panel (spectrum + bar + padding).
     */
    public int getTotalWidth() {
        // With the current sizes this is 4 + 128 + 4 + 16 + 4 = 156 pixels.
        return padding + spectrumW + padding + barW + padding;
    }

    /**
     * Returns the total height of the picker panel (title + spectrum + hex input + padding).
     */
    public int getTotalHeight() {
        // A fixed number, not a sum of the fields, so changing spectrumH, padding or the hex row
        // does not change it; render and the inBounds test both rely on it.
        return 182;
    }

    /**
     * Creates the 128 by 128 texture once and pairs it with the id
     * hpbarplus:dynamic/color_picker_spectrum through method_4616, so render can draw it by that
     * id; later calls do nothing until destroy clears spectrumTexture.
     */
    private void ensureTexture() {
        if (spectrumTexture == null) {
            spectrumTexture = new class_1043("color_picker_spectrum", spectrumW, spectrumH, false);
            spectrumTextureId = class_2960.method_60655("hpbarplus", "dynamic/color_picker_spectrum");
            class_310.method_1551().method_1531().method_4616(spectrumTextureId, spectrumTexture);
        }
    }

    /**
     * Repaints every pixel for the current hue: columns give saturation 0 to 127/128 from left to
     * right, and rows give brightness 1 down to 1/128, so the bottom row never reaches zero
     * brightness.
     */
    private void updateTexture() {
        ensureTexture();
        class_1011 image = spectrumTexture.method_4525();
        // With no image, textureDirty stays true, so render tries again on the next frame.
        if (image == null) return;

        for (int sx = 0; sx < spectrumW; sx++) {
            for (int sy = 0; sy < spectrumH; sy++) {
                float s = (float) sx / spectrumW;
                float b = 1.0f - (float) sy / spectrumH;
                int argb = Color.HSBtoRGB(hue, s, b);
                // Color.HSBtoRGB returns: 0xFFRRGGBB (ARGB with alpha always FF)
                // The image expects 0xAABBGGRR (little-endian byte order)
                int alpha = 0xFF;
                int red = (argb >> 16) & 0xFF;
                int green = (argb >> 8) & 0xFF;
                int blue = argb & 0xFF;
                // Example: hue 0, sx 64, sy 0 gives s 0.5 and b 1, HSBtoRGB returns 0xFFFF8080,
                // and the pixel is stored as 0xFF8080FF.
                int abgr = (alpha << 24) | (blue << 16) | (green << 8) | red;
                image.method_4305(sx, sy, abgr);
            }
        }

        spectrumTexture.method_4524();
        textureDirty = false;
    }

    /**
     * Renders the color picker panel as a single cohesive floating card.
     */
    public void render(class_332 context, int mouseX, int mouseY) {
        if (!visible) return;

        int totalW = getTotalWidth();
        int totalH = getTotalHeight();

        // Outer border / glow effect
        context.method_25294(x - 2, y - 2, x + totalW + 2, y + totalH + 2, 0xFFA020F0);

        // Border
        context.method_25294(x - 1, y - 1, x + totalW + 1, y + totalH + 1, 0xFF333333);

        // Background
        context.method_25294(x, y, x + totalW, y + totalH, 0xF0111111);

        // Title
        int curY = y + padding;
        context.method_25303(class_310.method_1551().field_1772,
            class_1074.method_4662("hpbarplus.config.color_picker"),
            x + padding, curY, 0xFFD050FF);
        // Counting the title as 10 pixels plus padding gives the y + 18 offset that mouseClicked,
        // updateSpectrum and updateHueBar hard-code.
        curY += 10 + padding;

        // Spectrum texture
        int specX = x + padding;
        int specY = curY;
        // Regenerating before the draw keeps the shown spectrum matched to the current hue; the
        // null check also covers the first frame and any frame after destroy.
        if (textureDirty || spectrumTexture == null) {
            updateTexture();
        }
        if (spectrumTextureId != null) {
            context.method_70845(spectrumTextureId,
                specX, specY, specX + spectrumW, specY + spectrumH, 0.0f, 1.0f, 0.0f, 1.0f);
        }

        // Spectrum cursor (crosshair at current s,b position)
        int cursorX = specX + (int) (saturation * spectrumW);
        // Brightness 1 maps to the top row and 0 to the bottom; e.g. saturation 0.5 and brightness
        // 0.25 put the marker 64 right of and 96 below the spectrum corner.
        int cursorY = specY + (int) ((1 - brightness) * spectrumH);
        // A 4-pixel white square is drawn first, then a 2-pixel square of the current colour
        // inside it, so the marker shows against any spectrum colour.
        context.method_25294(cursorX - 2, cursorY - 2, cursorX + 2, cursorY + 2, 0xFFFFFFFF);
        context.method_25294(cursorX - 1, cursorY - 1, cursorX + 1, cursorY + 1, currentColor | 0xFF000000);

        // Hue bar
        int barX = specX + spectrumW + padding;
        int barY = curY;
        // Draws the bar one row at a time at full saturation and brightness, with hue by/128
        // running from 0 at the top to 127/128 at the bottom; there is no texture, so this repeats
        // every frame.
        for (int by = 0; by < spectrumH; by++) {
            float h = (float) by / spectrumH;
            int c = Color.HSBtoRGB(h, 1.0f, 1.0f);
            context.method_25294(barX, barY + by, barX + barW, barY + by + 1,
                c | 0xFF000000);
        }
        // Hue cursor
        int hueCursorY = barY + (int) (hue * spectrumH);
        // A 2-pixel white line, one pixel wider than the bar on each side, placed at hue * 128 so
        // it lines up with the rows above.
        context.method_25294(barX - 1, hueCursorY - 1, barX + barW + 1, hueCursorY + 1, 0xFFFFFFFF);

        // Moves past the spectrum to the hex row, which mouseClicked finds with the same offsets
        // and the same 80 by 16 size.
        curY += spectrumH + padding;

        // Hex input field
        int hexW = 80;
        int hexH = 16;
        // The accent border shows that the field is being edited.
        int hexBorderColor = editingHex ? 0xFFA020F0 : 0xFF222222;
        context.method_25294(x + padding, curY, x + padding + hexW, curY + hexH, hexBorderColor);
        context.method_25294(x + padding + 1, curY + 1, x + padding + hexW - 1, curY + hexH - 1, 0xFF000000);

        // Hex text
        String displayText = "#" + hexInput;
        if (editingHex) displayText += "_";
        context.method_51433(class_310.method_1551().field_1772, displayText,
            x + padding + 4, curY + 4, 0xFFFFFFFF, true);

        // Preview swatch next to hex input
        int previewX = x + padding + hexW + 4;
        // The swatch sits 4 pixels right of the hex field and shows currentColor with alpha forced
        // opaque.
        context.method_25294(previewX, curY, previewX + 16, curY + hexH, 0xFF000000);
        context.method_25294(previewX + 1, curY + 1, previewX + 15, curY + hexH - 1,
            currentColor | 0xFF000000);
    }

    /**
     * Handles mouse click. Returns true if the click was inside the picker and handled.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible) return false;

        int totalW = getTotalWidth();
        int totalH = getTotalHeight();

        // The hit area includes the two-pixel outer band drawn around the panel.
        boolean inBounds = mouseX >= x - 2 && mouseX <= x + totalW + 2
            && mouseY >= y - 2 && mouseY <= y + totalH + 2;

        // Other buttons change nothing but still report whether they landed on the panel.
        if (button != 0) return inBounds; // only consume left-click inside

        int curY = y + padding + 10 + padding;
        int specX = x + padding;
        int specY = curY;

        // Spectrum area
        if (mouseX >= specX && mouseX < specX + spectrumW
            && mouseY >= specY && mouseY < specY + spectrumH) {
            // Setting this lets mouseDragged keep updating after the pointer leaves the spectrum,
            // with values clamped to its edges.
            draggingSpectrum = true;
            updateSpectrum(mouseX, mouseY);
            return true;
        }

        // Hue bar
        int barX = specX + spectrumW + padding;
        if (mouseX >= barX && mouseX < barX + barW
            && mouseY >= specY && mouseY < specY + spectrumH) {
            draggingBar = true;
            updateHueBar(mouseY);
            return true;
        }

        // Hex input click — just toggle editing
        curY += spectrumH + padding;
        // The 80 by 16 box matches hexW and hexH in render; clicking it only starts editing and
        // leaves hexInput unchanged.
        if (mouseX >= x + padding && mouseX < x + padding + 80
            && mouseY >= curY && mouseY < curY + 16) {
            editingHex = true;
            return true;
        }

        // Close if clicked outside
        if (!inBounds) {
            // A click outside closes the picker and still returns true, so it is consumed.
            close();
            return true;
        }

        // A left click inside the panel but on no control ends hex editing without applying
        // partial input.
        editingHex = false;
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (!visible || button != 0) return false;
        // Only a drag that began on a control in mouseClicked moves the colour; mouseReleased and
        // close clear both flags.
        if (draggingSpectrum) {
            updateSpectrum(mouseX, mouseY);
            return true;
        }
        if (draggingBar) {
            updateHueBar(mouseY);
            return true;
        }
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (!visible) return false;
        draggingSpectrum = false;
        draggingBar = false;
        // Returns false even while visible, so the release is never consumed here.
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !editingHex) return false;

        // Backspace
        if (keyCode == 259 && !hexInput.isEmpty()) {
            // Each deletion re-runs tryApplyHex, which changes nothing until the field is back to
            // six digits.
            hexInput = hexInput.substring(0, hexInput.length() - 1);
            tryApplyHex();
            return true;
        }
        // Enter
        if (keyCode == 257) {
            editingHex = false;
            // A shorter entry is left unapplied and the previous colour stays.
            tryApplyHex();
            return true;
        }
        // Ctrl+V clipboard paste (GLFW_KEY_V = 86)
        if (keyCode == 86 && (modifiers & 2) != 0) { // GLFW_MOD_CONTROL
            try {
                String clipboard = Toolkit.getDefaultToolkit()
                    .getSystemClipboard().getData(DataFlavor.stringFlavor)
                    .toString().trim();
                // Extract hex digits, possibly with # prefix
                if (clipboard.startsWith("#")) {
                    clipboard = clipboard.substring(1);
                }
                // Filter to valid hex chars
                StringBuilder valid = new StringBuilder();
                // Keeps the first six hex digits found anywhere in the trimmed text, after
                // dropping one leading #, and upper-cases them; e.g. #12ab-cd9 becomes 12ABCD.
                // Fewer than six digits replace the field without applying.
                for (char ch : clipboard.toCharArray()) {
                    if (valid.length() < 6 && "0123456789ABCDEFabcdef".indexOf(ch) >= 0) {
                        valid.append(Character.toUpperCase(ch));
                    }
                }
                // An empty result leaves the previous input untouched.
                if (valid.length() > 0) {
                    hexInput = valid.toString();
                    tryApplyHex();
                }
            } catch (Exception ignored) {
                // Clipboard access may fail; just ignore
            }
            // Ctrl+V is consumed even when reading the clipboard throws.
            return true;
        }
        // Every other key is swallowed while editing.
        return true;
    }

    public boolean charTyped(char chr, int modifiers) {
        if (!visible || !editingHex) return false;
        // Non-hex characters return false and pass on to other handlers.
        if ("0123456789ABCDEFabcdef".indexOf(chr) >= 0) {
            // A seventh digit starts over instead of being refused: typing 1 after FF00AA leaves
            // just 1.
            if (hexInput.length() >= 6) {
                hexInput = "";
            }
            hexInput += Character.toUpperCase(chr);
            tryApplyHex();
            return true;
        }
        return false;
    }

    private void tryApplyHex() {
        // Input shorter than six digits is ignored, leaving currentColor and the cursors as they
        // were.
        if (hexInput.length() == 6) {
            try {
                int color = Integer.parseInt(hexInput, 16);
                currentColor = color;
                // The HSB conversion moves the cursors to follow typed input.
                float[] hsb = Color.RGBtoHSB(
                    (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, null);
                // Only rebuild texture when hue actually changes
                if (Math.abs(hsb[0] - hue) > 0.001f) {
                    // A hue shift of at most 0.001 keeps the old texture; the hue is still copied
                    // in both branches.
                    hue = hsb[0];
                    textureDirty = true;
                } else {
                    hue = hsb[0];
                }
                saturation = hsb[1];
                brightness = hsb[2];
                // The callback runs after all state is updated, and a null callback is skipped.
                if (callback != null) {
                    callback.onColorChanged(currentColor);
                }
            } catch (NumberFormatException ignored) {}
        }
    }

    private void updateSpectrum(double mouseX, double mouseY) {
        int specX = x + padding;
        int specY = y + padding + 10 + padding;
        // Maps the pointer to saturation and brightness and clamps both, so dragging past an edge
        // pins the value to 0 or 1; e.g. 32 right of and 96 below the corner give 0.25 and 0.25.
        saturation = Math.clamp((float) (mouseX - specX) / spectrumW, 0, 1);
        brightness = 1.0f - Math.clamp((float) (mouseY - specY) / spectrumH, 0, 1);
        updateColor();
    }

    private void updateHueBar(double mouseY) {
        int specY = y + padding + 10 + padding;
        // The top of the bar is hue 0 and the bottom clamps to 1, which HSBtoRGB treats like 0; an
        // unchanged hue does not mark the texture dirty.
        float newHue = Math.clamp((float) (mouseY - specY) / spectrumH, 0, 1);
        if (newHue != hue) {
            hue = newHue;
            textureDirty = true;
        }
        updateColor();
    }

    private void updateColor() {
        // Masks off the alpha byte that HSBtoRGB sets, then rewrites hexInput, so a drag
        // overwrites any half-typed hex.
        currentColor = Color.HSBtoRGB(hue, saturation, brightness) & 0xFFFFFF;
        hexInput = String.format("%06X", currentColor);
        if (callback != null) {
            callback.onColorChanged(currentColor);
        }
    }

    /**
     * Releases the texture and clears the field; a later render creates a new one through
     * ensureTexture.
     */
    public void destroy() {
        if (spectrumTexture != null) {
            spectrumTexture.close();
            spectrumTexture = null;
        }
    }
}
