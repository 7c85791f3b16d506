/*
 * Holds the chat challenge settings, word pools and reward pools, and saves each as its own
 * pretty-printed JSON file in the Fabric config directory. loadConfig reads each file, or fills in
 * defaults and writes the file when it is missing, and the save methods write the current
 * in-memory object back. WordConfig and RewardConfig each turn a roll over ModConfig's weights
 * into a pick from one of their lists, and RewardItem turns the picked entry into a class_1799
 * with a random count. Callers reach all three objects through the getters, which return whatever
 * instance the latest load left in place.
 */
package com.example.mminigames;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ConfigManager {
    /**
     * Pretty printing keeps the written files readable for hand editing, and this one instance
     * reads and writes all three files.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("chat_challenge.json");
    private static final Path WORDS_PATH = FabricLoader.getInstance().getConfigDir().resolve("chat_challenge_words.json");
    private static final Path REWARDS_PATH = FabricLoader.getInstance().getConfigDir().resolve("chat_challenge_rewards.json");
    
    /**
     * These start as defaults in the constructor, so the getters return usable objects even before
     * loadConfig runs. loadConfig may replace all three with new instances.
     */
    private ModConfig config;
    private WordConfig wordConfig;
    private RewardConfig rewardConfig;
    
    public ConfigManager() {
        this.config = new ModConfig();
        this.wordConfig = new WordConfig();
        this.rewardConfig = new RewardConfig();
    }
    
    /**
     * Each of the three files is handled on its own. A missing file is created from defaults and
     * written out, and an existing one is read as is. An IOException, or a file that is empty or
     * not valid JSON, anywhere resets all three to fresh objects, including any already loaded.
     * Those fresh objects keep the ModConfig defaults but have empty word and reward lists,
     * because the default-filling methods are not run on that path.
     */
    public void loadConfig() {
        try {
            // Load main config
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds ModConfig through its no-argument constructor, so keys absent from
                // the file keep their field defaults.
                this.config = GSON.fromJson(json, ModConfig.class);
                if (this.config == null) throw new JsonParseException("Empty file: " + CONFIG_PATH);
                System.out.println("§a[Chat Challenge] Loaded main configuration");
            } else {
                // With no file on disk, the current in-memory config is written out, which on the
                // first load is the constructor's defaults.
                saveConfig();
                System.out.println("§e[Chat Challenge] Created default main configuration");
            }
            
            // Load word config
            if (Files.exists(WORDS_PATH)) {
                String json = Files.readString(WORDS_PATH);
                // Lists missing from the word file keep their empty initializers, so words are
                // then drawn only from the categories the file does list.
                this.wordConfig = GSON.fromJson(json, WordConfig.class);
                if (this.wordConfig == null) throw new JsonParseException("Empty file: " + WORDS_PATH);
                System.out.println("§a[Chat Challenge] Loaded " + wordConfig.getAllWords().size() + " words");
            } else {
                createDefaultWordConfig();
                saveWordConfig();
                System.out.println("§e[Chat Challenge] Created default word configuration with " + wordConfig.getAllWords().size() + " words");
            }
            
            // Load reward config
            if (Files.exists(REWARDS_PATH)) {
                String json = Files.readString(REWARDS_PATH);
                this.rewardConfig = GSON.fromJson(json, RewardConfig.class);
                if (this.rewardConfig == null) throw new JsonParseException("Empty file: " + REWARDS_PATH);
                System.out.println("§a[Chat Challenge] Loaded reward configuration");
            } else {
                createDefaultRewardConfig();
                saveRewardConfig();
                System.out.println("§e[Chat Challenge] Created default reward configuration");
            }
            
        } catch (IOException | JsonParseException e) {
            System.err.println("Failed to load config: " + e.getMessage());
            this.config = new ModConfig();
            this.wordConfig = new WordConfig();
            this.rewardConfig = new RewardConfig();
        }
    }
    
    /**
     * Appends to the lists wordConfig currently holds rather than replacing them, so the result is
     * just the defaults only when those lists start empty, as after construction. customWords and
     * blacklistedWords stay empty.
     */
    private void createDefaultWordConfig() {
        wordConfig.easyWords.addAll(Arrays.asList(
            "hi", "win", "lol", "yes", "no", "gg", "ez", "op", "fun", 
            "wow", "cool", "nice", "good", "bad", "big", "small", "fast", "slow"
        ));
        
        wordConfig.mediumWords.addAll(Arrays.asList(
            "hello", "world", "mine", "craft", "game", "play", "server", "event",
            "prize", "reward", "lucky", "chance", "winner", "player", "block", "item"
        ));
        
        wordConfig.hardWords.addAll(Arrays.asList(
            "antidisestablishmentarianism", "pneumonoultramicroscopicsilicovolcanoconiosis",
            "floccinaucinihilipilification", "supercalifragilisticexpialidocious",
            "hippopotomonstrosesquippedaliophobia"
        ));
        
        wordConfig.funnyWords.addAll(Arrays.asList(
            "uwu", "owo", "xd", ":3", "bruh", "sheesh", "sus", "amongus", "yeet", "pog"
        ));
        
        wordConfig.minecraftWords.addAll(Arrays.asList(
            "creeper", "zombie", "skeleton", "enderman", "witch", "blaze", "ghast", "dragon", "wither",
            "diamond", "emerald", "gold", "iron", "netherite"
        ));
    }
    
    /**
     * Each entry is an item id without a namespace plus an inclusive count range, and
     * RewardItem.toItemStack adds the namespace and rolls the count. Like the word defaults, this
     * appends to the existing lists.
     */
    private void createDefaultRewardConfig() {
        // Common rewards
        rewardConfig.commonRewards.add(new RewardItem("iron_ingot", 16, 32));
        rewardConfig.commonRewards.add(new RewardItem("gold_ingot", 8, 16));
        rewardConfig.commonRewards.add(new RewardItem("coal", 32, 48));
        rewardConfig.commonRewards.add(new RewardItem("diamond", 2, 4));
        rewardConfig.commonRewards.add(new RewardItem("emerald", 4, 8));
        
        // Uncommon rewards
        rewardConfig.uncommonRewards.add(new RewardItem("netherite_scrap", 1, 2));
        rewardConfig.uncommonRewards.add(new RewardItem("enchanted_golden_apple", 1, 1));
        rewardConfig.uncommonRewards.add(new RewardItem("totem_of_undying", 1, 1));
        rewardConfig.uncommonRewards.add(new RewardItem("ender_pearl", 4, 8));
        rewardConfig.uncommonRewards.add(new RewardItem("blaze_rod", 4, 8));
        
        // Rare rewards
        rewardConfig.rareRewards.add(new RewardItem("diamond_block", 2, 4));
        rewardConfig.rareRewards.add(new RewardItem("emerald_block", 4, 8));
        rewardConfig.rareRewards.add(new RewardItem("netherite_ingot", 1, 2));
        rewardConfig.rareRewards.add(new RewardItem("elytra", 1, 1));
        rewardConfig.rareRewards.add(new RewardItem("beacon", 1, 1));
        
        // Legendary rewards
        rewardConfig.legendaryRewards.add(new RewardItem("netherite_block", 1, 2));
        rewardConfig.legendaryRewards.add(new RewardItem("dragon_egg", 1, 1));
        rewardConfig.legendaryRewards.add(new RewardItem("nether_star", 1, 1));
        rewardConfig.legendaryRewards.add(new RewardItem("music_disc_pigstep", 1, 1));
        rewardConfig.legendaryRewards.add(new RewardItem("enchanted_book", 1, 1));
    }
    
    /**
     * Creates the config directory if needed and overwrites the file with the current object. An
     * IOException is only logged, so callers get no signal that the write failed.
     */
    public void saveConfig() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(config);
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException e) {
            System.err.println("Failed to save config: " + e.getMessage());
        }
    }
    
    public void saveWordConfig() {
        try {
            Files.createDirectories(WORDS_PATH.getParent());
            String json = GSON.toJson(wordConfig);
            Files.writeString(WORDS_PATH, json);
        } catch (IOException e) {
            System.err.println("Failed to save word config: " + e.getMessage());
        }
    }
    
    /**
     * The three files are written independently, so a failure here leaves the other two files as
     * they were.
     */
    public void saveRewardConfig() {
        try {
            Files.createDirectories(REWARDS_PATH.getParent());
            String json = GSON.toJson(rewardConfig);
            Files.writeString(REWARDS_PATH, json);
        } catch (IOException e) {
            System.err.println("Failed to save reward config: " + e.getMessage());
        }
    }
    
    /**
     * Rereads all three files into new objects, so in-memory changes that were never saved are
     * lost, and anyone holding a reference from an earlier getter keeps the old instance.
     */
    public void reloadConfig() {
        loadConfig();
    }
    
    /**
     * The word and reward chance fields are relative weights, not percentages. Each group is
     * summed and the roll picks a band, so the inline percent figures hold only while a group's
     * weights add up to 100, as the defaults do. Each group's sum must be above zero, since it is
     * passed to Random.nextInt.
     */
    public static class ModConfig {
        // Basic settings
        public boolean autoStart = true;
        public int challengeDuration = 2;
        public int autoStartDelay = 90;
        public int opPermissionLevel = 2;
        public int maxWordLength = 50;
        public int antiSpamCooldown = 30;
        
        // Challenge settings
        public boolean allowCustomWords = true;
        public boolean showTitle = true;
        public boolean showLastWinner = true;
        public boolean broadcastStart = true;
        public boolean broadcastEnd = true;
        
        // Rewards
        public int baseXpReward = 50;
        public int hardWordXpBonus = 50;
        public int funnyWordXpBonus = 25;
        
        // History
        public int maxHistoryEntries = 1000;
        public int historyDisplayLimit = 10;
        
        // Word generation
        public int easyWordChance = 40;  // 40%
        public int mediumWordChance = 30; // 30%
        public int hardWordChance = 10;   // 10%
        public int funnyWordChance = 10;  // 10%
        public int minecraftWordChance = 10; // 10%
        
        // Rewards
        public int commonRewardChance = 50;  // 50%
        public int uncommonRewardChance = 30; // 30%
        public int rareRewardChance = 15;    // 15%
        public int legendaryRewardChance = 5; // 5%
    }
    
    /**
     * blacklistedWords plays no part in selection here; WordList checks it against the lowercased
     * word.
     */
    public static class WordConfig {
        public List<String> easyWords = new ArrayList<>();
        public List<String> mediumWords = new ArrayList<>();
        public List<String> hardWords = new ArrayList<>();
        public List<String> funnyWords = new ArrayList<>();
        public List<String> minecraftWords = new ArrayList<>();
        public List<String> customWords = new ArrayList<>();
        public List<String> blacklistedWords = new ArrayList<>();
        
        /**
         * Builds a new list on every call, in category order and without blacklistedWords.
         * Duplicates across categories are kept, so a word listed twice is twice as likely in the
         * fallback pick.
         */
        public List<String> getAllWords() {
            List<String> allWords = new ArrayList<>();
            allWords.addAll(easyWords);
            allWords.addAll(mediumWords);
            allWords.addAll(hardWords);
            allWords.addAll(funnyWords);
            allWords.addAll(minecraftWords);
            allWords.addAll(customWords);
            return allWords;
        }
        
        /**
         * Chooses a category by weight, then a word from it uniformly. customWords never has a
         * band of its own and is reached only through the all-words fallback when the chosen
         * category is empty.
         */
        public String getRandomWord(Random random, ModConfig config) {
            int totalChance = 
                config.easyWordChance + 
                config.mediumWordChance + 
                config.hardWordChance + 
                config.funnyWordChance + 
                config.minecraftWordChance;
            
            // With the defaults the sum is 100: rolls 0 to 39 give easy, 40 to 69 medium, 70 to 79
            // hard, 80 to 89 funny and 90 to 99 minecraft. A sum of zero or less makes nextInt
            // throw IllegalArgumentException.
            int roll = random.nextInt(totalChance);
            
            List<String> wordList;
            if (roll < config.easyWordChance) {
                wordList = easyWords;
            } else if (roll < config.easyWordChance + config.mediumWordChance) {
                wordList = mediumWords;
            } else if (roll < config.easyWordChance + config.mediumWordChance + config.hardWordChance) {
                wordList = hardWords;
            } else if (roll < config.easyWordChance + config.mediumWordChance + config.hardWordChance + config.funnyWordChance) {
                wordList = funnyWords;
            } else {
                wordList = minecraftWords;
            }
            
            // An empty category falls back to every word, so the pick still succeeds while any
            // list has entries.
            if (wordList.isEmpty()) {
                wordList = getAllWords();
            }
            
            // Reached only when every list, custom words included, is empty.
            if (wordList.isEmpty()) {
                return "minecraft"; // Fallback
            }
            
            return wordList.get(random.nextInt(wordList.size()));
        }
    }
    
    public static class RewardConfig {
        public List<RewardItem> commonRewards = new ArrayList<>();
        public List<RewardItem> uncommonRewards = new ArrayList<>();
        public List<RewardItem> rareRewards = new ArrayList<>();
        public List<RewardItem> legendaryRewards = new ArrayList<>();
        
        /**
         * Uses the same weighted-band scheme as word selection over four tiers, but an empty tier
         * is not backed up by the others.
         */
        public class_1799 getRandomReward(Random random, ModConfig config) {
            int totalChance = 
                config.commonRewardChance + 
                config.uncommonRewardChance + 
                config.rareRewardChance + 
                config.legendaryRewardChance;
            
            // The defaults sum to 100: rolls 0 to 49 give common, 50 to 79 uncommon, 80 to 94 rare
            // and 95 to 99 legendary.
            int roll = random.nextInt(totalChance);
            
            List<RewardItem> rewardList;
            if (roll < config.commonRewardChance) {
                rewardList = commonRewards;
            } else if (roll < config.commonRewardChance + config.uncommonRewardChance) {
                rewardList = uncommonRewards;
            } else if (roll < config.commonRewardChance + config.uncommonRewardChance + config.rareRewardChance) {
                rewardList = rareRewards;
            } else {
                rewardList = legendaryRewards;
            }
            
            if (rewardList.isEmpty()) {
                // A fixed stack of class_1802.field_8477 with count 3 is returned whenever the
                // rolled tier has no entries.
                return new class_1799(class_1802.field_8477, 3); // Fallback
            }
            
            RewardItem rewardItem = rewardList.get(random.nextInt(rewardList.size()));
            return rewardItem.toItemStack(random);
        }
    }
    
    /**
     * One reward entry as stored in JSON. Gson uses the no-argument constructor when reading the
     * reward file, and minAmount and maxAmount are inclusive bounds on the count.
     */
    public static class RewardItem {
        public String item;
        public int minAmount;
        public int maxAmount;
        
        public RewardItem() {}
        
        public RewardItem(String item, int minAmount, int maxAmount) {
            this.item = item;
            this.minAmount = minAmount;
            this.maxAmount = maxAmount;
        }
        
        public class_1799 toItemStack(Random random) {
            // A bare name gets the minecraft namespace, so "diamond" becomes "minecraft:diamond",
            // while an id that already holds a colon is kept. item must be non-null, since
            // contains is called on it.
            class_2960 itemId = class_2960.method_60654(item.contains(":") ? item : "minecraft:" + item);
            // When class_7923.field_41178.method_17966 yields an empty Optional, the item falls
            // back to class_1802.field_8477 instead of failing.
            class_1792 itemObj = class_7923.field_41178.method_17966(itemId).orElse(class_1802.field_8477);
            
            // Handle special cases
            if (itemObj == class_1802.field_8162) {
                itemObj = class_1802.field_8477;
            }
            
            // The count is uniform over minAmount to maxAmount inclusive: for 16 and 32,
            // nextInt(17) returns 0 to 16, giving 16 to 32. When maxAmount is not above minAmount,
            // the count is just minAmount.
            int amount = minAmount;
            if (maxAmount > minAmount) {
                amount = minAmount + random.nextInt(maxAmount - minAmount + 1);
            }
            
            // The count is capped at 64 but not raised, so a zero or negative minAmount passes
            // through unchanged.
            return new class_1799(itemObj, Math.min(amount, 64));
        }
    }
    
    /**
     * Returns the live instance. Changes made through it reach disk only via saveConfig and are
     * overwritten by the next load.
     */
    public ModConfig getConfig() {
        return config;
    }
    
    public WordConfig getWordConfig() {
        return wordConfig;
    }
    
    public RewardConfig getRewardConfig() {
        return rewardConfig;
    }
}
