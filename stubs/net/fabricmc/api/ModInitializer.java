// Stand-in for the loader's main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
