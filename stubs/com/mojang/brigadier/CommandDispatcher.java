// Stand-in for Brigadier's CommandDispatcher: holds the registered command trees and runs a line of input through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the trees word by word, taking at each step the first child that the source may use and
     * that matches, then runs the command of the node where the input ends.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> children = roots;
        Command<S> command = null;
        String rest = input;
        do {
            ArgumentBuilder<S, ?> match = null;
            for (ArgumentBuilder<S, ?> child : children) {
                int length = child.getRequirement().test(source) ? child.parse(rest, context) : -1;
                if (length >= 0) {
                    match = child;
                    rest = rest.substring(Math.min(rest.length(), length + 1));
                    break;
                }
            }
            if (match == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            command = match.getCommand();
            children = match.getArguments();
        } while (!rest.isEmpty());
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.run(context);
    }
}
