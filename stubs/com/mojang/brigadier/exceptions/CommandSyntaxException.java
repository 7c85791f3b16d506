// Stand-in for Brigadier's CommandSyntaxException: input that the dispatcher cannot run, with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
