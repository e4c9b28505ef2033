/*
 * Common entry point that does no work at startup; all setup happens in the client initializer.
 */
package org.talvonor.hpbarplus;

import net.fabricmc.api.ModInitializer;

public class Hpbarplus implements ModInitializer {
    public void onInitialize() {}
}
