// Stand-in for the Fabric API (not served here).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
