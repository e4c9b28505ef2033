// Stand-in for the game's MutableText: the one kind of Text the stand-in makes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        visitParts((text, color) -> out.append(text), null);
        return out.toString();
    }

    @Override
    public void visitParts(BiConsumer<String, Integer> visitor, Integer color) {
        Integer own = style.color() != null ? style.color() : color;
        // Arguments go through String.format, so a Text argument prints as its toString. The
        // game's translatable text inserts the argument's own content instead.
        String content = literal != null ? literal : class_1074.method_4662(key, args);
        if (!content.isEmpty()) visitor.accept(content, own);
        for (class_2561 sibling : siblings) sibling.visitParts(visitor, own);
    }
}
