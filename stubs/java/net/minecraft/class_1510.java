// Stand-in for the game's EnderDragonEntity, a boss.
package net.minecraft;

public class class_1510 extends class_1309 {
    public class_1510(class_1299<?> type) {
        super(type);
    }
}
