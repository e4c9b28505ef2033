/*
 * Flat button whose look follows field_22763, which chooses between disabled and normal colours,
 * and hover, which gives a lighter variant plus an accent strip. A mouse press arrives through
 * method_25348 and a key through method_25404, which unpacks the input record into keyPressed.
 * Both paths make the same sound call and pass the button itself to onPress.
 */
package org.talvonor.hpbarplus.gui;

import java.util.function.Consumer;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * Styled dark-mode button matching the HP Bar Plus GUI design language.
 */
public class DarkButtonWidget extends class_339 {

    /**
     * The high byte is alpha: the three backgrounds share 0xD0, while the borders and the disabled
     * text are fully opaque.
     */
    private static final int BG_NORMAL = 0xD0181818;
    private static final int BG_HOVER = 0xD0282828;
    private static final int BG_DISABLED = 0xD0101010;
    private static final int BORDER_NORMAL = 0xFF333333;
    private static final int BORDER_HOVER = 0xFF555555;
    private static final int BORDER_DISABLED = 0xFF222222;
    private static final int TEXT_DISABLED = 0xFF666666;

    /**
     * May be null; then a press does nothing, while an accepted key still makes the sound call and
     * returns true.
     */
    private final Consumer<DarkButtonWidget> onPress;

    protected DarkButtonWidget(int x, int y, int width, int height, class_2561 message,
                               Consumer<DarkButtonWidget> onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /**
     * Takes message and callback first and geometry last, and reorders them for the protected
     * constructor.
     */
    public static DarkButtonWidget create(class_2561 message, Consumer<DarkButtonWidget> onPress,
                                          int x, int y, int w, int h) {
        return new DarkButtonWidget(x, y, w, h, message, onPress);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        // The sound and the callback both sit inside the null check, so a button without onPress
        // stays silent on press; the doubled flag is not used.
        if (onPress != null) {
            // Play UI click sound
            this.method_25354(class_310.method_1551().method_1483());
            onPress.accept(this);
        }
    }

    // The game hands a focused widget its keys through method_25404.
    @Override
    public boolean method_25404(class_11908 input) {
        return keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797());
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Acts only on codes 257, 32 and 335 (257 is the code the colour picker treats as Enter),
        // and only while field_22763 and field_22764 are both true; any other key returns false.
        if (this.field_22763 && this.field_22764 && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            this.method_25354(class_310.method_1551().method_1483());
            if (onPress != null) {
                onPress.accept(this);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        boolean hovered = this.method_49606();

        int bg, border;
        // The disabled branch is tested first, so hover never changes a disabled button's colours.
        if (!this.field_22763) {
            bg = BG_DISABLED;
            border = BORDER_DISABLED;
        } else if (hovered) {
            bg = BG_HOVER;
            border = BORDER_HOVER;
        } else {
            bg = BG_NORMAL;
            border = BORDER_NORMAL;
        }

        int x1 = this.method_46426();
        int y1 = this.method_46427();
        // The right and bottom edges are exclusive, so the four 1-pixel border strips below stay
        // within the button's width and height.
        int x2 = x1 + this.method_25368();
        int y2 = y1 + this.method_25364();

        // Background
        context.method_25294(x1, y1, x2, y2, bg);

        // Borders
        context.method_25294(x1, y1, x2, y1 + 1, border); // top
        context.method_25294(x1, y2 - 1, x2, y2, border); // bottom
        context.method_25294(x1, y1, x1 + 1, y2, border);   // left
        context.method_25294(x2 - 1, y1, x2, y2, border);   // right

        // Subtle glow on hover
        if (this.field_22763 && hovered) {
            // A 1-pixel translucent accent line just inside the top border, shown only when
            // enabled and hovered.
            context.method_25294(x1 + 1, y1 + 1, x2 - 1, y1 + 2, 0x60A020F0);
        }

        // Text
        int textColor = this.field_22763 ? 0xFFFFFFFF : TEXT_DISABLED;
        // Centres the label horizontally and, treating text as 8 pixels tall, vertically; e.g. a
        // height of 20 puts the text 6 pixels down.
        context.method_27534(
            class_310.method_1551().field_1772,
            this.method_25369(),
            x1 + this.method_25368() / 2,
            y1 + (this.method_25364() - 8) / 2,
            textColor);
    }
}
