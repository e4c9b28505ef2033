/*
 * Lets Mod Menu open HPBarConfigScreen as this mod's settings screen, with the parent screen
 * passed to its constructor.
 */
package org.talvonor.hpbarplus.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import org.talvonor.hpbarplus.gui.HPBarConfigScreen;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HPBarConfigScreen::new;
    }
}
