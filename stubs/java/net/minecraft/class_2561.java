// Stand-in for the game's Text: literal or translatable content, a style and appended parts.
package net.minecraft;

import java.util.function.BiConsumer;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    String getString();

    /** Hands each run of text, in order, with its RGB colour, or the given one where it has none. */
    void visitParts(BiConsumer<String, Integer> visitor, Integer color);
}
