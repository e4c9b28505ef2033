// Stand-in for the game's Monster: the mark of hostile mobs.
package net.minecraft;

public interface class_1569 {
}
