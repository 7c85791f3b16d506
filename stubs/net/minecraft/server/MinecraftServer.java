// Stand-in for Minecraft's dedicated server and its console. It loads the mods as Fabric does (the "main"
// entrypoints of fabric.mod.json), registers their commands, starts, then plays the host's part for each
// console line: players joining, chatting and typing commands, operators, server ticks, and stop.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ServerPlayNetworkHandler;
import net.minecraft.SignedMessage;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Minecraft's MinecraftServer is abstract and ticks in its own loop about twenty times a second;
 * here ticks happen only when a console line asks for them.
 */
public class MinecraftServer {
    private final PrintStream out;
    private final PlayerManager playerManager = new PlayerManager(this);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Set<String> operators = new HashSet<>();
    private int ticks;

    private MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
                new PrintStream(System.out, true, StandardCharsets.UTF_8));
    }

    /** Starts the server, runs each console line until stop or the end of input, then stops it. */
    public static void run(BufferedReader console, PrintStream out) throws IOException {
        MinecraftServer server = start(out);
        String line;
        while ((line = console.readLine()) != null && server.handle(line.strip())) {
        }
        server.stop();
    }

    /** A fresh launch: no listener of an earlier one is kept. */
    public static MinecraftServer start(PrintStream out) {
        Event.clearAllListeners();
        MinecraftServer server = new MinecraftServer(out);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        return server;
    }

    /** Runs one console line; false when it is stop. */
    public boolean handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            execute(new class_2168(this, null, 4), line.substring(1));
        } else if (words[0].endsWith(":")) {
            class_3222 player = online(words[0].substring(0, words[0].length() - 1));
            if (player == null) return true;
            if (rest.startsWith("/")) {
                // Operators always get level 4 here, while Minecraft takes each operator's level
                // from its settings, four by default.
                execute(new class_2168(this, player, operators.contains(player.method_5820()) ? 4 : 0), rest.substring(1));
            } else {
                print("<" + player.method_5820() + "> " + rest);
                ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(new SignedMessage(new SignedMessage.Body(rest)), player, null);
            }
        } else {
            switch (words[0]) {
                case "stop" -> {
                    return false;
                }
                case "join" -> join(rest);
                case "op" -> {
                    operators.add(rest);
                    print("[console] Made " + rest + " a server operator");
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(rest); i > 0; i--) {
                        ticks++;
                        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
                    }
                }
                case "inv" -> {
                    class_3222 player = online(rest);
                    if (player != null) {
                        print("[console] " + rest + " inventory: " + describe(player.method_31548().getStacks())
                                + "; dropped: " + describe(player.getDropped()) + "; experience: " + player.getExperience());
                    }
                }
                case "" -> {
                }
                default -> print("[console] Unknown console line: " + line);
            }
        }
        return true;
    }

    public void stop() {
        // Only the stopped event fires; Minecraft also saves the worlds, and Fabric fires the
        // stopping event first.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** getTicks */
    public int method_3780() {
        return ticks;
    }

    /** getPlayerManager */
    public PlayerManager method_3760() {
        return playerManager;
    }

    /** One message a line, with the § colour codes left out. */
    public void print(String message) {
        out.println(message.replaceAll("§.", ""));
    }

    private void join(String name) {
        if (find(name) != null) return;
        class_3222 player = new class_3222(this, name);
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerPlayNetworkHandler(player), null, this);
    }

    private void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_45068(class_2561.method_43470(e.getMessage()));
        }
    }

    private class_3222 find(String name) {
        return playerManager.method_14571().stream().filter(p -> p.method_5820().equals(name)).findFirst().orElse(null);
    }

    private class_3222 online(String name) {
        class_3222 player = find(name);
        if (player == null) print("[console] No player named " + name + " is online");
        return player;
    }

    private static String describe(List<class_1799> stacks) {
        return stacks.isEmpty() ? "nothing" : stacks.stream().map(String::valueOf).collect(Collectors.joining(", "));
    }
}
