// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

import java.util.function.BiConsumer;

/**
 * Lays an egg when its timer runs out, then draws a new timer of 6000..11999 ticks.
 */
public class Chicken extends LivingEntity {
    private static final ResourceKey<?> CHICKEN_LAY = new ResourceKey<>(Identifier.withDefaultNamespace("gameplay/chicken_lay"));
    public int eggTime;

    public Chicken(EntityType<?> type, Level level) {
        super(type, level);
        eggTime = getRandom().nextInt(6000) + 6000;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel serverLevel && --eggTime <= 0) {
            if (dropFromGiftLootTable(serverLevel, CHICKEN_LAY, this::spawnAtLocation)) {
                playSound(SoundEvents.CHICKEN_EGG, 1.0F, 1.0F);
                gameEvent(GameEvent.ENTITY_PLACE);
            }
            eggTime = getRandom().nextInt(6000) + 6000;
        }
    }

    /** The chicken's gift table holds one egg. */
    public boolean dropFromGiftLootTable(ServerLevel level, ResourceKey<?> lootTable, BiConsumer<ServerLevel, ItemStack> drop) {
        drop.accept(level, new ItemStack(BuiltInRegistries.ITEM.getOptional(Identifier.withDefaultNamespace("egg")).orElseThrow()));
        return true;
    }
}
