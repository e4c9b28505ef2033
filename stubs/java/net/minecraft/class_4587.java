// Stand-in for the game's MatrixStack: keeps only the translation, all that the mod applies.
package net.minecraft;

public class class_4587 {
    public double x, y, z;

    public void method_22904(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }
}
