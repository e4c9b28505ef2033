// Stand-in for the game's Screen: keeps its widgets, draws them and hands them clicks, drags, keys and typing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    public class_310 field_22787;
    public int field_22789, field_22790;
    public class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused, dragging;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37067() {
        children.clear();
    }

    public List<class_339> method_25396() {
        return children;
    }

    /** The widget that keys and typed text go to. */
    public class_339 focused() {
        return focused;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : List.copyOf(children)) {
            if (child.method_25402(click, doubled)) {
                focused = child;
                dragging = child;
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return dragging != null && click.method_74245() == 0 && dragging.method_25403(click, offsetX, offsetY);
    }

    public boolean method_25406(class_11909 click) {
        class_339 released = dragging;
        dragging = null;
        return released != null && released.method_25406(click);
    }

    /** Tab moves the focus to the next active widget; other keys go to the focused one. */
    public boolean method_25404(class_11908 input) {
        // Shift-Tab also steps forward here, and Escape does not close the screen. The game's
        // Screen moves back on Shift-Tab and closes on Escape.
        if (input.comp_4795() == 258) {
            int start = children.indexOf(focused);
            for (int i = 1; i <= children.size(); i++) {
                class_339 next = children.get(Math.floorMod(start + i, children.size()));
                if (next.field_22763 && next.field_22764) {
                    focused = next;
                    return true;
                }
            }
            return false;
        }
        return focused != null && focused.method_25404(input);
    }

    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }

    /**
     * Scrolling is ignored here. The game's screen passes it to the child under the pointer.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
