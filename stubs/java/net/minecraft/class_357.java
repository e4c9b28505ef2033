// Stand-in for the game's SliderWidget: a value from 0 to 1 set by clicking or dragging along it.
package net.minecraft;

/**
 * Arrow keys leave the value alone here. The game's slider steps the value on left and right.
 */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        setValueFromMouse(click.comp_4798());
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        setValueFromMouse(click.comp_4798());
        return true;
    }

    private void setValueFromMouse(double mouseX) {
        double value = Math.clamp((mouseX - (method_46426() + 4)) / (method_25368() - 8), 0.0, 1.0);
        if (value != field_22753) {
            field_22753 = value;
            method_25344();
        }
        method_25346();
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + method_25368(), y + method_25364(), 0xFF202020);
        int handleX = x + (int) (field_22753 * (method_25368() - 8));
        context.method_25294(handleX, y, handleX + 8, y + method_25364(), field_22763 ? 0xFF808080 : 0xFF404040);
        context.method_27534(class_310.method_1551().field_1772, method_25369(), x + method_25368() / 2,
                y + (method_25364() - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
