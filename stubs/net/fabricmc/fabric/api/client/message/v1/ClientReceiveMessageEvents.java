// Stand-in for Fabric API's ClientReceiveMessageEvents: player chat and game messages (overlay is
// true for action bar text). The signed message and its parameters are only passed along.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

/**
 * Only CHAT and GAME here; Fabric's class also has ALLOW_ and MODIFY_ events that can block or
 * change a message before these run.
 */
public final class ClientReceiveMessageEvents {
	public static final Event<Chat> CHAT = new Event<>(listeners -> (message, signedMessage, sender, params, receptionTimestamp) -> {
		for (Chat listener : listeners) listener.onReceiveChatMessage(message, signedMessage, sender, params, receptionTimestamp);
	});

	public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) -> {
		for (Game listener : listeners) listener.onReceiveGameMessage(message, overlay);
	});

	public interface Chat {
		void onReceiveChatMessage(class_2561 message, Object signedMessage, GameProfile sender, Object params, Instant receptionTimestamp);
	}

	public interface Game {
		void onReceiveGameMessage(class_2561 message, boolean overlay);
	}
}
