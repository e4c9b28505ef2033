// Stand-in for the game's RenderTickCounter: the stand-in draws frames at the end of a tick.
package net.minecraft;

public class class_9779 {
    public float tickProgress = 1f;

    public float method_60637(boolean ignoreFreeze) {
        return tickProgress;
    }
}
