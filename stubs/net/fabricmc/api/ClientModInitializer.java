// Stand-in for Fabric Loader's ClientModInitializer: the client entrypoint a mod names.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
