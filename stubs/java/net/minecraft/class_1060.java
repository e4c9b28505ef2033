// Stand-in for the game's TextureManager: keeps textures by id, closing one that is replaced.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        class_1043 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    class_1043 get(class_2960 id) {
        return textures.get(id);
    }
}
