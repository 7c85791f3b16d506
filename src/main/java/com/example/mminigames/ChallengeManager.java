/*
 * Runs a chat word challenge on a Minecraft server: a word is picked or given, announced with a
 * reward, and the first player whose chat message contains it as a whole word gets that reward
 * plus XP. The server hooks drive it in order: onServerStart, then onServerTick on each tick, then
 * onServerStop. Every deadline is a tick number compared against server.method_3780().
 * startChallenge, award and endChallenge share the active flag, word, end tick and pending reward,
 * and endChallenge resets them. State is written through DataManager after each start, after each
 * win and at stop, and restoreState reads it back.
 */
package com.example.mminigames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ChallengeManager {
    private final ConfigManager configManager;
    private MinecraftServer server;

    private String challengeWord = null;
    /**
     * Holds -1 while no challenge runs; every check on it tests > 0, so -1 means unset.
     */
    private long challengeEndTick = -1;
    /**
     * Tick at which onServerTick starts the next automatic challenge, -1 until one is scheduled.
     * Starting a challenge does not reset it, so the !isChallengeActive test in onServerTick is
     * what stops a second start.
     */
    private long nextChallengeTick = -1;
    private boolean isChallengeActive = false;
    /**
     * Stays false until the tick passes 20; until then broadcastMessage drops every message and
     * startChallenge sends no titles.
     */
    private boolean serverReady = false;
    private final Set<String> usedWords = new HashSet<>();
    private final List<String> challengeHistory = new ArrayList<>();
    /**
     * Maps each winner's UUID to the tick of their last win, for the anti-spam cooldown in
     * onChatMessage; the getter hands out a copy.
     */
    private final Map<UUID, Long> lastWinTicks = new ConcurrentHashMap<>();
    private class_3222 lastWinner = null;
    private UUID lastWinnerId = null;
    private class_1799 pendingReward = null;
    private String announcedRewardName = null;

    public ChallengeManager(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public Set<String> getUsedWords() { return new HashSet<>(usedWords); }
    public UUID getLastWinnerId() { return lastWinnerId; }
    public Map<UUID, Long> getLastWinTicks() { return new HashMap<>(lastWinTicks); }

    /**
     * Only the fields in GameState come back. pendingReward and announcedRewardName stay null, so
     * after a restore award() generates a new reward and onPlayerJoin shows a freshly picked
     * reward name. lastWinner stays null, and only lastWinnerId is kept. The tick count starts again
     * at each start, so the end tick and win ticks are moved by the ticks between the save and now.
     */
    public void restoreState(GameState state) {
        if (state == null) return;
        // Example: saved at tick 5000, now at tick 40, so shift is -4960, and a saved end tick of
        // 6200 becomes 1240, keeping the same 1200 ticks left.
        long shift = server.method_3780() - state.savedTick;
        this.isChallengeActive = state.isChallengeActive;
        this.challengeWord = state.challengeWord;
        // A saved end tick of 0 or -1 stays -1 rather than being shifted into a bogus deadline.
        this.challengeEndTick = state.challengeEndTick > 0 ? state.challengeEndTick + shift : -1;
        this.usedWords.clear();
        if (state.usedWords != null) this.usedWords.addAll(state.usedWords);
        this.challengeHistory.clear();
        if (state.challengeHistory != null) this.challengeHistory.addAll(state.challengeHistory);
        this.lastWinnerId = state.lastWinnerId;
        this.lastWinTicks.clear();
        if (state.lastWinTicks != null) state.lastWinTicks.forEach((id, tick) -> this.lastWinTicks.put(id, tick + shift));
    }

    public void onServerStart(MinecraftServer server) {
        // Set before loading, because restoreState reads the tick from server.
        this.server = server;
        DataManager.loadChallengeData(this);
        serverReady = false;
        if (configManager.getConfig().autoStart && !isChallengeActive) {
            // Seconds become ticks: a delay of 60 gives 1200 ticks from now. Nothing is scheduled
            // when a restored challenge is already active.
            nextChallengeTick = server.method_3780() + (configManager.getConfig().autoStartDelay * 20);
            System.out.println("§a[Chat Challenge] Auto-challenge scheduled to start in " + configManager.getConfig().autoStartDelay + " seconds");
        }
    }

    public void onServerStop() {
        // Saves before server is cleared, since the save is handed this server.
        DataManager.saveChallengeData(this, server);
        this.server = null;
        serverReady = false;
    }

    public void onServerTick(MinecraftServer server) {
        if (!serverReady && server.method_3780() > 20) serverReady = true;
        long currentTick = server.method_3780();
        // Expiry is handled before the auto-start test, so with an autoStartDelay of 0 the next
        // challenge starts on the same tick.
        if (isChallengeActive && challengeEndTick > 0 && currentTick >= challengeEndTick) {
            endChallenge("⏰ Time's up! No one said '" + challengeWord + "'");
            if (configManager.getConfig().autoStart) scheduleNextChallenge(configManager.getConfig().autoStartDelay * 20);
        }
        if (configManager.getConfig().autoStart && nextChallengeTick > 0 && currentTick >= nextChallengeTick && !isChallengeActive) startRandomChallenge();
    }

    public void onPlayerJoin(class_3222 player) {
        if (player == null || !isChallengeActive) return;
        String rewardDisplay = announcedRewardName != null ? announcedRewardName : RewardGenerator.getRandomRewardName(configManager);
        sendMessage(player, "§aWelcome! Active challenge: §eSay '" + challengeWord + "'");
        sendMessage(player, "§7Time left: " + getTimeRemaining() + " | Reward: " + rewardDisplay);
        if (lastWinner != null && configManager.getConfig().showLastWinner) sendMessage(player, "§6Last winner: §e" + lastWinner.method_5820());
    }

    public void onChatMessage(class_3222 player, String message) {
        if (!isChallengeActive || challengeWord == null || player == null) return;
        // Both sides are lowercased, and the message is trimmed so surrounding spaces don't defeat
        // the whole-message match in containsExactWord.
        String content = message.toLowerCase().trim();
        String targetWord = challengeWord.toLowerCase();
        if (containsExactWord(content, targetWord)) {
            ConfigManager.ModConfig config = configManager.getConfig();
            // A cooldown of 0 or below turns the check off, and a player with no recorded win
            // always passes.
            if (config.antiSpamCooldown > 0) {
                Long lastWinTick = lastWinTicks.get(player.method_5667());
                if (lastWinTick != null) {
                    long ticksSinceLastWin = server.method_3780() - lastWinTick;
                    long cooldownTicks = config.antiSpamCooldown * 20;
                    if (ticksSinceLastWin < cooldownTicks) {
                        // Integer division rounds down: a 30 second cooldown is 600 ticks, so 250
                        // ticks after a win the player is told 17 seconds.
                        long secondsLeft = (cooldownTicks - ticksSinceLastWin) / 20;
                        sendMessage(player, "§cYou must wait " + secondsLeft + " seconds before winning again!");
                        return;
                    }
                }
            }
            award(player);
        }
    }

    public void startRandomChallenge() {
        ConfigManager.ModConfig config = configManager.getConfig();
        String word = WordList.getRandomWord(usedWords, configManager);
        startChallenge(word, config.challengeDuration);
    }

    public void startCustomChallenge(String word) {
        // Only this entry point checks the length. The refusal goes through broadcastMessage, so
        // it is not shown before the server is ready.
        if (word.length() > configManager.getConfig().maxWordLength) {
            broadcastMessage("§cWord too long! Max length: " + configManager.getConfig().maxWordLength);
            return;
        }
        startChallenge(word, 3);
    }

    public void startTimedChallenge(String word, int minutes) { startChallenge(word, minutes); }

    public void startTimedChallengeWithRandomWord(int minutes) {
        String word = WordList.getRandomWord(usedWords, configManager);
        startChallenge(word, minutes);
    }

    private void startChallenge(String word, int minutes) {
        // A second start is refused and the running challenge's state is left untouched.
        if (isChallengeActive) {
            broadcastMessage("§cA challenge is already active!");
            return;
        }
        challengeWord = word;
        isChallengeActive = true;
        // Minutes become ticks at 1200 per minute: 3 minutes gives an end tick 3600 past now.
        challengeEndTick = server.method_3780() + (minutes * 60 * 20);
        pendingReward = RewardGenerator.generateReward(configManager);
        // The name is taken from the same stack that award hands out, so the banner, join messages
        // and the win all name one reward.
        announcedRewardName = pendingReward.method_7947() + "x " + pendingReward.method_7964().getString();
        broadcastMessage("\u00a76\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
        broadcastMessage("§6║     §d💬 §lCHAT CHALLENGE §d💬     §6║");
        broadcastMessage("\u00a76\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
        broadcastMessage("§6║  §fType in chat: §e'" + challengeWord + "'");
        broadcastMessage("§6║  §fTime: §e" + minutes + " minute" + (minutes != 1 ? "s" : ""));
        broadcastMessage("§6║  §fReward: §a" + announcedRewardName);
        // The three listed words get a notice of their own. Otherwise over 20 characters gets the
        // hard notice and 3 or fewer the easy one; award's XP bonus uses a separate limit of 15.
        if (!challengeWord.equalsIgnoreCase("9+10") && !challengeWord.equalsIgnoreCase("whats9+10") && !challengeWord.equalsIgnoreCase("9plus10")) {
            if (word.length() > 20) {
                broadcastMessage("§6║  §6⚠ Hard word challenge! (+50 XP) §6⚠");
            } else if (word.length() <= 3) {
                broadcastMessage("§6║  §a✓ Easy short word! §a✓");
            }
        } else {
            broadcastMessage("§6║  §c⚠ §6Troll math question! §c⚠");
        }
        broadcastMessage("\u00a76\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
        // Titles are sent only when showTitle is on and the server is ready, to every player in
        // the list.
        if (configManager.getConfig().showTitle && serverReady) {
            class_2561 title = class_2561.method_43470("§6§lCHAT CHALLENGE");
            class_2561 subtitle = class_2561.method_43470("§eSay: '" + challengeWord + "'");
            server.method_3760().method_14571().forEach(player -> {
                player.method_64398(title);
                player.method_64398(subtitle);
            });
        }
        System.out.println("§a[Chat Challenge] New challenge: '" + challengeWord + "' - Reward: " + announcedRewardName);
        // Saving at start lets an active challenge be restored after a stop.
        DataManager.saveChallengeData(this, server);
    }

    private void award(class_3222 player) {
        if (!isChallengeActive || challengeWord == null || player == null || server == null) return;
        // With no pending reward, as after restoreState, a fresh one is generated here, so the
        // winner may get something other than what was shown.
        class_1799 reward = pendingReward != null ? pendingReward.method_7972() : RewardGenerator.generateReward(configManager);
        String rewardName = reward.method_7964().getString();
        int rewardCount = reward.method_7947();
        broadcastMessage("\u00a76\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
        broadcastMessage("§6║           §a🏆 §lCHALLENGE WINNER §a🏆           §6║");
        broadcastMessage("\u00a76\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
        broadcastMessage("§6║  §fWinner: §e" + player.method_5820());
        broadcastMessage("§6║  §fSaid: §e'" + challengeWord + "'");
        broadcastMessage("§6║  §fReward: §a" + rewardCount + "x " + rewardName);
        // Base 50 XP, plus 50 for words over 15 characters, plus 25 for the three listed words:
        // "9+10" gives 75.
        int xpBonus = 50;
        if (challengeWord.length() > 15) { xpBonus += 50; broadcastMessage("§6║  §6🎯 Bonus for hard word! (+50 XP)"); }
        if (challengeWord.equalsIgnoreCase("9+10") || challengeWord.equalsIgnoreCase("whats9+10") || challengeWord.equalsIgnoreCase("9plus10")) {
            xpBonus += 25; broadcastMessage("§6║  §d😂 Math troll bonus! (+25 XP)");
        }
        broadcastMessage("\u00a76\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
        boolean added = player.method_31548().method_7394(reward);
        // When method_7394 reports the stack was not added, or added only in part, what is left of it
        // goes to method_7328 instead and the player is told it was dropped.
        if (!added || !reward.method_7960()) { player.method_7328(reward, false); sendMessage(player, "§eYour reward was dropped on the ground!"); }
        player.method_7255(xpBonus);
        lastWinner = player;
        lastWinnerId = player.method_5667();
        // Recorded per UUID so the cooldown in onChatMessage applies to this player's next win.
        lastWinTicks.put(player.method_5667(), (long) server.method_3780());
        long currentTick = server.method_3780();
        String historyEntry = String.format("Tick %d - %s said '%s' (Got: %dx %s)", currentTick, player.method_5820(), challengeWord, rewardCount, rewardName);
        challengeHistory.add(historyEntry);
        // Drops the oldest entries first: with a limit of 10 and 11 entries, subList(0, 1) is
        // cleared.
        if (challengeHistory.size() > configManager.getConfig().maxHistoryEntries) {
            challengeHistory.subList(0, challengeHistory.size() - configManager.getConfig().maxHistoryEntries).clear();
        }
        // These uses of challengeWord and the history entry must come before endChallenge, which
        // sets the word to null.
        pendingReward = null;
        announcedRewardName = null;
        endChallenge("Completed by " + player.method_5820());
        // Saved after endChallenge so the stored state shows no active challenge.
        DataManager.saveChallengeData(this, server);
        if (configManager.getConfig().autoStart) scheduleNextChallenge(configManager.getConfig().autoStartDelay * 20);
    }

    public void endChallenge(String reason) {
        // nextChallengeTick is left alone here; callers that want a next round call
        // scheduleNextChallenge.
        isChallengeActive = false;
        pendingReward = null;
        announcedRewardName = null;
        broadcastMessage("§8[§dCHAT CHALLENGE§8] §cChallenge ended: §7" + reason);
        challengeWord = null;
        challengeEndTick = -1;
    }

    private void scheduleNextChallenge(int delayTicks) {
        nextChallengeTick = server.method_3780() + delayTicks;
        // Integer division drops seconds: a 90 second delay is 1800 ticks, announced as 1 minute.
        int minutes = delayTicks / 1200;
        if (!serverReady) System.out.println("§a[Chat Challenge] Next challenge scheduled in " + minutes + " minutes");
        else broadcastMessage("§8[§dCHAT CHALLENGE§8] §7Next challenge in §e" + minutes + " minutes");
    }

    // Words containing punctuation (e.g. "9+10") are lost by the split, so match the whole message too
    private boolean containsExactWord(String message, String targetWord) {
        if (message.equalsIgnoreCase(targetWord)) return true;
        // Splits on any run of non-letter, non-digit characters and underscores, so "hi,
        // apple_pie!" yields "hi", "apple", "pie", and a target must match one token in full.
        String[] words = message.split("[\\W_]+");
        for (String word : words) if (word.equalsIgnoreCase(targetWord)) return true;
        return false;
    }

    public String getTimeRemaining() {
        if (isChallengeActive && challengeEndTick > 0) {
            long currentTick = server.method_3780();
            // Example: 1500 ticks left is 75 seconds and shows as "1:15"; 1180 ticks is 59 seconds
            // and shows as "59s".
            long ticksRemaining = challengeEndTick - currentTick;
            if (ticksRemaining <= 0) return "0s";
            long secondsRemaining = ticksRemaining / 20;
            if (secondsRemaining < 60) return secondsRemaining + "s";
            else { long minutes = secondsRemaining / 60; long seconds = secondsRemaining % 60; return String.format("%d:%02d", minutes, seconds); }
        }
        return "0s";
    }

    public String getRandomWordSample() {
        List<String> allWords = configManager.getWordConfig().getAllWords();
        // Each pick is independent, so the five may repeat, and an empty word list makes nextInt
        // throw.
        Random random = new Random();
        StringBuilder sample = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            if (i > 0) sample.append(", ");
            sample.append("'").append(allWords.get(random.nextInt(allWords.size()))).append("'");
        }
        return sample.toString();
    }

    public boolean isChallengeActive() { return isChallengeActive; }
    public String getChallengeWord() { return challengeWord; }
    public long getChallengeEndTick() { return challengeEndTick; }
    public String getAnnouncedReward() { return announcedRewardName; }
    public class_3222 getLastWinner() { return lastWinner; }
    /**
     * Returns the newest entries in order: with 8 stored and a limit of 5, start is 3 and entries
     * 3 to 7 come back as a new list.
     */
    public List<String> getChallengeHistory(int limit) { int start = Math.max(0, challengeHistory.size() - limit); return new ArrayList<>(challengeHistory.subList(start, challengeHistory.size())); }
    public int getHistorySize() { return challengeHistory.size(); }
    /**
     * Drops the message without notice when there is no server, the server is not ready, or there
     * is no player list.
     */
    private void broadcastMessage(String message) { if (server != null && serverReady && server.method_3760() != null) server.method_3760().method_43514(class_2561.method_43470(message), false); }
    private void sendMessage(class_3222 player, String message) { if (player != null) player.method_64398(class_2561.method_43470(message)); }

    /**
     * Holds the data written to disk. restoreState measures challengeEndTick and lastWinTicks from
     * savedTick, so all three must come from the same save.
     */
    public static class GameState {
        boolean isChallengeActive;
        String challengeWord;
        long challengeEndTick;
        // The server tick at the save, which the restore measures the saved ticks from.
        long savedTick;
        List<String> usedWords;
        List<String> challengeHistory;
        UUID lastWinnerId;
        Map<UUID, Long> lastWinTicks;
    }
}
