// Stand-in for the game's RenderCommandQueue: records each label submitted instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11785 {
    /** A submitted label: its position relative to the camera, its text and whether it shows through walls. */
    public record Label(class_243 offset, class_2561 text, boolean seeThrough) {}

    public final List<Label> labels = new ArrayList<>();

    public void method_73482(class_4587 matrices, class_243 offset, int y, class_2561 text, boolean seeThrough,
                             int light, double squaredDistance, class_12075 camera) {
        labels.add(new Label(new class_243(matrices.x + offset.field_1352, matrices.y + offset.field_1351 + y,
                matrices.z + offset.field_1350), text, seeThrough));
    }
}
