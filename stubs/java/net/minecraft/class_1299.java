// Stand-in for the game's EntityType: a handful of types with their ids, spawn groups, heights and classes.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = new class_1299<>("player", class_1311.field_17715, 1.8f, class_1657::new);
    public static final class_1299<class_1588> ZOMBIE = new class_1299<>("zombie", class_1311.MONSTER, 1.95f, class_1588::new);
    public static final class_1299<class_1588> SKELETON = new class_1299<>("skeleton", class_1311.MONSTER, 1.99f, class_1588::new);
    public static final class_1299<class_1588> CREEPER = new class_1299<>("creeper", class_1311.MONSTER, 1.7f, class_1588::new);
    public static final class_1299<class_1309> COW = new class_1299<>("cow", class_1311.CREATURE, 1.4f, class_1309::new);
    public static final class_1299<class_1309> PIG = new class_1299<>("pig", class_1311.CREATURE, 0.9f, class_1309::new);
    public static final class_1299<class_1309> VILLAGER = new class_1299<>("villager", class_1311.field_17715, 1.95f, class_1309::new);
    public static final class_1299<class_1309> IRON_GOLEM = new class_1299<>("iron_golem", class_1311.field_17715, 2.7f, class_1309::new);
    public static final class_1299<class_1309> ARMOR_STAND = new class_1299<>("armor_stand", class_1311.field_17715, 1.975f, class_1309::new);
    public static final class_1299<class_1510> ENDER_DRAGON = new class_1299<>("ender_dragon", class_1311.MONSTER, 8f, class_1510::new);
    public static final class_1299<class_1528> WITHER = new class_1299<>("wither", class_1311.MONSTER, 3.5f, class_1528::new);

    /**
     * ALL holds only these eleven types, far fewer than the game registers.
     */
    static final List<class_1299<?>> ALL = List.of(PLAYER, ZOMBIE, SKELETON, CREEPER, COW, PIG, VILLAGER,
            IRON_GOLEM, ARMOR_STAND, ENDER_DRAGON, WITHER);

    final String path;
    private final class_1311 spawnGroup;
    final float height;
    private final Function<class_1299<T>, T> factory;

    private class_1299(String path, class_1311 spawnGroup, float height, Function<class_1299<T>, T> factory) {
        this.path = path;
        this.spawnGroup = spawnGroup;
        this.height = height;
        this.factory = factory;
    }

    public class_1311 method_5891() {
        return spawnGroup;
    }

    public String method_5882() {
        return "entity.minecraft." + path;
    }

    /** Makes a new entity of this type, of the class that the game uses for it. */
    public T create() {
        return factory.apply(this);
    }
}
