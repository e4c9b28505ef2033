// Stand-in for the game's Registry: a fixed list of values, each with its id.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public class class_7922<T> implements Iterable<T> {
    private final List<T> values;
    private final Function<T, class_2960> ids;

    class_7922(List<T> values, Function<T, class_2960> ids) {
        this.values = values;
        this.ids = ids;
    }

    public class_2960 method_10221(T value) {
        return ids.apply(value);
    }

    @Override
    public Iterator<T> iterator() {
        return values.iterator();
    }
}
