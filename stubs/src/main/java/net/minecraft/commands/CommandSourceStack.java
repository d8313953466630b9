// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Who runs a command: a player, or the server console when the player is null.
 */
public class CommandSourceStack {
    private final ServerPlayer player;
    private final ServerLevel level;
    private final Consumer<String> output;

    public CommandSourceStack(ServerPlayer player, ServerLevel level, Consumer<String> output) {
        this.player = player;
        this.level = level;
        this.output = output;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        output.accept(message.getString());
    }
}
