/*
 * Drives a Fabric client mod from a line-based event script. The constructor gives the client a
 * player, world and network handler, starts each client entrypoint fabric.mod.json lists, fires
 * command registration into its own dispatcher and finds the mixin handler aimed at method_1758.
 * run then plays one line at a time: most lines fire a Fabric event or change a client field, and
 * slash lines go to the dispatcher. render draws the HUD event and then the current screen. Lines
 * share state through the client's fields, so their order matters.
 */
package com.example.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_11909;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_7157;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The example host: plays the game's and the loader's part for the mod, and no more. It starts the
 * client entrypoint that fabric.mod.json names, registers the client commands, then turns one
 * event line at a time into what the game would do (the README lists the lines).
 */
public final class ExampleHost {
	/**
	 * Public so callers can read or change the state events carry, such as the open screen in
	 * field_1755.
	 */
	public final class_310 client = new class_310();
	private final class_329 inGameHud = new class_329();
	private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
	private Object actionBarMixin;
	private Method actionBarHandler;

	public ExampleHost() throws IOException, ReflectiveOperationException {
		Event.clearAll();
		// Set before the entrypoints start, so every later event sees a player, a world and a
		// network handler.
		client.field_1724 = new class_1657(0);
		client.field_1687 = new class_638();
		client.networkHandler = new class_634();
		JsonObject mod = readJson("fabric.mod.json");
		// Each entry is a class name with a public no-argument constructor; entrypoints start in
		// array order.
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
		// Fired once, after all entrypoints have run, so listeners they registered during
		// initialisation get the dispatcher.
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
		// The loader would weave the mixin's handler into the head of InGameHud.method_1758; here it
		// is found and called before that method.
		for (JsonElement file : mod.getAsJsonArray("mixins")) {
			JsonObject mixins = readJson(file.getAsString());
			for (JsonElement name : mixins.getAsJsonArray("client")) {
				Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
				for (Method method : mixin.getDeclaredMethods()) {
					Inject inject = method.getAnnotation(Inject.class);
					// Only the first target is checked; startsWith also matches a target written
					// with its descriptor after the name, and setAccessible lets a private handler
					// be called.
					if (inject != null && inject.method()[0].startsWith("method_1758")) {
						method.setAccessible(true);
						actionBarHandler = method;
						actionBarMixin = mixin.getConstructor().newInstance();
					}
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		// UTF-8 with autoflush, so symbols in game text print intact and each line appears at
		// once.
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		ExampleHost host = new ExampleHost();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) host.run(line);
	}

	/** Plays one event line; one it can't read, or a command nobody registered, prints why. */
	public void run(String line) throws Exception {
		line = line.strip();
		if (line.isEmpty() || line.startsWith("#")) return;
		// "tick 3" splits into "tick" and "3"; a bare "tick" gives an empty rest.
		String[] words = line.split(" ", 2);
		String rest = words.length > 1 ? words[1].strip() : "";
		try {
			if (line.startsWith("/")) {
				// The source lambda hands every command this client; the dispatcher's
				// IllegalArgumentException for unknown or incomplete input is printed by the catch
				// below.
				dispatcher.execute(line.substring(1), () -> client);
				return;
			}
			switch (words[0]) {
				case "server" -> client.server = new class_642(rest);
				case "sidebar" -> sidebar(rest);
				case "tab" -> {
					// Rebuilt from scratch, so "tab" alone empties the list; each entry gets a
					// random id, the name "tab" and one piece of the line as its text.
					client.networkHandler.playerList.clear();
					for (String name : lines(rest)) {
						client.networkHandler.playerList.add(new class_640(new GameProfile(UUID.randomUUID(), "tab"), text(name)));
					}
				}
				case "chat" -> ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(text(rest), null, null, null, Instant.now());
				case "game" -> ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(text(rest), false);
				case "actionbar" -> {
					class_2561 message = text(rest);
					// The overlay game event comes first; the handler then runs as if at the head
					// of method_1758, and the HUD gets the text only if the handler did not
					// cancel.
					ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, true);
					CallbackInfo info = new CallbackInfo("method_1758", true);
					actionBarHandler.invoke(actionBarMixin, message, false, info);
					if (!info.isCancelled()) inGameHud.method_1758(message, false);
				}
				case "attack" -> {
					int id = Integer.parseInt(rest);
					// putIfAbsent keeps an entity made earlier for this id, so a later kill marks
					// the same object; a bad number throws NumberFormatException, an
					// IllegalArgumentException, which run prints.
					client.field_1687.entities.putIfAbsent(id, new class_1309(id));
					AttackEntityCallback.EVENT.invoker().interact(client.field_1724, client.field_1687, null, client.field_1687.method_8469(id), null);
				}
				case "kill" -> {
					// The entity stays in the world's entities, only with alive false.
					if (!(client.field_1687.method_8469(Integer.parseInt(rest)) instanceof class_1309 living)) throw new IllegalArgumentException("no such entity");
					living.alive = false;
				}
				case "tick" -> {
					for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
				}
				case "wait" -> Thread.sleep(Long.parseLong(rest));
				case "open" -> client.method_1507(switch (rest) {
					case "chat" -> new class_408();
					case "inventory" -> new class_465(text("Inventory"));
					default -> throw new IllegalArgumentException("only chat and inventory open");
				});
				case "close" -> {
					if (client.field_1755 != null) client.field_1755.method_25419();
				}
				case "mouse" -> moveMouse(rest);
				case "click" -> {
					class_11909 click = moveMouse(rest);
					class_437 screen = client.field_1755;
					// mouseClicked runs only when the allow event's invoker returns true.
					if (screen != null && ScreenMouseEvents.allowMouseClick(screen).invoker().allow(screen, click)) screen.mouseClicked(click);
				}
				case "release" -> {
					class_437 screen = client.field_1755;
					// The release goes only to the allow listeners at the last mouse position; the
					// screen gets nothing.
					if (screen != null) ScreenMouseEvents.allowMouseRelease(screen).invoker().allow(screen, new class_11909(mouseX(), mouseY(), 0));
				}
				case "render" -> {
					render().save(new File(rest));
					System.out.println("[render] " + rest);
				}
				default -> throw new IllegalArgumentException("unknown event");
			}
		} catch (IllegalArgumentException e) {
			System.out.println("[host] can't play '" + line + "': " + e.getMessage());
		}
	}

	/** One frame: the HUD callbacks, then the current screen over them. A frame is a whole tick. */
	public class_332 render() {
		// The canvas takes its size from client.method_22683(), and the tick counter answers 1 to
		// every query.
		class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
		HudRenderCallback.EVENT.invoker().onHudRender(context, ignoreFreeze -> 1f);
		if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX(), mouseY(), 1f);
		return context;
	}

