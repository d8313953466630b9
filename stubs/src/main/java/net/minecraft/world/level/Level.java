// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A server-side level; the sounds it plays are written to its output.
 */
public class Level {
    public final RandomSource random = new RandomSource();
    protected final List<Entity> entities = new ArrayList<>();
    private final Consumer<String> output;

    protected Level(Consumer<String> output) {
        this.output = output;
    }

    public boolean isClientSide() {
        return false;
    }

    public boolean addFreshEntity(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return entities.add(entity);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        output.accept("Sound " + sound.location() + " at " + pos.x() + " " + pos.y() + " " + pos.z());
    }
}
