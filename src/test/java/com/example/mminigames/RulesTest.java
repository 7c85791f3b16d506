/*
 * Checks the limits behind the commands: operator checks, word-length and integer bounds, failed
 * word lookups, how chat must match the word, the winner cooldown, and dropping rewards that do
 * not fit. Most tests use run(). The drop test instead keeps one server from MinecraftServer.start
 * so it can fill the player inventories through the server's player list before the challenge.
 * Cooldowns are counted in server ticks, 20 to a second.
 */
package com.example.mminigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.PlayerInventory;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.server.MinecraftServer;

/** The rules and error paths that the jobs rest on. */
class RulesTest extends ConsoleTestBase {
    @Test
    void onlyOperatorsRunTheOperatorCommands() throws IOException {
        // Bea tries seven operator commands before "op Bea". Each must be refused, and only the
        // custom command after op succeeds.
        String output = run("join Bea", "tick 30", "Bea: /challenge", "Bea: /challenge custom apple", "Bea: /challengestop",
                "Bea: /challengewords add apple", "Bea: /challengewords blacklist apple", "Bea: /challengerewards test",
                "Bea: /challengeconfig view", "op Bea", "Bea: /challenge custom apple");
        // Splitting on the refusal gives one more piece than there are refusals, hence the minus
        // one.
        assertEquals(7, output.split("\\[Bea] Unknown or incomplete command").length - 1);
        // A single start banner shows that none of the refused commands started a challenge.
        assertEquals(output.indexOf("Type in chat"), output.lastIndexOf("Type in chat"));
        assertTrue(output.endsWith("[Bea] [CHAT CHALLENGE] Custom challenge started: 'apple'\n"));
    }

    @Test
    void wordsLongerThanTheMaximumAreRefused() throws IOException {
        // banana has 6 letters and apple 5, so the limit of 5 is inclusive.
        write("chat_challenge.json", "{\"maxWordLength\": 5}");
        String output = run("tick 30", "/challenge custom banana", "/challengestatus", "/challengewords add banana",
                "/challengewords add apple");
        // The refusal of a too-long custom word is broadcast, and status then shows no challenge.
        assertTrue(output.contains("[broadcast] Word too long! Max length: 5"));
        assertFalse(output.contains("Custom challenge started"));
        assertTrue(output.contains("[console] [CHAT CHALLENGE] No active challenge."));
        assertTrue(output.contains("[console] [CHAT CHALLENGE] Word too long! Max: 5"));
        assertTrue(output.contains("Added custom word: 'apple'"));
        // The refused word never reaches the words file.
        assertFalse(read("chat_challenge_words.json").contains("banana"));
    }

    @Test
    void argumentsOutsideTheirBoundsAreRefused() throws IOException {
        // Each number lies just past a bound: timed takes 1 to 60 and history at most 50. Duration
        // 61 and cooldown -1 must also be refused.
        String output = run("tick 30", "/challenge timed 61", "/challenge timed 0", "/challenge timed soon",
                "/challengehistory 51", "/challengeconfig set duration 61", "/challengeconfig set cooldown -1");
        assertTrue(output.contains("[console] Integer must not be more than 60, found 61\n"
                + "[console] Integer must not be less than 1, found 0\n[console] Invalid integer 'soon'\n"
                + "[console] Integer must not be more than 50, found 51\n"));
        // None of the refused timed commands may start a challenge.
        assertFalse(output.contains("Type in chat"));
        // The config file keeps its defaults, 2 minutes and 30 seconds.
        assertTrue(read("chat_challenge.json").contains("\"challengeDuration\": 2"));
        assertTrue(read("chat_challenge.json").contains("\"antiSpamCooldown\": 30"));
    }

    @Test
    void wordsInNoListAreReported() throws IOException {
        // Each lookup for an unknown word fails with its own message. Blacklisting gg and then GG
        // shows that the check ignores case.
        String output = run("/challengewords remove nosuchword", "/challengewords unblacklist nosuchword",
                "/challengewords blacklist gg", "/challengewords blacklist GG", "/challengewords remove Creeper");
        assertTrue(output.contains("[console] [CHAT CHALLENGE] Word not found in any category\n"
                + "[console] [CHAT CHALLENGE] Word not in blacklist\n"));
        assertTrue(output.contains("[console] [CHAT CHALLENGE] Word already blacklisted"));
        // Removing Creeper deletes the lower-case creeper from the built-in list in the saved
        // file.
        assertTrue(output.contains("Removed word: 'Creeper'"));
        assertFalse(read("chat_challenge_words.json").contains("creeper"));
    }

