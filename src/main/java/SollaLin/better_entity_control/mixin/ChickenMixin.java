/*
 * Makes chickens flagged as an eternal source drop a configurable item on a configurable timer
 * instead of the vanilla gift loot. The flag and the timer bounds live in per-chicken fields that
 * are set through the ChickenAccess methods. `setEternalSource` switches the flag, toggles glowing
 * and copies the bounds from ChickenConfig. Each `aiStep` then reloads the bounds and rerolls the
 * shadowed `eggTime` if it falls outside them. When `aiStep` reaches the gift-loot drop, the
 * injection spawns a random configured item instead and restarts the timer.
 */
package SollaLin.better_entity_control.mixin;

import SollaLin.better_entity_control.ChickenAccess;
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
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Chicken.class)
public abstract class ChickenMixin implements ChickenAccess {
    /**
     * Vanilla egg countdown; the injections below read it and overwrite it.
     */
    @Shadow public int eggTime;

    /**
     * Every custom path checks this flag, and it starts false, so ordinary chickens keep vanilla
     * behaviour.
     */
    @Unique private boolean betterEntityControl$eternalSource = false;
    /**
     * Fallback bounds, used until the first sync from ChickenConfig.
     */
    @Unique private int betterEntityControl$customMinTime = 6000;
    @Unique private int betterEntityControl$customMaxTime = 12000;

    @Unique
    private void betterEntityControl$resetEggTime() {
        Chicken self = (Chicken) (Object) this;
        int min = betterEntityControl$customMinTime;
        int max = betterEntityControl$customMaxTime;
        // The clamps run in this order, so bad input still gives a positive range: min 0 and max
        // -5 become max 0, then min 1 and max 1, giving an `eggTime` of 1.
        if (max < min) max = min;
        if (min <= 0) min = 1;
        if (max <= 0) max = 1;

        int range = max - min;
        if (range <= 0) {
            self.eggTime = min;
        } else {
            // Adding one makes max inclusive, so bounds of 6000 and 12000 give a value from 6000
            // to 12000.
            self.eggTime = min + self.level().random.nextInt(range + 1);
        }
    }

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void onAiStepHead(CallbackInfo ci) {
        // Returns at once for normal chickens, so the per-tick config reads happen only for
        // eternal ones.
        if (!betterEntityControl$eternalSource) return;
        Chicken self = (Chicken) (Object) this;

        // Refresh times from live config
        betterEntityControl$customMinTime = ChickenConfig.getMinEggTime();
        betterEntityControl$customMaxTime = ChickenConfig.getMaxEggTime();

        int min = betterEntityControl$customMinTime;
        int max = betterEntityControl$customMaxTime;
        if (max < min) max = min;

        // A countdown already inside the range is left alone. It is rerolled only when it is
        // non-positive or above the current max, for example when max drops from 12000 to 200
        // while 5000 ticks remain.
        if (self.eggTime > max || self.eggTime <= 0) {
            betterEntityControl$resetEggTime();
        }
    }

    @Inject(method = "aiStep", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/animal/chicken/Chicken;dropFromGiftLootTable(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/resources/ResourceKey;Ljava/util/function/BiConsumer;)Z"),
            cancellable = true)
    private void onDrop(CallbackInfo ci) {
        Chicken self = (Chicken) (Object) this;
        // Spawning needs a ServerLevel. Cancelling at this call returns from `aiStep`, so the
        // vanilla loot drop and everything after it in that tick are skipped.
        if (betterEntityControl$eternalSource && self.level() instanceof ServerLevel serverLevel) {
            ci.cancel();
            String itemId = ChickenConfig.getRandomDrop();
            Optional<Item> optItem = BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(itemId));
            // An id that names no registered item spawns nothing, but the timer below is still
            // rerolled.
            if (optItem.isPresent()) {
                self.spawnAtLocation(serverLevel, new ItemStack(optItem.get()));
                // The two random floats give a pitch between 0.8 and 1.2.
                self.playSound(SoundEvents.CHICKEN_EGG, 1.0F, (self.getRandom().nextFloat() - self.getRandom().nextFloat()) * 0.2F + 1.0F);
                self.gameEvent(GameEvent.ENTITY_PLACE);
            }
            // Restarts the countdown from the current custom bounds.
            betterEntityControl$resetEggTime();
        }
    }

    @Override
    public void betterEntityControl$setEternalSource(boolean value) {
        betterEntityControl$eternalSource = value;
        Chicken self = (Chicken) (Object) this;
        // Glowing marks eternal chickens visibly.
        self.setGlowingTag(value);

        if (value) {
            // Sync with config values
            betterEntityControl$customMinTime = ChickenConfig.getMinEggTime();
            betterEntityControl$customMaxTime = ChickenConfig.getMaxEggTime();
            betterEntityControl$resetEggTime();
        } else {
            // On disable the timer goes back to a 6000 to 11999 tick roll.
            self.eggTime = self.level().random.nextInt(6000) + 6000;
        }
    }

    @Override
    public boolean betterEntityControl$isEternalSource() {
        return betterEntityControl$eternalSource;
    }

    @Override
    public void betterEntityControl$setEggTime(int min, int max) {
        betterEntityControl$customMinTime = Math.max(1, min);
        // The bounds are stored as given; `resetEggTime` clamps them again when it uses them.
        betterEntityControl$customMaxTime = Math.max(min, max);

        if (betterEntityControl$eternalSource) {
            betterEntityControl$resetEggTime();
        }
    }
}
