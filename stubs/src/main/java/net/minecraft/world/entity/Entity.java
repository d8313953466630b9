// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    /** The data Forge keeps for mods on every entity. */
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean noGravity;
    private boolean glowing;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * This uses the level's shared random, while each Minecraft entity owns its own RandomSource.
     */
    public RandomSource getRandom() { return level.random; }

    public double getX() { return x; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.x + x, deltaMovement.y + y, deltaMovement.z + z);
    }

    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean hasGlowingTag() { return glowing; }
    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    /**
     * The sound plays at the block position here, while Minecraft uses the exact coordinates and
     * skips silent entities.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, blockPosition(), sound, getSoundSource(), volume, pitch);
    }

    /** Nothing in the stand-in listens for game events. */
    public void gameEvent(GameEvent event) {
    }

    /**
     * Unlike Minecraft, an empty stack still spawns here, and the item gets no height offset and
     * no pickup delay.
     */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        ItemEntity item = EntityType.ITEM.create(level);
        item.setItem(stack);
        item.setPos(x, y, z);
        level.addFreshEntity(item);
        return item;
    }
}
