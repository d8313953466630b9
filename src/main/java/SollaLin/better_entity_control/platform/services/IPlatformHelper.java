/*
 * Loader-specific services that common code calls: platform name, mod presence, environment type
 * and per-entity persistent NBT.
 */
package SollaLin.better_entity_control.platform.services;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public interface IPlatformHelper {
    String getPlatformName();
    boolean isModLoaded(String modId);
    boolean isDevelopmentEnvironment();
    /**
     * Derived from `isDevelopmentEnvironment`, so implementations need not override it.
     */
    default String getEnvironmentName() { return isDevelopmentEnvironment() ? "development" : "production"; }

    CompoundTag getPersistentData(LivingEntity entity);

    /**
     * No-op defaults let loaders that keep no original attribute values skip these.
     */
    default void saveOriginals(LivingEntity entity, double attack, double speed, double knockback, double scale) {}
    default void clearOriginals(LivingEntity entity) {}
}
