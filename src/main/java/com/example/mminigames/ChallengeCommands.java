/*
 * Registers the chat-challenge slash commands on a Brigadier dispatcher and wires each command
 * node to one shared ChallengeManager, for the live challenge, and one ConfigManager, for
 * settings, word lists and rewards. Handlers look up config values and word lists through the
 * managers each time they run instead of capturing them at registration, so later reloads and
 * edits reach commands that are already registered. Word-list and setting changes are made in
 * memory first and then written out with the matching save call. Every reply goes through one of
 * two private helpers that wrap the text, § color codes included, as a literal chat component.
 */
package com.example.mminigames;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Holds only static registration code and helpers; register must be called with a dispatcher
 * before any of these commands exist.
 */
public class ChallengeCommands {
    /**
     * Builds and registers every chat-challenge command tree.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, 
                              ChallengeManager challengeManager, ConfigManager configManager) {
        
        // Main challenge command (for OPs)
        LiteralArgumentBuilder<class_2168> challengeCommandNode = class_2170.method_9247("challenge")
            .requires(source -> source.method_9259(configManager.getConfig().opPermissionLevel))
            .executes(context -> {
                // The bare /challenge refuses to stack challenges: with one already running it
                // reports the current word and time instead of starting another.
                if (challengeManager.isChallengeActive()) {
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §cA challenge is already active!");
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §7Current word: §e'" + challengeManager.getChallengeWord() + "' §7- Time left: " +
                        challengeManager.getTimeRemaining());
                    // Returning 0 tells Brigadier nothing was done, so scripted callers can tell a
                    // refusal from a real start.
                    return 0;
                } else {
                    // No reply is sent here on success; any announcement of the new challenge is
                    // left to the manager.
                    challengeManager.startRandomChallenge();
                    return 1;
                }
            })
            .then(class_2170.method_9247("custom")
                .then(class_2170.method_9244("word", StringArgumentType.greedyString())
                    .executes(context -> {
                        // The greedy string takes the rest of the input, so a custom phrase may
                        // contain spaces, e.g. "/challenge custom diamond pickaxe" gives "diamond
                        // pickaxe".
                        String customWord = StringArgumentType.getString(context, "word");
                        // A refused start (too long, or one already active) is not
                        // reported as started.
                        boolean wasActive = challengeManager.isChallengeActive();
                        challengeManager.startCustomChallenge(customWord);
                        // Both checks are needed: wasActive catches a refusal because a challenge
                        // was already running, and the second catches a start the manager turned
                        // down itself while nothing was active.
                        if (wasActive || !challengeManager.isChallengeActive()) return 0;
                        sendMessage(context.getSource(),
                            "§8[§dCHAT CHALLENGE§8] §aCustom challenge started: §e'" + customWord + "'");
                        return 1;
                    })
                )
            )
            .then(class_2170.method_9247("timed")
                .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1, 60))
                    .executes(context -> {
                        // The argument type already limits minutes to 1 through 60, so
                        // out-of-range input is rejected by the parser before this handler runs.
                        int minutes = IntegerArgumentType.getInteger(context, "minutes");
                        // A start refused while one is active is not reported as started.
                        boolean wasActive = challengeManager.isChallengeActive();
                        challengeManager.startTimedChallengeWithRandomWord(minutes);
                        // Only the state before the call is checked here, so success is reported
                        // whenever no challenge was active beforehand.
                        if (wasActive) return 0;
                        sendMessage(context.getSource(),
                            "§8[§dCHAT CHALLENGE§8] §aTimed challenge started for " + minutes + " minutes");
                        return 1;
                    })
                )
            )
            .then(class_2170.method_9247("force")
                .executes(context -> {
                    // Unlike the bare /challenge, force ends any running challenge first, so it
                    // always moves on to a new random word.
                    if (challengeManager.isChallengeActive()) {
                        // The reason text is passed to the manager, which decides how the ended
                        // challenge is reported and recorded.
                        challengeManager.endChallenge("Forcefully ended by admin");
                        sendMessage(context.getSource(),
                            "§8[§dCHAT CHALLENGE§8] §cChallenge force-ended!");
                    }
                    // This runs on both branches, so force with nothing active behaves like a
                    // plain start.
                    challengeManager.startRandomChallenge();
                    // Returns 1 even when a challenge was ended and replaced, since both steps are
                    // treated as the intended result.
                    return 1;
                })
            );

        // The whole /challenge tree, with its custom, timed and force children, is registered as
        // one node, so the permission check on the root also guards every child.
        dispatcher.register(challengeCommandNode);

        // The permission predicates call getConfig() each time they are checked, so a changed
        // opPermissionLevel applies after a reload without registering the commands again.
        dispatcher.register(class_2170.method_9247("challengestop")
            .requires(source -> source.method_9259(configManager.getConfig().opPermissionLevel))
            .executes(context -> {
                if (challengeManager.isChallengeActive()) {
                    challengeManager.endChallenge("Stopped by admin");
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §cChallenge stopped");
                } else {
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §7No active challenge to stop");
                }
                // Stopping when nothing is active still returns 1; only the reply text differs.
                return 1;
            }));

        // Challenge status command (for all players)
        dispatcher.register(class_2170.method_9247("challengestatus")
            .executes(context -> {
                // /challengestatus has no requires clause, so any source may run it and see the
                // current word.
                if (challengeManager.isChallengeActive()) {
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §6Current Challenge:");
                    sendMessage(context.getSource(),
                        "§eSay: '" + challengeManager.getChallengeWord() + "'");
                    sendMessage(context.getSource(),
                        "§7Time left: " + challengeManager.getTimeRemaining());
                    sendMessage(context.getSource(),
                        "§7Reward: " + challengeManager.getAnnouncedReward());
                
                    // The last-winner line needs both a recorded winner and the showLastWinner
                    // setting, and it is only shown while a challenge is active.
                    if (challengeManager.getLastWinner() != null && configManager.getConfig().showLastWinner) {
                        sendMessage(context.getSource(),
                            "§6Last winner: §e" + challengeManager.getLastWinner().method_5820());
                    }
                } else {
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §7No active challenge.");
                
                    // With no active challenge, the autoStart flag is only mentioned when it is
                    // on; nothing is printed when it is off.
                    if (configManager.getConfig().autoStart) {
                        sendMessage(context.getSource(),
                            "§7Auto-challenge is §aenabled§7.");
                    }
                }
                return 1;
            }));

        // Challenge history command
        dispatcher.register(class_2170.method_9247("challengehistory")
            .executes(context -> {
                // The total size is read separately from the entry list, so the header can show
                // the full count even when only a limited number of entries are listed.
                int historySize = challengeManager.getHistorySize();
                sendMessage(context.getSource(),
                    "§8[§dCHAT CHALLENGE§8] §6Challenge History: §7" + historySize + " events");
            
                if (historySize > 0) {
                    int limit = configManager.getConfig().historyDisplayLimit;
                    // The manager returns at most limit entries, and the loop numbers them from 1
                    // in the order the list gives.
                    List<String> history = challengeManager.getChallengeHistory(limit);
                    for (int i = 0; i < history.size(); i++) {
                        sendMessage(context.getSource(),
                            "§8" + (i + 1) + ". §7" + history.get(i));
                    }
                    // The remainder is the total minus the display limit, e.g. 12 events with a
                    // limit of 10 prints "... and 2 more".
                    if (historySize > limit) {
                        sendMessage(context.getSource(),
                            "§8... and " + (historySize - limit) + " more");
                    }
                } else {
                    sendMessage(context.getSource(),
                        "§7No challenge history yet.");
                }
                return 1;
            })
            .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 50))
                .executes(context -> {
                    // The explicit count overrides historyDisplayLimit; the parser bounds it to 1
                    // through 50, and this branch prints no "more" line for entries beyond the
                    // count.
                    int count = IntegerArgumentType.getInteger(context, "count");
                    int historySize = challengeManager.getHistorySize();
            
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §6Challenge History (last " + count + "):");
            
                    if (historySize > 0) {
                        List<String> history = challengeManager.getChallengeHistory(count);
                        for (int i = 0; i < history.size(); i++) {
                            sendMessage(context.getSource(),
                                "§8" + (i + 1) + ". §7" + history.get(i));
                        }
                    } else {
                        sendMessage(context.getSource(),
                            "§7No challenge history yet.");
                    }
                    return 1;
                })
            )
        );

        // Word statistics for everyone, word management subcommands for OPs
        dispatcher.register(class_2170.method_9247("challengewords")
            .executes(context -> {
                // Everyone may view these counts, while the add, remove and blacklist children
                // below each carry their own permission check.
                ConfigManager.WordConfig wordConfig = configManager.getWordConfig();
                
                sendMessage(context.getSource(),
                    "§8[§dCHAT CHALLENGE§8] §6Word Statistics:");
                sendMessage(context.getSource(),
                    "§7Easy words: §e" + wordConfig.easyWords.size());
                sendMessage(context.getSource(),
                    "§7Medium words: §e" + wordConfig.mediumWords.size());
                sendMessage(context.getSource(),
                    "§7Hard words: §e" + wordConfig.hardWords.size());
                sendMessage(context.getSource(),
                    "§7Funny words: §e" + wordConfig.funnyWords.size());
                sendMessage(context.getSource(),
                    "§7Minecraft words: §e" + wordConfig.minecraftWords.size());
                sendMessage(context.getSource(),
                    "§7Custom words: §e" + wordConfig.customWords.size());
                sendMessage(context.getSource(),
                    "§7Blacklisted words: §c" + wordConfig.blacklistedWords.size());
                // The total comes from getAllWords(), separate from the per-category counts above,
                // so it need not equal their sum.
                sendMessage(context.getSource(),
                    "§7Total available: §a" + wordConfig.getAllWords().size());
                sendMessage(context.getSource(),
                    "§7Sample: " + WordList.getWordSample(configManager));
                
                return 1;
            })
            .then(class_2170.method_9247("add")
                .requires(source -> source.method_9259(configManager.getConfig().opPermissionLevel))
                .then(class_2170.method_9244("word", StringArgumentType.greedyString())
                    .executes(context -> {
                        String word = StringArgumentType.getString(context, "word");
                                        
                        // Length is counted in Java chars of the whole greedy argument, spaces
                        // included.
                        if (word.length() > configManager.getConfig().maxWordLength) {
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §cWord too long! Max: " +
                                configManager.getConfig().maxWordLength);
                            return 0;
                        }
                                        
                        ConfigManager.WordConfig wordConfig = configManager.getWordConfig();
                        // The word goes only into the custom list, and only after the length check
                        // passes.
                        wordConfig.customWords.add(word);
                        // Saving right after the change keeps the word file in step with memory;
                        // without it the addition would exist only until the config is next
                        // reloaded or overwritten.
                        configManager.saveWordConfig();
                                        
                        sendMessage(context.getSource(),
                            "§8[§dCHAT CHALLENGE§8] §aAdded custom word: §e'" + word + "'");
                        sendMessage(context.getSource(),
                            "§7Total custom words: §e" + wordConfig.customWords.size());
                        return 1;
                    })
                )
            )
            .then(class_2170.method_9247("remove")
                .requires(source -> source.method_9259(configManager.getConfig().opPermissionLevel))
                .then(class_2170.method_9244("word", StringArgumentType.greedyString())
                    .executes(context -> {
                        String word = StringArgumentType.getString(context, "word");
                        ConfigManager.WordConfig wordConfig = configManager.getWordConfig();
                        boolean removed = false;
                                    
                        // Every list is searched, custom words first, so a word in
                        // more than one list loses every copy. Within each list, every
                        // case variant goes, since matching ignores case.
                        removed = wordConfig.customWords.removeIf(w -> w.equalsIgnoreCase(word));
                        // The non-short-circuit | is needed so every removeIf runs; with || the
                        // remaining lists would be skipped after the first match.
                        removed |= wordConfig.easyWords.removeIf(w -> w.equalsIgnoreCase(word)) |
                                 wordConfig.mediumWords.removeIf(w -> w.equalsIgnoreCase(word)) |
                                 wordConfig.hardWords.removeIf(w -> w.equalsIgnoreCase(word)) |
                                 wordConfig.funnyWords.removeIf(w -> w.equalsIgnoreCase(word)) |
                                 wordConfig.minecraftWords.removeIf(w -> w.equalsIgnoreCase(word));
                                    
                        // The file is only written when something was actually removed, so a miss
                        // leaves the saved word config untouched.
                        if (removed) {
                            configManager.saveWordConfig();
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §cRemoved word: §e'" + word + "'");
                        } else {
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §7Word not found in any category");
                        }
                        return 1;
                    })
                )
            )
            .then(class_2170.method_9247("blacklist")
                .requires(source -> source.method_9259(configManager.getConfig().opPermissionLevel))
                .then(class_2170.method_9244("word", StringArgumentType.greedyString())
                    .executes(context -> {
                        String word = StringArgumentType.getString(context, "word");
                        ConfigManager.WordConfig wordConfig = configManager.getWordConfig();
                                
                        // Entries are stored in lower case and looked up in lower case, so
                        // "Creeper" and "creeper" share one entry.
                        if (!wordConfig.blacklistedWords.contains(word.toLowerCase())) {
                            wordConfig.blacklistedWords.add(word.toLowerCase());
                            configManager.saveWordConfig();
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §cBlacklisted word: §e'" + word + "'");
                        } else {
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §7Word already blacklisted");
                        }
                        return 1;
                    })
                )
            )
            .then(class_2170.method_9247("unblacklist")
                .requires(source -> source.method_9259(configManager.getConfig().opPermissionLevel))
                .then(class_2170.method_9244("word", StringArgumentType.greedyString())
                    .executes(context -> {
                        String word = StringArgumentType.getString(context, "word");
                        ConfigManager.WordConfig wordConfig = configManager.getWordConfig();
                    
                        // remove reports whether an entry existed, which both picks the reply and
                        // avoids saving when nothing changed.
                        if (wordConfig.blacklistedWords.remove(word.toLowerCase())) {
                            configManager.saveWordConfig();
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §aRemoved from blacklist: §e'" + word + "'");
                        } else {
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §7Word not in blacklist");
                        }
                        return 1;
                    })
                )
            )
            .then(class_2170.method_9247("list")
                .executes(context -> {
                    ConfigManager.WordConfig wordConfig = configManager.getWordConfig();
                    // The list view is open to all and shows the combined list from getAllWords(),
                    // not any single category.
                    List<String> allWords = wordConfig.getAllWords();
                    
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §6All Words (" + allWords.size() + "):");
                    
                    if (allWords.size() > 0) {
                        // At most 20 words are shown, e.g. 47 words prints the first 20 and then
                        // "... and 27 more".
                        int toShow = Math.min(20, allWords.size());
                        for (int i = 0; i < toShow; i++) {
                            // Positions 5, 10 and 15 go through sendMessage and the rest through
                            // sendMessageNoPrefix; both helpers send their text the same way, so
                            // each word arrives as its own message.
                            if (i % 5 == 0 && i > 0) {
                                sendMessage(context.getSource(), "§7" + allWords.get(i));
                            } else {
                                sendMessageNoPrefix(context.getSource(), "§7" + allWords.get(i) + " ");
                            }
                        }
                        if (allWords.size() > toShow) {
                            sendMessage(context.getSource(),
                                "§8... and " + (allWords.size() - toShow) + " more");
                        }
                    }
                    
                    return 1;
                })
            )
        );

        // Reward info command (for all players) with test reward subcommand (for OPs)
        dispatcher.register(class_2170.method_9247("challengerewards")
            .executes(context -> {
                // Counts are read from the reward config as it is now, so edits or reloads show up
                // here at once.
                ConfigManager.RewardConfig rewardConfig = configManager.getRewardConfig();
                
                sendMessage(context.getSource(),
                    "§8[§dCHAT CHALLENGE§8] §6Reward Statistics:");
                sendMessage(context.getSource(),
                    "§7Common rewards: §e" + rewardConfig.commonRewards.size());
                sendMessage(context.getSource(),
                    "§7Uncommon rewards: §e" + rewardConfig.uncommonRewards.size());
                sendMessage(context.getSource(),
                    "§7Rare rewards: §e" + rewardConfig.rareRewards.size());
                sendMessage(context.getSource(),
                    "§7Legendary rewards: §e" + rewardConfig.legendaryRewards.size());
                // The sample name is drawn fresh on each call, so it may differ from the reward
                // the next challenge actually pays out.
                sendMessage(context.getSource(),
                    "§7Next reward sample: §e" + RewardGenerator.getRandomRewardName(configManager));
                
                return 1;
            })
            .then(class_2170.method_9247("test")
                .requires(source -> source.method_9259(configManager.getConfig().opPermissionLevel))
                .executes(context -> {
                    // The source is not always a player, for example the console, so the null
                    // result is handled before anything is given.
                    class_3222 player = context.getSource().method_44023();
                    if (player == null) {
                        sendMessage(context.getSource(),
                            "§8[§dCHAT CHALLENGE§8] §cThis command can only be used by players");
                        return 0;
                    }
                
                    class_1799 reward = RewardGenerator.generateReward(configManager);
                    // The name is built before insertion, so the message shows the amount that was
                    // generated even when part of the stack is then dropped.
                    String rewardName = reward.method_7947() + "x " + reward.method_7964().getString();
                
                    // When insertion reports false, or leaves part of the stack, what is left is dropped
                    // at the player instead, so the test reward is never silently lost on a full inventory.
                    if (player.method_31548().method_7394(reward) && reward.method_7960()) {
                        sendMessage(context.getSource(),
                            "§8[§dCHAT CHALLENGE§8] §aTest reward given: §e" + rewardName);
                    } else {
                        player.method_7328(reward, false);
                        sendMessage(context.getSource(),
                            "§8[§dCHAT CHALLENGE§8] §eTest reward dropped: §e" + rewardName);
                    }
                
                    return 1;
                })
            )
        );

        // Config commands (for OPs)
        dispatcher.register(class_2170.method_9247("challengeconfig")
            .requires(source -> source.method_9259(configManager.getConfig().opPermissionLevel))
            .then(class_2170.method_9247("reload")
                .executes(context -> {
                    // Reloading replaces the values that later commands and permission checks
                    // read, because every handler fetches them from the manager when it runs.
                    configManager.reloadConfig();
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §aConfiguration reloaded!");
                    return 1;
                })
            )
            .then(class_2170.method_9247("save")
                .executes(context -> {
                    // All three saves run one after another, so settings, words and rewards are
                    // written together.
                    configManager.saveConfig();
                    configManager.saveWordConfig();
                    configManager.saveRewardConfig();
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §aAll configuration saved!");
                    return 1;
                })
            )
            .then(class_2170.method_9247("view")
                .executes(context -> {
                    // Only a fixed set of settings is printed; others in the config are not listed
                    // here.
                    ConfigManager.ModConfig config = configManager.getConfig();
                    sendMessage(context.getSource(),
                        "§8[§dCHAT CHALLENGE§8] §6Current Configuration:");
                    sendMessage(context.getSource(),
                        "§7Auto-start: §e" + config.autoStart);
                    sendMessage(context.getSource(),
                        "§7Challenge Duration: §e" + config.challengeDuration + " minutes");
                    sendMessage(context.getSource(),
                        "§7Auto-start Delay: §e" + config.autoStartDelay + " seconds");
                    sendMessage(context.getSource(),
                        "§7Max Word Length: §e" + config.maxWordLength);
                    sendMessage(context.getSource(),
                        "§7OP Permission Level: §e" + config.opPermissionLevel);
                    sendMessage(context.getSource(),
                        "§7Anti-spam Cooldown: §e" + config.antiSpamCooldown + " seconds");
                    sendMessage(context.getSource(),
                        "§7Show Title: §e" + config.showTitle);
                    sendMessage(context.getSource(),
                        "§7Show Last Winner: §e" + config.showLastWinner);
                    sendMessage(context.getSource(),
                        "§7Base XP Reward: §e" + config.baseXpReward);
                
                    return 1;
                })
            )
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9247("autostart")
                    .then(class_2170.method_9244("value", StringArgumentType.word())
                        .executes(context -> {
                            String value = StringArgumentType.getString(context, "value");
                            // Only true, on and yes, in any letter case, count as enabled; any
                            // other word, such as "maybe", sets autoStart to false.
                            boolean boolValue = value.equalsIgnoreCase("true") ||
                                               value.equalsIgnoreCase("on") ||
                                               value.equalsIgnoreCase("yes");
                            // The field is changed directly on the live config object, which is
                            // why the save call below is needed to keep it.
                            configManager.getConfig().autoStart = boolValue;
                            configManager.saveConfig();
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §aAuto-start set to: §e" + boolValue);
                            return 1;
                        })
                    )
                )
                .then(class_2170.method_9247("duration")
                    .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1, 60))
                        .executes(context -> {
                            int minutes = IntegerArgumentType.getInteger(context, "minutes");
                            // The parser bounds minutes to 1 through 60, the same range /challenge
                            // timed accepts.
                            configManager.getConfig().challengeDuration = minutes;
                            configManager.saveConfig();
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §aChallenge duration set to: §e" +
                                minutes + " minutes");
                            return 1;
                        })
                    )
                )
                .then(class_2170.method_9247("cooldown")
                    .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0, 3600))
                        .executes(context -> {
                            // Zero is allowed and turns the anti-spam cooldown off; the upper
                            // bound is 3600 seconds, one hour.
                            int seconds = IntegerArgumentType.getInteger(context, "seconds");
                            configManager.getConfig().antiSpamCooldown = seconds;
                            configManager.saveConfig();
                            sendMessage(context.getSource(),
                                "§8[§dCHAT CHALLENGE§8] §aAnti-spam cooldown set to: §e" +
                                seconds + " seconds");
                            return 1;
                        })
                    )
                )
            )
        );

        // Help command
        dispatcher.register(class_2170.method_9247("challengehelp")
            .executes(context -> {
                // The help text is fixed and does not check the caller's permissions, so OP-only
                // commands are listed for everyone and marked (OP) by hand.
                sendMessage(context.getSource(),
                    "§8[§dCHAT CHALLENGE§8] §6=== Chat Challenge Commands ===");
                sendMessage(context.getSource(),
                    "§e/challenge §7- Start random challenge (OP)");
                sendMessage(context.getSource(),
                    "§e/challenge custom <word> §7- Start custom challenge (OP)");
                sendMessage(context.getSource(),
                    "§e/challenge timed <minutes> §7- Start timed challenge (OP)");
                sendMessage(context.getSource(),
                    "§e/challengestop §7- Stop current challenge (OP)");
                sendMessage(context.getSource(),
                    "§e/challengestatus §7- Check current challenge");
                sendMessage(context.getSource(),
                    "§e/challengehistory §7- View challenge history");
                sendMessage(context.getSource(),
                    "§e/challengewords §7- Word management");
                sendMessage(context.getSource(),
                    "§e/challengerewards §7- Reward information");
                sendMessage(context.getSource(),
                    "§e/challengeconfig §7- Configuration (OP)");
                sendMessage(context.getSource(),
                    "§e/challengehelp §7- Show this help");
                return 1;
            }));
    }

    /**
     * Callers put the "[CHAT CHALLENGE]" tag into the text themselves; this helper adds nothing
     * and only wraps the string as a literal component with its § codes.
     */
    private static void sendMessage(class_2168 source, String message) {
        source.method_45068(class_2561.method_43470(message));
    }

    /**
     * Builds and sends the component exactly as sendMessage does.
     */
    private static void sendMessageNoPrefix(class_2168 source, String message) {
        source.method_45068(class_2561.method_43470(message));
    }
}
