/*
 * Client entry point that loads the config, builds the shared timers and renderer from it, and
 * connects Fabric client events to them. Rendering draws the HUD, each tick's end updates the
 * timers, chat and non-overlay game messages go through the timers' message parsing, and entity
 * attacks are tracked as hits. It also registers the client-side /hud command tree. All of these
 * callbacks reach the work through the static instances created here.
 */
package com.example.client;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {

	/**
	 * CONFIG and TIMERS are public statics that stay null until onInitializeClient runs; the
	 * command lambdas read them only when a command executes.
	 */
	public static SkyblockHudConfig CONFIG;
	public static SkyblockHudTimers TIMERS;
	private static SkyblockHudRenderer RENDERER;

	@Override
	public void onInitializeClient() {
		// The order matters, because the timers and renderer both take the loaded config, and the
		// renderer also needs the timers.
		CONFIG = SkyblockHudConfig.load();
		TIMERS = new SkyblockHudTimers(CONFIG);
		RENDERER = new SkyblockHudRenderer(CONFIG, TIMERS);

		HudRenderCallback.EVENT.register((ctx, delta) -> RENDERER.render(ctx, delta));

		// ── Drag to move HUD ──────────────────────────────────────────────
		SkyblockHudDragController.register(CONFIG, RENDERER);

		ClientTickEvents.END_CLIENT_TICK.register(client -> TIMERS.tick(client));

		// Chat messages are reduced to their plain string before parsing, so any formatting is not
		// seen by the timers.
		ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) ->
			TIMERS.handleMessage(message.getString())
		);

		ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
			// Overlay game messages are ignored, so only ordinary game messages reach the same
			// parsing path as chat.
			if (!overlay) {
				TIMERS.handleMessage(message.getString());
			}
		});

		AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			// Each attacked entity is recorded, whatever its type, and a fixed result constant is
			// returned, so tracking does not depend on the target.
			TIMERS.trackHit(entity, class_310.method_1551());
			return class_1269.field_5811;
		});

		ClientCommandRegistrationCallback.EVENT.register(ExampleModClient::registerCommands);
	}

	private static void registerCommands(
		CommandDispatcher<FabricClientCommandSource> dispatcher,
		class_7157 registryAccess
	) {
		// Both /hud and /hud settings open the settings screen; the three debug subcommands hand
		// their work to the timers or print a status line.
		dispatcher.register(
			ClientCommandManager.literal("hud")
				.executes(ctx -> {
					class_310 client = ctx.getSource().getClient();
					// The screen change is queued through client.execute, so it runs on the
					// client's own thread rather than inside command dispatch.
					client.execute(() -> client.method_1507(new SkyblockHudSettingsScreen(client.field_1755, CONFIG)));
					return 1;
				})
					.then(ClientCommandManager.literal("settings")
						.executes(ctx -> {
							class_310 client = ctx.getSource().getClient();
							client.execute(() -> client.method_1507(new SkyblockHudSettingsScreen(client.field_1755, CONFIG)));
							return 1;
						}))
					.then(ClientCommandManager.literal("flightdebug")
						.executes(ctx -> {
							class_310 client = ctx.getSource().getClient();
							client.execute(() -> TIMERS.dumpSidebarDebug(client));
							return 1;
						}))
					.then(ClientCommandManager.literal("tabdebug")
						.executes(ctx -> {
							class_310 client = ctx.getSource().getClient();
							client.execute(() -> TIMERS.dumpTabDebug(client));
							return 1;
						}))
					.then(ClientCommandManager.literal("zonedebug")
						.executes(ctx -> {
							class_310 client = ctx.getSource().getClient();
							client.execute(() -> {
								// With no field_1724 there is nothing to send the message to, so
								// the debug line is skipped.
								if (client.field_1724 == null) return;
								client.field_1724.method_7353(class_2561.method_43470(
									"[HUD] Zone: '" + TIMERS.getCurrentZone() + "'" +
									"  inMining=" + TIMERS.isInMiningZone() +
									"  tabComm=" + TIMERS.tabHasCommissions() +
									"  tabPow=" + TIMERS.tabHasPowders() +
									"  HP=" + TIMERS.getStatHpCurrent() + "/" + TIMERS.getStatHpMax() +
									"  Def=" + TIMERS.getStatDef() +
									"  Mana=" + TIMERS.getStatManaCurrent() + "/" + TIMERS.getStatManaMax()
								), false);
							});
							// Returning 1 tells Brigadier that the command succeeded.
							return 1;
						}))
		);
	}
}
