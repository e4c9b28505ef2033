// Stand-in for the game's ClientPlayerEntity: the player of this client.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746() {
        super(class_1299.PLAYER);
    }
}
