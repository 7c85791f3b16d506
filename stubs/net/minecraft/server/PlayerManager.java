// Stand-in for Minecraft's PlayerManager: the players online, and messages broadcast to all of them.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class PlayerManager {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    PlayerManager(MinecraftServer server) {
        this.server = server;
    }

    /** broadcast */
    public void method_43514(class_2561 message, boolean overlay) {
        server.print("[broadcast] " + message.getString());
    }

    /** getPlayerList */
    public List<class_3222> method_14571() {
        return players;
    }
}
