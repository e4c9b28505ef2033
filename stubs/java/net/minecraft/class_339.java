// Stand-in for the game's ClickableWidget: a box with a message that can be clicked, hovered and focused.
package net.minecraft;

public abstract class class_339 {
    private final int x, y, width, height;
    private class_2561 message;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public int method_25368() { return width; }

    public int method_25364() { return height; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    public boolean method_49606() { return hovered; }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        hovered = isMouseOver(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    protected void method_37021(class_6382 builder) {
    }

    /**
     * Empty here, and method_25402 never calls it. The game's widget plays the button click sound
     * and calls this from its click handler before method_25348.
     */
    public void method_25354(class_1144 soundManager) {
    }

    public void method_25348(class_11909 click, boolean doubled) {
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22763 || !field_22764 || click.method_74245() != 0 || !isMouseOver(click.comp_4798(), click.comp_4799())) return false;
        method_25348(click, doubled);
        return true;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }
}
