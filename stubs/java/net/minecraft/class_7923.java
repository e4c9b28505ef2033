// Stand-in for the game's Registries: only ENTITY_TYPE, holding the stand-in's entity types.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1299<?>> field_41177 =
            new class_7922<>(class_1299.ALL, type -> class_2960.method_60655("minecraft", type.path));
}
