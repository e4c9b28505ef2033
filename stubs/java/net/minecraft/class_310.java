// Stand-in for the game's MinecraftClient: its world, own player, text renderer, screen and managers.
package net.minecraft;

public class class_310 {
    /** The stand-in's window, in scaled GUI pixels. */
    public static final int WIDTH = 480, HEIGHT = 360;
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    /** The open screen, or null in the world. */
    public class_437 field_1755;
    private final class_9779 tickCounter = new class_9779();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_9779 method_61966() {
        return tickCounter;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }
}
