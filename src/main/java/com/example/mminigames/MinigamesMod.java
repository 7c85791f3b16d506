/*
 * Fabric entry point that builds one ConfigManager and one ChallengeManager, loads the config
 * files, and routes the server lifecycle, command registration, player join, chat and end-of-tick
 * events to the ChallengeManager. Each handler reads the challengeManager field when it runs. The
 * static instance lets other code reach both managers once onInitialize has run.
 */
package com.example.mminigames;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

public class MinigamesMod implements ModInitializer {
    public static final String MOD_ID = "chat_challenge";
    public static final String PREFIX = "§8[§dCHAT CHALLENGE§8] ";
    
    private static MinigamesMod instance;
    private ChallengeManager challengeManager;
    private ConfigManager configManager;
    
    @Override
    public void onInitialize() {
        // Set first so that getInstance is non-null for anything run later during startup; before
        // onInitialize it returns null.
        instance = this;
        System.out.println("§aChat Challenge Mod initializing...");
        
        // Create managers
        this.configManager = new ConfigManager();
        // ChallengeManager is built before loadConfig runs, so at that point the ConfigManager
        // holds only its constructor defaults. loadConfig may then replace those objects.
        this.challengeManager = new ChallengeManager(configManager);
        
        // Load configuration
        configManager.loadConfig();
        
        // Register event handlers
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            challengeManager.onServerStart(server);
        });
        
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            challengeManager.onServerStop();
        });
        
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher);
        });
        
        // Player join event
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            challengeManager.onPlayerJoin(player);
        });
        
        // Chat message event
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
            // Messages without a player sender are dropped before they reach the manager.
            if (sender == null) return;
            
            // Only the text taken through comp_928().comp_929() is passed on, together with the
            // sending player.
            String messageContent = message.comp_928().comp_929();
            challengeManager.onChatMessage(sender, messageContent);
        });
        
        // Tick event for challenge timer
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Called at the end of every server tick with the running server.
            challengeManager.onServerTick(server);
        });
        
        System.out.println("§aChat Challenge Mod initialized successfully!");
    }
    
    private void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        ChallengeCommands.register(dispatcher, challengeManager, configManager);
    }
    
    public static MinigamesMod getInstance() {
        return instance;
    }
    
    public ChallengeManager getChallengeManager() {
        return challengeManager;
    }
    
    public ConfigManager getConfigManager() {
        return configManager;
    }
}
