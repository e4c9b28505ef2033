// Stand-in for the game's TextRenderer: measures text in the font that the stand-in draws with.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }

    int ascent() {
        return metrics.getAscent();
    }
}
