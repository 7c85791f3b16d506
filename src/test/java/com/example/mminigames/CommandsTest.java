/*
 * Runs each chat-challenge command through the console, either as the console itself or as a
 * player by prefixing the line with "Name:", and checks the printed lines and the JSON files under
 * config/. Most tests use run(), which starts a server, types the lines and stops it. State lasts
 * only within one run unless it is saved to a file, because config/ is emptied before each test
 * but not between two run() calls in the same test. A "tick N" line advances the server by N
 * ticks, and later history lines show the tick count, 30 here. Expected messages are matched as
 * exact substrings, including the channel tag such as [console], [broadcast] or [Name].
 */
package com.example.mminigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;

/** Jobs 7-23: every command, typed into the console by the console itself or by a player. */
class CommandsTest extends ConsoleTestBase {
    @Test
    void challengeStartsARandomWordAndRefusesASecondOne() throws IOException {
        // The second /challenge arrives while the first is still running, so it must be refused
        // rather than start another word.
        String output = run("tick 30", "/challenge", "/challenge");
        String word = find("Type in chat: '(.+)'", output);
        // The refusal repeats the running word with the full default two minutes left, since no
        // ticks pass between the two commands.
        assertTrue(output.contains("[console] [CHAT CHALLENGE] A challenge is already active!\n"
                + "[console] [CHAT CHALLENGE] Current word: '" + word + "' - Time left: 2:00\n"));
        // Equal first and last positions mean the start banner was printed exactly once.
        assertEquals(output.indexOf("Type in chat"), output.lastIndexOf("Type in chat"));
    }

    @Test
    void customStartsAThreeMinuteChallengeWithTheWord() throws IOException {
        // The custom word takes the rest of the line, spaces included. The second custom command
        // is refused, and status still shows the first challenge.
        String output = run("tick 30", "/challenge custom big red apple", "/challenge custom pear", "/challengestatus");
        // A custom challenge lasts three minutes, not the two-minute default.
        assertTrue(output.contains("Type in chat: 'big red apple'\n[broadcast] ║  Time: 3 minutes\n"));
        assertTrue(output.contains("[broadcast] A challenge is already active!\n[console] [CHAT CHALLENGE] Current Challenge:"));
        assertTrue(output.contains("[console] Time left: 3:00"));
    }

    @Test
    void timedStartsARandomWordForTheMinutesGiven() throws IOException {
        // "timed 7" sets the length. "timed 5" arrives while that challenge runs and must start
        // nothing.
        String output = run("tick 30", "/challenge timed 7", "/challenge timed 5", "/challengestatus");
        assertTrue(output.contains("║  Time: 7 minutes"));
        assertTrue(output.contains("[console] [CHAT CHALLENGE] Timed challenge started for 7 minutes"));
        assertFalse(output.contains("started for 5 minutes"));
        assertTrue(output.contains("[console] Time left: 7:00"));
    }

    @Test
    void forceEndsTheActiveChallengeAndStartsANewOne() throws IOException {
        // With no challenge active at tick 30, the first force only starts one. The second force
        // ends it and starts another, so exactly one force-ended message sits between two start
        // banners.
        String output = run("tick 30", "/challenge force", "/challenge force");
        String forceEnded = "Challenge ended: Forcefully ended by admin\n[console] [CHAT CHALLENGE] Challenge force-ended!\n";
        int ended = output.indexOf(forceEnded);
        assertTrue(output.indexOf("Type in chat") < ended && ended < output.lastIndexOf("Type in chat"));
        assertEquals(ended, output.lastIndexOf(forceEnded));
    }

    @Test
    void challengeStopEndsTheActiveChallengeOrSaysThereIsNone() throws IOException {
        // The first stop finds nothing to stop. The second ends the custom apple challenge, after
        // which status reports none.
        String output = run("tick 30", "/challengestop", "/challenge custom apple", "/challengestop", "/challengestatus");
        assertTrue(output.contains("[console] [CHAT CHALLENGE] No active challenge to stop"));
        assertTrue(output.contains("Challenge ended: Stopped by admin\n[console] [CHAT CHALLENGE] Challenge stopped\n"
                + "[console] [CHAT CHALLENGE] No active challenge.\n"));
    }

    @Test
    void everyoneSeesTheStatus() throws IOException {
        // Bea is not an operator yet may read the status. Alex wins apple so that the status of
        // the pear challenge can name a last winner.
        String output = run("join Alex", "join Bea", "tick 30", "Bea: /challengestatus", "/challenge custom apple",
                "Alex: apple", "/challenge custom pear", "Bea: /challengestatus");
        assertTrue(output.contains("[Bea] [CHAT CHALLENGE] No active challenge.\n[Bea] Auto-challenge is enabled.\n"));
        // Reads the reward from the pear start banner, whose reward line comes two lines after the
        // word.
        String reward = find("'pear'\n.*\n.*Reward: (.+)", output);
        assertTrue(output.contains("[Bea] Say: 'pear'\n[Bea] Time left: 3:00\n[Bea] Reward: " + reward
                + "\n[Bea] Last winner: Alex\n"));
    }