    @Test
    void theChatMustHoldTheWholeWordAndHardAndMathWordsGiveBonusXp() throws IOException {
        // A zero cooldown lets Alex win the three challenges back to back.
        write("chat_challenge.json", "{\"antiSpamCooldown\": 0}");
        String output = run("join Alex", "tick 30", "/challenge custom apple", "Alex: pineapple", "Alex: an Apple.",
                "/challenge custom 9+10", "Alex: 9 + 10", "Alex: 9+10", "/challenge custom pneumonoultramicroscopic",
                "Alex: PNEUMONOULTRAMICROSCOPIC", "inv Alex");
        // pineapple only holds apple inside a longer word, so nothing is printed after that chat
        // line. 'an Apple.' wins despite the case and the full stop, so the banner follows it
        // directly.
        assertTrue(output.contains("<Alex> pineapple\n<Alex> an Apple.\n[broadcast] ╔"));
        // With spaces added, the math word does not match. Only the exact 9+10 wins.
        assertTrue(output.contains("<Alex> 9 + 10\n<Alex> 9+10\n[broadcast] ╔"));
        assertTrue(output.contains("Math troll bonus! (+25 XP)"));
        assertTrue(output.contains("Bonus for hard word! (+50 XP)"));
        // Three wins at 50 XP each, plus the 25 and 50 bonuses: 150 + 25 + 50 = 225.
        assertTrue(output.contains("experience: 225"));
    }

    @Test
    void theSameWinnerWaitsOutTheCooldown() throws IOException {
        // Alex wins at tick 30, and the default cooldown is 30 seconds, or 600 ticks.
        String output = run("join Alex", "tick 30", "/challenge custom apple", "Alex: apple", "tick 200",
                "/challenge custom pear", "Alex: pear", "tick 399", "Alex: pear", "tick 1", "Alex: pear");
        // At tick 230, 200 ticks have passed and 400 remain, which is shown as 20 seconds.
        assertTrue(output.contains("<Alex> pear\n[Alex] You must wait 20 seconds before winning again!\n"));
        // At tick 629 one tick remains. It is shown as 0 seconds, rounded down, and the win is
        // still refused.
        assertTrue(output.contains("<Alex> pear\n[Alex] You must wait 0 seconds before winning again!\n"));
        // At tick 630 the full 600 ticks have passed and the win goes through.
        assertTrue(output.contains("<Alex> pear\n[broadcast] ╔"));
    }

    @Test
    void aRewardThatDoesNotFitIsDroppedAtThePlayersFeet() throws IOException {
        // All four rarity lists hold the same fixed 10-item entry, so whichever rarity is rolled,
        // the reward is 10x Diamond.
        String diamonds = "[{\"item\": \"diamond\", \"minAmount\": 10, \"maxAmount\": 10}]";
        write("chat_challenge_rewards.json", "{\"commonRewards\": " + diamonds + ", \"uncommonRewards\": " + diamonds
                + ", \"rareRewards\": " + diamonds + ", \"legendaryRewards\": " + diamonds + "}");
        MinecraftServer server = MinecraftServer.start(out);
        for (String name : List.of("Alex", "Bea")) {
            server.handle("join " + name);
            server.handle("op " + name);
            // Players are taken by join order: Alex at index 0, Bea at 1.
            PlayerInventory inventory = server.method_3760().method_14571().get(name.equals("Alex") ? 0 : 1).method_31548();
            // Fills all 36 main slots: 35 full stacks and one of 58, which is 6 short of a full
            // stack.
            for (int slot = 0; slot < 36; slot++) inventory.method_7394(new class_1799(class_1802.field_8477, slot < 35 ? 64 : 58));
        }
        server.handle("tick 30");
        server.handle("/challenge custom apple");
        server.handle("Alex: apple");
        server.handle("Alex: /challengerewards test");
        server.handle("Bea: /challengerewards test");
        server.handle("inv Alex");
        server.handle("inv Bea");
        server.stop();
        String output = printed();
        assertTrue(output.contains("[Alex] Your reward was dropped on the ground!"));
        assertTrue(output.contains("[Bea] [CHAT CHALLENGE] Test reward dropped: 10x Diamond"));
        // Alex's win fits 6 of the 10 and drops 4. The test reward then finds no room and drops
        // all 10, and only the win gave 50 XP.
        assertTrue(output.contains("; dropped: 4x Diamond, 10x Diamond; experience: 50"));
        // Bea's test reward fills the 6 free places and drops 4, yet its message names the whole
        // 10x reward. No XP is given.
        assertTrue(output.contains("; dropped: 4x Diamond; experience: 0"));
    }
}
