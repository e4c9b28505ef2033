/*
 * Pairs of filled and hollow characters used to show health as symbols, one pair for each
 * selectable shape.
 */
package org.talvonor.hpbarplus.config;

public enum HealthSymbol {
    HEART("❤", "♡"),
    DIAMOND("◆", "◇"),
    TRIANGLE("▼", "▽"),
    SUIT_DIAMOND("♦", "♢"),
    SPARKLE("✦", "✧"),
    STAR("✮", "✰"),
    SQUARE("■", "□"),
    CIRCLE("●", "○");

    /**
     * full and empty are single characters.
     */
    public final String full, empty;

    HealthSymbol(String full, String empty) {
        this.full = full;
        this.empty = empty;
    }
}
