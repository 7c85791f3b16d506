// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command (a player, or the console when
// there is none) and at what permission level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** getPlayer: null for the console */
    public class_3222 method_44023() {
        return player;
    }

    /** sendMessage */
    public void method_45068(class_2561 message) {
        if (player != null) player.method_64398(message);
        else server.print("[console] " + message.getString());
    }
}
