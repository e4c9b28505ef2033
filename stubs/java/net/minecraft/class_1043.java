// Stand-in for the game's NativeImageBackedTexture: an image that the stand-in draws from directly.
package net.minecraft;

public class class_1043 implements AutoCloseable {
    private class_1011 image;

    public class_1043(String name, int width, int height, boolean useStb) {
        this.image = new class_1011(width, height);
    }

    public class_1011 method_4525() {
        return image;
    }

    /** There is no GPU here: drawing reads the image itself, so an upload has nothing to do. */
    public void method_4524() {
    }

    @Override
    public void close() {
        image = null;
    }
}
