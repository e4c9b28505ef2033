// Stand-in for the game's SpawnGroup: MONSTER, CREATURE and MISC.
package net.minecraft;

public enum class_1311 {
    MONSTER,
    CREATURE,
    field_17715
}
