// Stand-in for the game's OrderedRenderCommandQueue: one recording queue serves every order.
package net.minecraft;

public class class_11659 extends class_11785 {
    public class_11785 method_73529(int order) {
        return this;
    }
}
