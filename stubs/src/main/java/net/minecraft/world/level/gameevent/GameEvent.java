// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent ENTITY_PLACE = new GameEvent();
}
