// Stand-in for Fabric Loader's FabricLoader: the config folder is config/ under the working
// directory, as in the game's run folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() { return INSTANCE; }

	public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }
}