    @Test
    void historyListsTheNewestEntriesNumbered() throws IOException {
        // A display limit of 2 and a zero cooldown let Alex win three times in a row while the
        // list shows only part of the history.
        write("chat_challenge.json", "{\"historyDisplayLimit\": 2, \"antiSpamCooldown\": 0}");
        String output = run("join Alex", "tick 30", "/challenge custom one", "Alex: one", "/challenge custom two",
                "Alex: two", "/challenge custom three", "Alex: three", "Alex: /challengehistory", "Alex: /challengehistory 1");
        // History counts all 3 wins but prints only the newest 2. They come oldest first and are
        // numbered from 1, so 'two' is entry 1.
        assertTrue(output.contains("[Alex] [CHAT CHALLENGE] Challenge History: 3 events\n"
                + "[Alex] 1. Tick 30 - Alex said 'two' (Got: "));
        assertTrue(output.contains("[Alex] 2. Tick 30 - Alex said 'three'"));
        // 3 events minus 2 shown leaves 1 more.
        assertTrue(output.contains("\n[Alex] ... and 1 more\n"));
        // An explicit count of 1 overrides the display limit and prints only the newest win.
        assertTrue(output.contains("[Alex] [CHAT CHALLENGE] Challenge History (last 1):\n[Alex] 1. Tick 30 - Alex said 'three'"));
    }

    @Test
    void everyoneSeesTheWordStatistics() throws IOException {
        String output = run("join Bea", "Bea: /challengewords");
        // The category counts add up: 18 + 16 + 5 + 10 + 14 + 0 = 63, with nothing blacklisted to
        // subtract.
        assertTrue(output.contains("[Bea] Easy words: 18\n[Bea] Medium words: 16\n[Bea] Hard words: 5\n"
                + "[Bea] Funny words: 10\n[Bea] Minecraft words: 14\n[Bea] Custom words: 0\n"
                + "[Bea] Blacklisted words: 0\n[Bea] Total available: 63\n"));
        // (?s) lets .* cross line breaks, so the sample line may sit anywhere in the output.
        assertTrue(output.matches("(?s).*\\[Bea] Sample: '[^']+', '[^']+', '[^']+'\n.*"), output);
    }

    @Test
    void addedAndRemovedWordsAreSavedToTheWordsFile() throws IOException {
        // The word argument takes the rest of the line, so a two-word phrase is added as one
        // custom word.
        String output = run("/challengewords add zebra crossing");
        assertTrue(output.contains("Added custom word: 'zebra crossing'\n[console] Total custom words: 1\n"));
        assertTrue(read("chat_challenge_words.json").contains("\"zebra crossing\""));
        // This is a second server run over the same config folder, so the word can only be found
        // here by loading it from the file. Removal matches regardless of case but echoes the
        // typed text.
        assertTrue(run("/challengewords remove ZEBRA crossing").contains("Removed word: 'ZEBRA crossing'"));
        assertFalse(read("chat_challenge_words.json").contains("zebra"));
    }

    @Test
    void aBlacklistedWordIsNeverPicked() throws IOException {
        // Only two easy words are given, so with apple blacklisted the forced challenges are
        // expected to pick pear.
        write("chat_challenge_words.json", "{\"easyWords\": [\"apple\", \"pear\"]}");
        String output = run("tick 30", "/challengewords blacklist APPLE", "/challenge force", "/challenge force", "/challenge force");
        assertTrue(output.contains("[console] [CHAT CHALLENGE] Blacklisted word: 'APPLE'"));
        // The blacklist is stored lower-cased, in pretty-printed JSON with a two-space indent.
        assertTrue(read("chat_challenge_words.json").contains("\"blacklistedWords\": [\n    \"apple\"\n  ]"));
        assertTrue(output.contains("Type in chat: 'pear'"));
        assertFalse(output.contains("Type in chat: 'apple'"));
        // Unblacklisting in a fresh run empties the saved list.
        assertTrue(run("/challengewords unblacklist apple").contains("Removed from blacklist: 'apple'"));
        assertTrue(read("chat_challenge_words.json").contains("\"blacklistedWords\": []"));
    }

    @Test
    void everyoneListsTheFirstTwentyWords() throws IOException {
        String output = run("join Bea", "Bea: /challengewords list");
        // Each line holds one word followed by a trailing space, in the word list's own order.
        assertTrue(output.contains("[Bea] [CHAT CHALLENGE] All Words (63):\n[Bea] hi \n[Bea] win \n"));
        // Twenty of the 63 words are printed, leaving 63 - 20 = 43.
        assertTrue(output.contains("[Bea] hello \n[Bea] world \n[Bea] ... and 43 more\n"));
    }

