// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the stand-in server, with an offline-mode
// UUID, an inventory, the stacks dropped at their feet and their experience.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<class_1799> dropped = new ArrayList<>();
    private int experience;

    public class_3222(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** getNameForScoreboard */
    public String method_5820() {
        return name;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getInventory */
    public PlayerInventory method_31548() {
        return inventory;
    }

    /** dropItem */
    public void method_7328(class_1799 stack, boolean throwRandomly) {
        dropped.add(stack);
    }

    /** addExperience */
    public void method_7255(int amount) {
        experience += amount;
    }

    /** sendMessage */
    public void method_64398(class_2561 message) {
        server.print("[" + name + "] " + message.getString());
    }

    public List<class_1799> getDropped() {
        return dropped;
    }

    public int getExperience() {
        return experience;
    }
}
