// Stand-in for the game's SoundManager: the stand-in has no sound, so it plays nothing.
package net.minecraft;

public class class_1144 {
}
