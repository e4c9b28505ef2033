// Stand-in for the game's NativeImage: pixels kept as 0xAABBGGRR, as the game's images hold them.
package net.minecraft;

public class class_1011 {
    final int width, height;
    private final int[] pixels;

    class_1011(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void method_4305(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    int getColor(int x, int y) {
        return pixels[y * width + x];
    }
}
