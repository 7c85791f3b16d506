/*
 * Follows a challenge through its life: the default files on first start, auto-start and timeout,
 * a chat win and its reward, the welcome for late joiners, restoring saved state after a restart,
 * and starting challenges from code through MinigamesMod's ChallengeManager. State that must
 * survive between two run() calls goes through config/chat_challenge_data/state.json.
 */
package com.example.mminigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;

/** Jobs 1-6: the start, the challenge loop, chat, joining, restart and the API for other mods. */
class StartAndEventsTest extends ConsoleTestBase {
    @Test
    void firstStartWritesTheDefaultConfigFiles() throws IOException {
        // Only stop is typed, so the three default files are written by start-up itself.
        run("stop");
        assertTrue(read("chat_challenge.json").contains("\"autoStartDelay\": 90"));
        assertTrue(read("chat_challenge_words.json").contains("\"creeper\""));
        assertTrue(read("chat_challenge_rewards.json").contains("\"music_disc_pigstep\""));
    }

    @Test
    void autoChallengeStartsAfterTheDelayAndTimesOut() throws IOException {
        // The default auto-start delay is 90 seconds, or 1800 ticks: after 1799 ticks status still
        // shows none, and the next tick starts a challenge. The default two minutes is 2400 ticks,
        // so after 2399 more, 0s is left, and one more tick times it out.
        String output = run("join Alex", "tick 1799", "/challengestatus", "tick 1", "tick 2399", "/challengestatus", "tick 1");
        String word = find("Type in chat: '(.+)'", output);
        assertTrue(output.indexOf("No active challenge.") < output.indexOf("Type in chat"));
        assertTrue(output.contains("[Alex] Say: '" + word + "'"));
        assertTrue(output.contains("[console] Time left: 0s"));
        assertTrue(output.contains("Challenge ended: ⏰ Time's up! No one said '" + word + "'"));
        assertTrue(output.endsWith("[broadcast] [CHAT CHALLENGE] Next challenge in 1 minutes\n"));
    }

    @Test
    void aPlayerWhoSaysTheWordWinsTheAnnouncedReward() throws IOException {
        // The word may sit inside a longer message and match regardless of case.
        String output = run("join Alex", "tick 30", "/challenge custom apple", "Alex: I said APPLE!", "inv Alex",
                "/challengestatus", "/challengehistory");
        String reward = find("║  Reward: (.+)", output);
        assertTrue(output.contains("<Alex> I said APPLE!\n[broadcast] ╔"));
        assertTrue(output.contains("║  Winner: Alex"));
        // The inventory holds exactly the announced reward, plus 50 XP for the win.
        assertTrue(output.contains("Alex inventory: " + reward + "; dropped: nothing; experience: 50"));
        assertTrue(output.contains("Challenge ended: Completed by Alex"));
        assertTrue(output.contains("1. Tick 30 - Alex said 'apple' (Got: " + reward + ")"));
    }

    @Test
    void aPlayerWhoJoinsDuringAChallengeIsToldAboutIt() throws IOException {
        String output = run("join Alex", "tick 30", "/challenge custom apple", "Alex: apple",
                "/challenge custom pear", "join Bea");
        String reward = find("'pear'\n.*\n.*Reward: (.+)", output);
        // No ticks pass after the custom pear challenge starts, so the late joiner sees 3:00 left.
        assertTrue(output.contains("[Bea] Welcome! Active challenge: Say 'pear'\n"
                + "[Bea] Time left: 3:00 | Reward: " + reward + "\n[Bea] Last winner: Alex\n"));
    }

    @Test
    void aRestartRestoresTheSavedState() throws IOException {
        // Alex wins at tick 30 and the clock reaches 430. Then /challenge and force leave an
        // active challenge when this run stops.
        run("join Alex", "tick 30", "/challenge custom apple", "Alex: apple", "tick 400", "/challenge", "/challenge force");
        String saved = read("chat_challenge_data/state.json");
        assertTrue(saved.contains("\"isChallengeActive\":true"));
        String word = find("\"challengeWord\":\"([^\"]+)\"", saved);
        // A second run, with its clock starting again, restores that challenge, the history and
        // Alex's win tick.
        String output = run("join Alex", "join Bea", "tick 21", "/challengehistory", "Alex: " + word, "Bea: " + word);
        assertTrue(output.contains("[Bea] Welcome! Active challenge: Say '" + word + "'\n[Bea] Time left: 2:00"));
        assertTrue(output.contains("Tick 30 - Alex said 'apple'"));
        // Alex's win is restored as tick 30 - 430 = -400 on the new clock. At tick 21, 421 of 600
        // ticks have passed, leaving 179, which is shown as 8 seconds.
        assertTrue(output.contains("[Alex] You must wait 8 seconds before winning again!"));
        assertTrue(output.contains("Winner: Bea"));
        String restored = read("chat_challenge_data/state.json");
        // The used-word list survives the restart unchanged.
        assertEquals(find("(\"usedWords\":\\[[^]]+])", saved), find("(\"usedWords\":\\[[^]]+])", restored));
        assertTrue(restored.contains(find("\"lastWinTicks\":\\{(\"[^\"]+\":)30", saved) + "-400"));
        // A state file cut to 40 characters is not restored, so no challenge is active.
        write("chat_challenge_data/state.json", saved.substring(0, 40));
        assertTrue(run("/challengestatus").contains("[console] [CHAT CHALLENGE] No active challenge."));
    }

    @Test
    void otherModsStartChallengesThroughTheApi() throws IOException {
        MinecraftServer server = MinecraftServer.start(out);
        server.handle("tick 30");
        // The mod's singleton is reachable once the server has started.
        ChallengeManager challengeManager = MinigamesMod.getInstance().getChallengeManager();
        challengeManager.startTimedChallenge("banana", 5);
        String sample = challengeManager.getRandomWordSample();
        server.stop();
        String output = printed();
        assertTrue(output.contains("Type in chat: 'banana'\n[broadcast] ║  Time: 5 minutes"));
        // The API sample is five quoted words separated by commas.
        assertTrue(sample.matches("'[^']+'(, '[^']+'){4}"), sample);
        assertFalse(MinigamesMod.getInstance().getConfigManager().getWordConfig().getAllWords().isEmpty());
    }
}
