/*
 * One gradient colour at a position; the no-argument form gives position 0 with colour 0xFFFFFF.
 */
package org.talvonor.hpbarplus.config;

public class GradientStop {
    public float position;
    public int color;

    public GradientStop() {
        this(0f, 0xFFFFFF);
    }

    public GradientStop(float position, int color) {
        this.position = position;
        this.color = color;
    }
}