	private void sidebar(String rest) {
		class_269 scoreboard = client.field_1687.method_8428();
		// Each call puts a new objective in the slot and replaces its entries.
		class_266 objective = new class_266("sidebar", text("SKYBLOCK"));
		List<class_9011> entries = new ArrayList<>();
		String[] lines = lines(rest);
		// Scores count down so the first piece ranks highest: "A | B | C" gives line0 3, line1 2,
		// line2 1.
		for (int i = 0; i < lines.length; i++) entries.add(new class_9011("line" + i, lines.length - i, text(lines[i]), null));
		scoreboard.slots.put(class_8646.field_45157, objective);
		scoreboard.entries.put(objective, entries);
	}

	private class_11909 moveMouse(String rest) {
		String[] xy = rest.split("\\s+");
		if (xy.length != 2) throw new IllegalArgumentException("wants X Y");
		class_11909 click = new class_11909(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), 0);
		// Stored multiplied by method_4495, which mouseX and mouseY divide out and truncate; at a
		// factor of 2, "click 10 10" stores 20, 20 and reads back 10, 10.
		client.field_1729.x = click.comp_4798() * client.method_22683().method_4495();
		client.field_1729.y = click.comp_4799() * client.method_22683().method_4495();
		return click;
	}

	private int mouseX() { return (int) (client.field_1729.method_1603() / client.method_22683().method_4495()); }

	private int mouseY() { return (int) (client.field_1729.method_1604() / client.method_22683().method_4495()); }

	/**
	 * String.split drops trailing empty pieces: "A|" gives one piece, "|A" an empty one and then
	 * "A".
	 */
	private static String[] lines(String rest) { return rest.isEmpty() ? new String[0] : rest.split("\\|"); }

	private static class_2561 text(String line) { return class_2561.method_43470(line.strip()); }

	private static JsonObject readJson(String resource) throws IOException {
		try (Reader reader = new InputStreamReader(ExampleHost.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}
}
