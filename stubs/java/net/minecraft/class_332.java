// Stand-in for the game's DrawContext: paints fills, gradients, text and textures into a java.awt image.
package net.minecraft;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class class_332 {
    private final Graphics2D g;

    public class_332(BufferedImage image) {
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        g.setPaint(new GradientPaint(x1, y1, new Color(top, true), x1, y2, new Color(bottom, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_27534(class_327 tr, class_2561 text, int centerX, int y, int argb) {
        int[] x = {centerX - tr.method_1727(text.getString()) / 2};
        text.visitParts((part, rgb) -> {
            method_51433(tr, part, x[0], y, rgb == null ? argb : (argb & 0xFF000000) | rgb, true);
            x[0] += tr.method_1727(part);
        }, null);
    }

    public void method_25303(class_327 tr, String text, int x, int y, int argb) {
        method_51433(tr, text, x, y, argb, true);
    }

    public void method_51433(class_327 tr, String text, int x, int y, int argb, boolean shadow) {
        if ((argb >>> 24) == 0) return;
        g.setFont(tr.font);
        if (shadow) {
            g.setColor(new Color((argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2), true));
            g.drawString(text, x + 1, y + 1 + tr.ascent());
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + tr.ascent());
    }

    /**
     * Replaces any current clip. The game instead pushes onto a scissor stack and intersects with
     * the enclosing area, so nested areas and method_44380 behave differently here: this drops all
     * clipping rather than restoring the outer area.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        g.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        g.setClip(null);
    }

    /** Draws the part (u1..u2, v1..v2) of the texture registered under id over the box (x1, y1)..(x2, y2). */
    public void method_70845(class_2960 id, int x1, int y1, int x2, int y2, float u1, float u2, float v1, float v2) {
        // Reads the texture's pixels on every call instead of a GPU copy, so edits show even
        // without method_4524. The game needs that upload first.
        class_1043 texture = class_310.method_1551().method_1531().get(id);
        class_1011 image = texture == null ? null : texture.method_4525();
        if (image == null) return;
        BufferedImage argb = new BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < image.width; x++) {
            for (int y = 0; y < image.height; y++) {
                int abgr = image.getColor(x, y);
                argb.setRGB(x, y, (abgr & 0xFF00FF00) | ((abgr & 0xFF) << 16) | ((abgr >> 16) & 0xFF));
            }
        }
        g.drawImage(argb, x1, y1, x2, y2, (int) (u1 * image.width), (int) (v1 * image.height),
                (int) (u2 * image.width), (int) (v2 * image.height), null);
    }
}
