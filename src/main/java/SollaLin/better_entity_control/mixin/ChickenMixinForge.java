/*
 * Variant of the eternal-chicken behaviour that reads the flag from the entity's persistent NBT
 * key "bec_eternal" instead of a field. At the gift-loot drop it cancels `aiStep`, spawns a random
 * configured item and rerolls `eggTime` from ChickenConfig. A tail hook also rerolls any timer
 * above 6000.
 */
package SollaLin.better_entity_control.mixin;

import SollaLin.better_entity_control.ChickenConfig;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gameevent.GameEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Chicken.class)
public abstract class ChickenMixinForge {
    @Shadow public int eggTime;

    @Inject(method = "aiStep", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/animal/chicken/Chicken;dropFromGiftLootTable(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/resources/ResourceKey;Ljava/util/function/BiConsumer;)Z"),
            cancellable = true)
    private void onDrop(CallbackInfo ci) {
        Chicken self = (Chicken) (Object) this;
        // `getBoolean` yields an Optional, and a missing key counts as not eternal.
        if (self.getPersistentData().getBoolean("bec_eternal").orElse(false) && self.level() instanceof ServerLevel serverLevel) {
            ci.cancel();
            String itemId = ChickenConfig.getRandomDrop();
            Optional<Item> optItem = BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(itemId));
            if (optItem.isPresent()) {
                self.spawnAtLocation(serverLevel, new ItemStack(optItem.get()));
                self.playSound(SoundEvents.CHICKEN_EGG, 1.0F, (self.getRandom().nextFloat() - self.getRandom().nextFloat()) * 0.2F + 1.0F);
                self.gameEvent(GameEvent.ENTITY_PLACE);
            }
            // The new timer is the config min plus a random offset below max(1, config max), so
            // min 100 and max 200 give 100 to 299.
            self.eggTime = ChickenConfig.getMinEggTime() + self.level().random.nextInt(
                    Math.max(1, ChickenConfig.getMaxEggTime())
            );
        }
    }

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void onAiStepTail(CallbackInfo ci) {
        Chicken self = (Chicken) (Object) this;
        // Runs after the rest of `aiStep`, replacing any countdown above 6000 with a roll from the
        // config bounds.
        if (self.getPersistentData().getBoolean("bec_eternal").orElse(false) && self.eggTime > 6000) {
            self.eggTime = ChickenConfig.getMinEggTime() + self.level().random.nextInt(
                    Math.max(1, ChickenConfig.getMaxEggTime())
            );
        }
    }
}
