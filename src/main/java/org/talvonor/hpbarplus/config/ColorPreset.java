/*
 * Fixed sets of four RGB colours, one for each health band from full down to critical, which the
 * settings select by name through colors.colorPreset.
 */
package org.talvonor.hpbarplus.config;

public enum ColorPreset {

    DEFAULT(0xFF5555, 0xCC3333, 0x8B1A1A, 0x551111),
    ICE(0xE8F0FF, 0x99CCFF, 0x5588CC, 0x1A3366),
    POISON(0x88FF88, 0x44CC44, 0x228822, 0x0A440A),
    VAMPIRE(0xCC0000, 0x880000, 0x550000, 0x220000),
    GOLD(0xFFDD44, 0xFFAA00, 0xCC7700, 0x884400),
    VOID(0xDD66FF, 0xAA33CC, 0x771199, 0x440066),
    /**
     * CUSTOM holds no colours of its own here.
     */
    CUSTOM(0x000000, 0x000000, 0x000000, 0x000000);

    public final int full, half, low, critical;
    public final int primary, secondary;

    ColorPreset(int full, int half, int low, int critical) {
        this.full = full;
        this.half = half;
        this.low = low;
        this.critical = critical;
        // primary and secondary only repeat full and critical.
        this.primary = full;
        this.secondary = critical;
    }
}
