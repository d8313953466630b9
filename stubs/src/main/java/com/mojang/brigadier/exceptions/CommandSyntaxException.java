// Stand-in for Brigadier, written from the calls of the mod and the stand-in server.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
