// Stand-in for the game's CameraRenderState: the camera position of a frame.
package net.minecraft;

public class class_12075 {
    public final class_243 field_63078;

    public class_12075(class_243 cameraPos) {
        this.field_63078 = cameraPos;
    }
}