    @Test
    void everyoneSeesTheRewardStatistics() throws IOException {
        String output = run("join Bea", "Bea: /challengerewards");
        assertTrue(output.contains("[Bea] Common rewards: 5\n[Bea] Uncommon rewards: 5\n[Bea] Rare rewards: 5\n"
                + "[Bea] Legendary rewards: 5\n"));
        // The sample must be a count, an 'x' and a capitalised item name.
        assertTrue(output.matches("(?s).*\\[Bea] Next reward sample: \\d+x [A-Z].*"), output);
    }

    @Test
    void rewardTestGivesAPlayerARewardAndRefusesTheConsole() throws IOException {
        // Alex is made an operator to use the test reward. The console has no inventory and is
        // refused.
        String output = run("join Alex", "op Alex", "Alex: /challengerewards test", "inv Alex", "/challengerewards test");
        String reward = find("\\[Alex] \\[CHAT CHALLENGE] Test reward given: (.+)", output);
        // The inventory holds exactly the test reward, and nothing was dropped.
        assertTrue(output.contains("[console] Alex inventory: " + reward + "; dropped: nothing"));
        assertTrue(output.contains("[console] [CHAT CHALLENGE] This command can only be used by players"));
    }

    @Test
    void configViewShowsTheSettings() throws IOException {
        // A fresh config folder means the defaults are written and then shown.
        String output = run("/challengeconfig view");
        assertTrue(output.contains("[console] Auto-start: true\n[console] Challenge Duration: 2 minutes\n"
                + "[console] Auto-start Delay: 90 seconds\n[console] Max Word Length: 50\n"));
        assertTrue(output.contains("[console] Anti-spam Cooldown: 30 seconds"));
    }

    @Test
    void configSetChangesAndSavesTheSettings() throws IOException {
        // The three settings must be in chat_challenge.json by the time the run has stopped.
        String output = run("/challengeconfig set autostart off", "/challengeconfig set duration 5",
                "/challengeconfig set cooldown 0");
        assertTrue(output.contains("Auto-start set to: false"));
        String config = read("chat_challenge.json");
        assertTrue(config.contains("\"autoStart\": false"));
        assertTrue(config.contains("\"challengeDuration\": 5"));
        assertTrue(config.contains("\"antiSpamCooldown\": 0"));
    }

    @Test
    void configReloadReadsHandEditsAndSaveWritesAllThreeFiles() throws IOException {
        // One server runs across all the steps here, so each reload acts on live state while the
        // files are rewritten underneath it.
        MinecraftServer server = MinecraftServer.start(out);
        // A 100% common chance with a single fixed common entry makes the reward fully
        // predictable: 2x Elytra.
        write("chat_challenge.json", "{\"commonRewardChance\": 100, \"uncommonRewardChance\": 0,"
                + " \"rareRewardChance\": 0, \"legendaryRewardChance\": 0}");
        write("chat_challenge_words.json", "{\"customWords\": [\"kiwi\"]}");
        write("chat_challenge_rewards.json", "{\"commonRewards\": [{\"item\": \"elytra\", \"minAmount\": 2, \"maxAmount\": 2}]}");
        server.handle("/challengeconfig reload");
        server.handle("tick 30");
        server.handle("/challenge");
        // The replacement reward names the item id 'mymod:ruby'. The test expects it to be given
        // as 3x Diamond, keeping the configured amount.
        write("chat_challenge_rewards.json", "{\"commonRewards\": [{\"item\": \"mymod:ruby\", \"minAmount\": 3, \"maxAmount\": 3}]}");
        server.handle("/challengeconfig reload");
        server.handle("/challenge force");
        // Deleting the words file and then saving checks that save writes out the words held in
        // memory, kiwi included.
        Files.delete(CONFIG.resolve("chat_challenge_words.json"));
        server.handle("/challengeconfig save");
        // An empty config file is reloaded, and view must still print with auto-start on.
        write("chat_challenge.json", "");
        server.handle("/challengeconfig reload");
        server.handle("/challengeconfig view");
        // A truncated words file is reloaded last. The test only requires that this reload and the
        // stop go through.
        write("chat_challenge_words.json", "{\"customWords\": [\"kiwi\"");
        server.handle("/challengeconfig reload");
        server.stop();
        String output = printed();
        // The kiwi challenge shows the default two minutes and the reward from the hand-written
        // rewards file.
        assertTrue(output.contains("Type in chat: 'kiwi'\n[broadcast] ║  Time: 2 minutes\n[broadcast] ║  Reward: 2x Elytra\n"));
        assertTrue(output.contains("Reward: 3x Diamond"));
        assertTrue(output.contains("[console] [CHAT CHALLENGE] All configuration saved!"));
        assertTrue(read("chat_challenge_words.json").contains("\"kiwi\""));
        assertTrue(output.contains("[console] Auto-start: true"));
    }

    @Test
    void everyoneSeesTheHelp() throws IOException {
        String output = run("join Bea", "Bea: /challengehelp");
        // Help is open to everyone and marks the operator-only commands with (OP).
        assertTrue(output.contains("[Bea] /challenge custom <word> - Start custom challenge (OP)\n"));
        assertTrue(output.contains("[Bea] /challengehelp - Show this help\n"));
    }
}
