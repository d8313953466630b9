/*
 * Connects the config and the handler to Forge events on the server side. The static initialiser
 * loads the config when this class is loaded, before any of its handlers run. Entities joining a
 * level get mob stats, and projectiles get projectile stats looked up first by their owner's type
 * id and then by their own. The impact and damage handlers read those stats to push targets and to
 * replace explosion or firework damage. Right-clicking a chicken with the configured item marks it
 * with a bec_eternal flag.
 */
package SollaLin.better_entity_control;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = Constants.MOD_ID)
public class ForgeEvents {

    static {
        // Runs once, when this class is first loaded.
        EntityControlConfig.init(FMLPaths.CONFIGDIR.get());
    }

    @net.minecraftforge.eventbus.api.listener.SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        // Both command sets are registered on the same dispatcher.
        EntityControlCommandsRu.register(e.getDispatcher(), e.getBuildContext());
        EntityControlCommandsEn.register(e.getDispatcher(), e.getBuildContext());
    }

    @net.minecraftforge.eventbus.api.listener.SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent e) {
        if (e.getLevel().isClientSide()) return;
        if (e.getEntity() instanceof LivingEntity living) {
            EntityControlHandler.onEntitySpawn(living);
        }
        if (e.getEntity() instanceof Projectile projectile) {
            applyProjectileStats(projectile);
        }
    }

    @net.minecraftforge.eventbus.api.listener.SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent e) {
        if (e.getProjectile().level().isClientSide()) return;
        Projectile p = e.getProjectile();
        // A projectile with no entry gets one more lookup here, so stats set after it joined still
        // apply at impact.
        if (EntityControlHandler.getProjectileStats(p) == null) {
            applyProjectileStats(p);
        }
        double[] stats = EntityControlHandler.getProjectileStats(p);
        if (stats == null) return;
        if (e.getRayTraceResult() instanceof EntityHitResult hit && hit.getEntity() instanceof LivingEntity target) {
            // The push is horizontal and points away from the projectile: with stats[3] = 2 and
            // the target 3 blocks east, dx/dist is 1, giving a push of (1.0, 0.4, 0). When the
            // distance is zero there is no direction, so no push is made.
            if (stats[3] > 0) {
                double dx = target.getX() - p.getX();
                double dz = target.getZ() - p.getZ();
                double dist = Math.sqrt(dx*dx + dz*dz);
                if (dist > 0) {
                    target.push((dx/dist) * stats[3] * 0.5, 0.4, (dz/dist) * stats[3] * 0.5);
                }
            }
        }
    }

    @net.minecraftforge.eventbus.api.listener.SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent e) {
        // Explosion damage is looked up by the attacker's type id in the projectile config; a
        // positive damage replaces the amount, and knockback uses the same formula as impacts,
        // measured from the owner.
        if (e.getSource().is(DamageTypes.EXPLOSION) || e.getSource().is(DamageTypes.PLAYER_EXPLOSION)) {
            Entity source = e.getSource().getEntity();
            if (source instanceof LivingEntity owner) {
                String ownerId = BuiltInRegistries.ENTITY_TYPE.getKey(owner.getType()).toString();
                EntityControlConfig.ProjectileStats stats = EntityControlConfig.getProjectileStats(ownerId);
                if (stats != null) {
                    if (stats.damage > 0) {
                        e.setAmount((float) stats.damage);
                    }
                    if (stats.knockback > 0) {
                        double dx = e.getEntity().getX() - owner.getX();
                        double dz = e.getEntity().getZ() - owner.getZ();
                        double dist = Math.sqrt(dx*dx + dz*dz);
                        if (dist > 0) {
                            e.getEntity().push((dx/dist) * stats.knockback * 0.5, 0.4, (dz/dist) * stats.knockback * 0.5);
                        }
                    }
                }
            }
        }
        // Firework damage comes from the rocket's own entry in the in-memory map rather than from
        // the config by id.
        if (e.getSource().getDirectEntity() instanceof FireworkRocketEntity fw) {
            double[] stats = EntityControlHandler.getProjectileStats(fw);
            if (stats != null) {
                if (stats[0] > 0) {
                    e.setAmount((float) stats[0]);
                }
                if (stats[3] > 0) {
                    double dx = e.getEntity().getX() - fw.getX();
                    double dz = e.getEntity().getZ() - fw.getZ();
                    double dist = Math.sqrt(dx*dx + dz*dz);
                    if (dist > 0) {
                        e.getEntity().push((dx/dist) * stats[3] * 0.5, 0.4, (dz/dist) * stats[3] * 0.5);
                    }
                }
            }
        }
    }

    @net.minecraftforge.eventbus.api.listener.SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract e) {
        // Only runs on the server side.
        if (e.getTarget() instanceof Chicken chicken && !chicken.level().isClientSide()) {
            ItemStack held = e.getEntity().getItemInHand(e.getHand());
            String requiredItem = ChickenConfig.getTransformationItem();
            if (BuiltInRegistries.ITEM.getKey(held.getItem()).toString().equals(requiredItem)) {
                // A chicken that is already eternal returns before any item is used up.
                if (chicken.getPersistentData().getBoolean("bec_eternal").orElse(false)) {
                    return;
                }
                chicken.getPersistentData().putBoolean("bec_eternal", true);
                chicken.setGlowingTag(true);
                // The egg timer becomes min plus a random number in [0, max). Math.max keeps the
                // bound at least 1, since nextInt throws on a bound that is zero or less. With min
                // 100 and max 200 the result is 100 to 299.
                chicken.eggTime = ChickenConfig.getMinEggTime() + chicken.level().random.nextInt(Math.max(1, ChickenConfig.getMaxEggTime()));
                chicken.level().playSound(null, chicken.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE,
                        chicken.getSoundSource(), 1.0f, 1.0f);
                if (!e.getEntity().isCreative()) {
                    held.shrink(1);
                }
            }
        }
    }

    /**
     * The owner's entry wins: an arrow shot by a skeleton uses the skeleton's entry if there is
     * one, and the arrow's own entry otherwise.
     */
    private static void applyProjectileStats(Projectile projectile) {
        if (projectile.getOwner() != null) {
            String ownerId = BuiltInRegistries.ENTITY_TYPE.getKey(projectile.getOwner().getType()).toString();
            EntityControlConfig.ProjectileStats stats = EntityControlConfig.getProjectileStats(ownerId);
            if (stats != null) {
                EntityControlHandler.applyToProjectile(projectile, stats);
                return;
            }
        }
        String projectileId = BuiltInRegistries.ENTITY_TYPE.getKey(projectile.getType()).toString();
        EntityControlConfig.ProjectileStats stats = EntityControlConfig.getProjectileStats(projectileId);
        if (stats != null) {
            EntityControlHandler.applyToProjectile(projectile, stats);
        }
    }
}
