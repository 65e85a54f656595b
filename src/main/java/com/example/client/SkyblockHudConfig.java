/*
 * Holds every HUD setting as a public field with a default value, stored as pretty-printed JSON in
 * skyblock-hud.json inside the Fabric config directory. load lets Gson map the file onto this
 * class. If the file is missing, cannot be read or parsed, or parses to null, a default instance
 * is used instead and written back at once. In that case the file that could not be read is
 * overwritten with defaults.
 */
package com.example.client;

import com.example.ExampleMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class SkyblockHudConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("skyblock-hud.json");

	public int x = 4;
	public int y = 4;
	public int commX = 4;
	public int commY = 120;
	public int powderX = 4;
	public int powderY = 220;
	public boolean enabled = true;
	public boolean hypixelOnly = true;
	public int comboSeconds = 5;
	public int minerDurationSeconds = 30;
	public int minerCooldownSeconds = 60;
	public boolean hideInactiveTimers = true;
	public int backgroundAlpha = 170;
	public boolean showTitle = true;
	public boolean showCommissions = true;
	public boolean showPowders = true;
	public float hudScale = 1.0f;
	public boolean showStatsBar = true;
	public int statsBarX = 60;
	public int statsBarY = 4;
	public boolean miningZoneOnly = true;

	public static SkyblockHudConfig load() {
		if (Files.exists(PATH)) {
			try {
				String json = Files.readString(PATH);
				SkyblockHudConfig config = GSON.fromJson(json, SkyblockHudConfig.class);
				if (config != null) {
					return config;
				}
			} catch (Exception exception) {
				ExampleMod.LOGGER.warn("Could not load SkyBlock HUD config, using defaults.", exception);
			}
		}

		SkyblockHudConfig config = new SkyblockHudConfig();
		config.save();
		return config;
	}

	public void save() {
		try {
			// The parent directory is created first, so saving also works when the config
			// directory does not exist yet.
			Files.createDirectories(PATH.getParent());
			Files.writeString(PATH, GSON.toJson(this));
		} catch (IOException exception) {
			ExampleMod.LOGGER.warn("Could not save SkyBlock HUD config.", exception);
		}
	}
}
