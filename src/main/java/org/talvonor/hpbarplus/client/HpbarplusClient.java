/*
 * Client entry point that loads the settings, then the gradient presets, and then registers the
 * health renderer. ConfigManager.load runs first and creates the shared HPBarPlus folder, which
 * PresetStorage.load does not create itself. The renderer is registered last, after both static
 * stores hold their values.
 */
package org.talvonor.hpbarplus.client;

import net.fabricmc.api.ClientModInitializer;

import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.PresetStorage;
import org.talvonor.hpbarplus.renderer.HealthRenderer;

public class HpbarplusClient implements ClientModInitializer {

    private static final String AUTHOR = "Created by ExampleAuthor (https://profile.example/exampleauthor)";
    private static final String GITHUB = "https://github.com/ExampleAuthor";

    @Override
    public void onInitializeClient() {
        ConfigManager.load();
        PresetStorage.load();
        HealthRenderer.register();
    }
}
