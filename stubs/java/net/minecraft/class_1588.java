// Stand-in for the game's HostileEntity: a living entity that is a Monster.
package net.minecraft;

public class class_1588 extends class_1309 implements class_1569 {
    public class_1588(class_1299<?> type) {
        super(type);
    }
}
