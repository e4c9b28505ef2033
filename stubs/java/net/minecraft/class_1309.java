// Stand-in for the game's LivingEntity: an entity with health and max health; plain ones are passive mobs.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float health = 20, maxHealth = 20;

    public class_1309(class_1299<?> type) {
        super(type);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }
}
