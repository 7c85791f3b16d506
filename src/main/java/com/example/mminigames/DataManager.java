/*
 * Saves a snapshot of the running challenge to chat_challenge_data/state.json in the config
 * directory and restores it through ChallengeManager.restoreState. The snapshot is a
 * ChallengeManager.GameState filled from the manager's getters, and loading hands the parsed
 * object straight back without checks of its own.
 */
package com.example.mminigames;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class DataManager {
    private static final Gson GSON = new Gson();
    private static final Path DATA_DIR = FabricLoader.getInstance().getConfigDir().resolve("chat_challenge_data");
    
    public static void saveChallengeData(ChallengeManager manager, MinecraftServer server) {
        try {
            Files.createDirectories(DATA_DIR);
            
            // Create state object
            ChallengeManager.GameState state = new ChallengeManager.GameState();
            state.isChallengeActive = manager.isChallengeActive();
            state.challengeWord = manager.getChallengeWord();
            state.challengeEndTick = manager.getChallengeEndTick();
            state.savedTick = server.method_3780();
            // The used words and last-win times are copied into new collections, so the snapshot
            // does not share them with the manager.
            state.usedWords = new ArrayList<>(manager.getUsedWords());
            state.challengeHistory = manager.getChallengeHistory(manager.getHistorySize());
            state.lastWinnerId = manager.getLastWinnerId();
            state.lastWinTicks = new HashMap<>(manager.getLastWinTicks());
            
            // Save to file
            Path stateFile = DATA_DIR.resolve("state.json");
            String json = GSON.toJson(state);
            // The file is overwritten on each save. An IOException is only logged, so the caller
            // cannot tell the save failed.
            Files.writeString(stateFile, json);
            
        } catch (IOException e) {
            System.err.println("Failed to save challenge data: " + e.getMessage());
        }
    }
    
    public static void loadChallengeData(ChallengeManager manager) {
        try {
            Path stateFile = DATA_DIR.resolve("state.json");
            // A missing file leaves the manager untouched, and so does an empty one, for which
            // Gson returns null.
            if (Files.exists(stateFile)) {
                String json = Files.readString(stateFile);
                ChallengeManager.GameState state = GSON.fromJson(json, ChallengeManager.GameState.class);
                
                if (state != null) {
                    manager.restoreState(state);
                    System.out.println("Loaded challenge data from file");
                }
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("Failed to load challenge data: " + e.getMessage());
        }
    }
}
