// Stand-in for Fabric API's ServerMessageEvents: a chat message sent by a player.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.SignedMessage;
import net.minecraft.class_3222;

public final class ServerMessageEvents {
    public static final Event<ChatMessage> CHAT_MESSAGE = new Event<>(listeners -> (message, sender, params) ->
            listeners.forEach(listener -> listener.onChatMessage(message, sender, params)));

    @FunctionalInterface
    public interface ChatMessage {
        /** The message type parameters are not modelled by the stand-in and are passed as null. */
        void onChatMessage(SignedMessage message, class_3222 sender, Object params);
    }
}
