package SollaLin.better_entity_control.platform;

import SollaLin.better_entity_control.platform.services.IPlatformHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * The Forge platform. Persistent data is the entity's Forge tag, the one ForgeEvents and
 * ChickenMixinForge read, so the bec_ keys stay with the entity.
 */
public class ForgePlatformHelper implements IPlatformHelper {
    @Override
    public String getPlatformName() { return "Forge"; }

    @Override
    public boolean isModLoaded(String modId) { return ModList.get().isLoaded(modId); }

    @Override
    public boolean isDevelopmentEnvironment() { return !FMLLoader.isProduction(); }

    @Override
    public CompoundTag getPersistentData(LivingEntity entity) { return entity.getPersistentData(); }
}
