// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private boolean creative;
    private int permissionLevel;

    public Player(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * A plain flag here, set by setCreative; Minecraft players derive it from their game mode.
     */
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }

    public boolean canUseGameMasterBlocks() {
        return creative && permissionLevel >= 2;
    }
}
