// Stand-in for Fabric API's ServerPlayConnectionEvents: a player has joined the server.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.ServerPlayNetworkHandler;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, server) ->
            listeners.forEach(listener -> listener.onPlayReady(handler, sender, server)));

    @FunctionalInterface
    public interface Join {
        /** The packet sender is not modelled by the stand-in and is passed as null. */
        void onPlayReady(ServerPlayNetworkHandler handler, Object sender, MinecraftServer server);
    }
}
