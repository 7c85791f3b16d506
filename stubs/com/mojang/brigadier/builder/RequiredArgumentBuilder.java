// Stand-in for Brigadier's RequiredArgumentBuilder: a node whose word (or rest of the input) is a named, typed value.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public int parse(String input, CommandContext<S> context) throws CommandSyntaxException {
        int end = input.indexOf(' ');
        if (type.isGreedy() || end < 0) end = input.length();
        // A refused value throws at once, where Brigadier's dispatcher would first try the sibling
        // nodes.
        context.putArgument(name, type.parse(input.substring(0, end)));
        return end;
    }
}
