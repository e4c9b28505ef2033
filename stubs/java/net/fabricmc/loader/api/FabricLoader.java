// Stand-in for Fabric Loader's FabricLoader: the game directory is the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game directory's config/ folder. */
    public Path getConfigDir() {
        return Path.of(System.getProperty("user.dir"), "config");
    }
}
