// Stand-in for Brigadier, written from the calls of the mod and the stand-in server.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface ArgumentType<T> {
    /**
     * Parses one word of the input, or throws with a readable message.
     */
    T parse(String word) throws CommandSyntaxException;
}
