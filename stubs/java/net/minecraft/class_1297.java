// Stand-in for the game's Entity: a type, a position and whether it sneaks.
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    public class_243 pos = new class_243(0, 0, 0);
    public boolean sneaking;

    public class_1297(class_1299<?> type) {
        this.type = type;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_243 method_30950(float tickDelta) {
        return pos;
    }

    public float method_17682() {
        return type.height;
    }

    public boolean method_5715() {
        return sneaking;
    }
}
