/*
 * Client entry point. load must run before registerKeybind, which picks its tick listener from the
 * key name that load sets.
 */
package org.syvonex.breakdown;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BreakdownClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BreakdownConfig.load();
        BreakdownConfig.registerKeybind();
        System.out.println("[Breakdown] Client initialized!");
    }
}
