/*
 * Picks challenge words from ConfigManager's word pools, skipping blacklisted and already used
 * ones, and builds a short sample string for display. The caller's usedWords set is shared state:
 * getRandomWord reads it, clears it when draws keep failing, and adds each accepted word.
 */
package com.example.mminigames;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class WordList {
    private static final Random RANDOM = new Random();
    
    /**
     * usedWords must be mutable. Checks use the lowercased word, so blacklist and used entries
     * match only when stored in lowercase, and the word is returned in its configured case.
     */
    public static String getRandomWord(Set<String> usedWords, ConfigManager configManager) {
        ConfigManager.ModConfig config = configManager.getConfig();
        ConfigManager.WordConfig wordConfig = configManager.getWordConfig();
        
        String word;
        int attempts = 0;
        
        do {
            word = wordConfig.getRandomWord(RANDOM, config);
            attempts++;
            
            if (word == null || wordConfig.blacklistedWords.contains(word.toLowerCase())
                    || usedWords.contains(word.toLowerCase())) {
                word = null;
            }
            
            // Avoid infinite loops
            if (attempts > 50) {
                usedWords.clear(); // Reset used words
                System.out.println("§e[Chat Challenge] Reset used words list");
            }
            
        } while (word == null && attempts < 100);
        
        // Reached only when all 100 draws fail, for example when every configured word is
        // blacklisted. This fallback word is not added to usedWords.
        if (word == null) {
            return "minecraft"; // Fallback word
        }
        
        usedWords.add(word.toLowerCase());
        return word;
    }
    
    /**
     * Draws one word each from the easy, medium and minecraft words, using any configured word for
     * an empty category. The picks are independent, so repeats can appear, and the blacklist is
     * not applied. The output looks like 'hi', 'game', 'creeper'.
     */
    public static String getWordSample(ConfigManager configManager) {
        ConfigManager.WordConfig wordConfig = configManager.getWordConfig();
        List<String> allWords = wordConfig.getAllWords();
        
        if (allWords.isEmpty()) {
            return "No words configured";
        }
        
        StringBuilder sample = new StringBuilder();
        Random random = new Random();
        
        for (int i = 0; i < 3; i++) {
            if (i > 0) sample.append(", ");
            
            // Get a word from different categories
            List<String> category = null;
            switch (i) {
                case 0: 
                    if (!wordConfig.easyWords.isEmpty()) {
                        category = wordConfig.easyWords;
                    }
                    break;
                case 1: 
                    if (!wordConfig.mediumWords.isEmpty()) {
                        category = wordConfig.mediumWords;
                    }
                    break;
                case 2: 
                    if (!wordConfig.minecraftWords.isEmpty()) {
                        category = wordConfig.minecraftWords;
                    }
                    break;
            }
            
            if (category == null || category.isEmpty()) {
                // Use any available word
                sample.append("'").append(allWords.get(random.nextInt(allWords.size()))).append("'");
            } else {
                sample.append("'").append(category.get(random.nextInt(category.size()))).append("'");
            }
        }
        
        return sample.toString();
    }
}
