/*
 * Holds only the mod's shared logger, named skyblock-hud.
 */
package com.example;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod {
	public static final Logger LOGGER = LoggerFactory.getLogger("skyblock-hud");
}
