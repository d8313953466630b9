// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import java.util.List;
import java.util.function.Consumer;

public class ServerLevel extends Level {
    public ServerLevel(Consumer<String> output) {
        super(output);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
