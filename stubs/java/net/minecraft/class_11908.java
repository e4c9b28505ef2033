// Stand-in for the game's KeyInput: a GLFW key code, its scancode and the modifier bits.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
