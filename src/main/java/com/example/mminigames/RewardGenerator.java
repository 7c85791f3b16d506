/*
 * Static wrappers that roll a reward from ConfigManager's reward tiers, all using one shared
 * Random.
 */
package com.example.mminigames;

import java.util.Random;

import net.minecraft.class_1799;

public class RewardGenerator {
    private static final Random RANDOM = new Random();
    
    public static class_1799 generateReward(ConfigManager configManager) {
        return configManager.getRewardConfig().getRandomReward(RANDOM, configManager.getConfig());
    }
    
    public static String getRandomRewardName(ConfigManager configManager) {
        // Rolls a fresh reward, so the name is only a sample and may differ from any stack
        // actually given.
        class_1799 sample = generateReward(configManager);
        return sample.method_7947() + "x " + sample.method_7964().getString();
    }
}
