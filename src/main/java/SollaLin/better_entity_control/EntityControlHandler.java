/*
 * Applies configured stats to living entities and projectiles. For a mob, the base attack, speed,
 * knockback and scale are recorded once in its persistent data under bec_ keys and also passed to
 * the platform service; health and armor are then set outright, and the other four become
 * multiples of those stored originals, so applying again does not compound. reset restores the
 * four bases and removes the keys, and a forced apply does the same before reapplying. Projectile
 * stats live only in an in-memory map keyed by UUID, which the event handlers read through
 * getProjectileStats and modifyProjectileDamage.
 */
package SollaLin.better_entity_control;

import SollaLin.better_entity_control.platform.Services;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.phys.Vec3;

public class EntityControlHandler {
    /**
     * Each array is laid out as [damage, speed, gravity, knockback]; entries are removed only by
     * resetProjectile and are not written anywhere.
     */
    private static final Map<UUID, double[]> projectileMap = new ConcurrentHashMap<>();
    /**
     * When the platform returns null, a new empty tag is used, and values written to it are not
     * attached to the entity.
     */
    public static CompoundTag getBecData(LivingEntity e) { CompoundTag tag = Services.PLATFORM.getPersistentData(e); return tag != null ? tag : new CompoundTag(); }
    private static boolean isApplied(CompoundTag data) { return data.contains("bec_applied") && data.getBoolean("bec_applied").orElse(false); }
    private static double getDouble(CompoundTag data, String key) { return data.getDouble(key).orElse(0.0); }
    public static void applyTo(LivingEntity e, EntityControlConfig.MobStats s) { applyTo(e, s, false); }

    /**
     * Worked example: original attack 3 and s.attack 2 give a base of 6; a second unforced call
     * reads the stored 3 again and still gives 6, not 12.
     */
    public static void applyTo(LivingEntity e, EntityControlConfig.MobStats s, boolean force) {
        if (e == null || s == null) return;
        CompoundTag data = getBecData(e);
        // A forced call first restores the stored originals and removes the marker, so the block
        // below records the restored bases again.
        if (force && isApplied(data)) {
            if (e.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE) && data.contains("bec_orig_attack")) e.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(getDouble(data, "bec_orig_attack"));
            if (e.getAttributes().hasAttribute(Attributes.MOVEMENT_SPEED) && data.contains("bec_orig_speed")) e.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(getDouble(data, "bec_orig_speed"));
            if (e.getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) && data.contains("bec_orig_knockback")) e.getAttribute(Attributes.ATTACK_KNOCKBACK).setBaseValue(getDouble(data, "bec_orig_knockback"));
            if (e.getAttributes().hasAttribute(Attributes.SCALE) && data.contains("bec_orig_scale")) e.getAttribute(Attributes.SCALE).setBaseValue(getDouble(data, "bec_orig_scale"));
            data.remove("bec_applied"); data.remove("bec_orig_attack"); data.remove("bec_orig_speed"); data.remove("bec_orig_knockback"); data.remove("bec_orig_scale");
            Services.PLATFORM.clearOriginals(e);
        }
        // Originals are captured only once per entity; an absent attribute is stored as 0.
        if (!isApplied(data)) {
            double origAttack = e.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE) ? e.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue() : 0;
            double origSpeed = e.getAttributes().hasAttribute(Attributes.MOVEMENT_SPEED) ? e.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue() : 0;
            double origKnockback = e.getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) ? e.getAttribute(Attributes.ATTACK_KNOCKBACK).getBaseValue() : 0;
            double origScale = e.getAttributes().hasAttribute(Attributes.SCALE) ? e.getAttribute(Attributes.SCALE).getBaseValue() : 0;
            data.putDouble("bec_orig_attack", origAttack); data.putDouble("bec_orig_speed", origSpeed); data.putDouble("bec_orig_knockback", origKnockback); data.putDouble("bec_orig_scale", origScale);
            data.putBoolean("bec_applied", true);
            Services.PLATFORM.saveOriginals(e, origAttack, origSpeed, origKnockback, origScale);
        }
        // Health is absolute, and the entity is healed to the new maximum, so each apply also
        // refills its health.
        if (e.getAttributes().hasAttribute(Attributes.MAX_HEALTH)) { e.getAttribute(Attributes.MAX_HEALTH).setBaseValue(s.health); e.setHealth((float) s.health); }
        if (e.getAttributes().hasAttribute(Attributes.ARMOR)) e.getAttribute(Attributes.ARMOR).setBaseValue(s.armor);
        if (e.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE) && data.contains("bec_orig_attack")) e.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(getDouble(data, "bec_orig_attack") * s.attack);
        if (e.getAttributes().hasAttribute(Attributes.MOVEMENT_SPEED) && data.contains("bec_orig_speed")) e.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(getDouble(data, "bec_orig_speed") * s.speed);
        if (e.getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) && data.contains("bec_orig_knockback")) {
            double orig = getDouble(data, "bec_orig_knockback");
            // A mob with no base knockback gets 0.4 as its starting point: original 0 with
            // multiplier 2 gives 0.8, while original 1.5 with multiplier 2 gives 3.0.
            double value = orig <= 0 ? 0.4 * s.knockback : orig * s.knockback;
            e.getAttribute(Attributes.ATTACK_KNOCKBACK).setBaseValue(value);
        }
        if (e.getAttributes().hasAttribute(Attributes.SCALE) && data.contains("bec_orig_scale")) e.getAttribute(Attributes.SCALE).setBaseValue(getDouble(data, "bec_orig_scale") * s.scale);
    }

    /**
     * Only the four multiplied attributes are restored; health and armor keep whatever applyTo
     * set, because their originals are never recorded.
     */
    public static void reset(LivingEntity e) {
        if (e == null) return;
        CompoundTag data = getBecData(e);
        if (!isApplied(data)) return;
        if (e.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE) && data.contains("bec_orig_attack")) e.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(getDouble(data, "bec_orig_attack"));
        if (e.getAttributes().hasAttribute(Attributes.MOVEMENT_SPEED) && data.contains("bec_orig_speed")) e.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(getDouble(data, "bec_orig_speed"));
        if (e.getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) && data.contains("bec_orig_knockback")) e.getAttribute(Attributes.ATTACK_KNOCKBACK).setBaseValue(getDouble(data, "bec_orig_knockback"));
        if (e.getAttributes().hasAttribute(Attributes.SCALE) && data.contains("bec_orig_scale")) e.getAttribute(Attributes.SCALE).setBaseValue(getDouble(data, "bec_orig_scale"));
        data.remove("bec_applied"); data.remove("bec_orig_attack"); data.remove("bec_orig_speed"); data.remove("bec_orig_knockback"); data.remove("bec_orig_scale");
        Services.PLATFORM.clearOriginals(e);
    }

    /**
     * An entity already marked as applied is skipped, so applyTo, which refills health, is not run
     * again on it here.
     */
    public static void onEntitySpawn(LivingEntity e) {
        if (e == null) return;
        if (isApplied(getBecData(e))) return;
        String entityId = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString();
        EntityControlConfig.MobStats stats = EntityControlConfig.getStats(entityId);
        if (stats != null) applyTo(e, stats);
    }

    /**
     * Hurting projectiles have their acceleration scaled; others get their current velocity scaled
     * once, at the time of the call, and a speed of 1.0 skips that. Arrow base damage is set to
     * twice the configured damage, for example 3 becomes 6.
     */
    public static void applyToProjectile(Projectile p, EntityControlConfig.ProjectileStats s) {
        if (p == null || s == null) return;
        projectileMap.put(p.getUUID(), new double[]{s.damage, s.speed, s.gravity, s.knockback});
        p.setNoGravity(s.gravity == 0);
        if (p instanceof AbstractHurtingProjectile ahp) {
            // The multiplication is applied to the current value, so each call scales it again.
            ahp.accelerationPower *= s.speed;
        } else if (s.speed != 1.0) {
            Vec3 m = p.getDeltaMovement();
            p.setDeltaMovement(m.x * s.speed, m.y * s.speed, m.z * s.speed);
        }
        if (p instanceof Arrow a) a.setBaseDamage(s.damage * 2.0);
    }

    /**
     * Gravity is turned back on whatever it was before; velocity and arrow damage are left as they
     * are.
     */
    public static void resetProjectile(Projectile p) {
        if (p == null) return;
        projectileMap.remove(p.getUUID());
        p.setNoGravity(false);
    }

    public static double[] getProjectileStats(Projectile p) { return projectileMap.get(p.getUUID()); }

    /**
     * The configured damage replaces the incoming amount rather than scaling it: an entry with
     * damage 5 returns 5.0f whatever originalDamage is.
     */
    public static float modifyProjectileDamage(Projectile projectile, float originalDamage) {
        double[] stats = projectileMap.get(projectile.getUUID());
        if (stats != null) return (float) stats[0];
        return originalDamage;
    }

    /**
     * force is true, so entities already carrying older multipliers are reset to their originals
     * before the new stats are applied.
     */
    public static void applyToAllOfType(ServerLevel l, String id, EntityControlConfig.MobStats s) {
        if (l == null) return;
        for (Entity e : l.getAllEntities())
            if (BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString().equals(id))
                if (e instanceof LivingEntity le) applyTo(le, s, true);
    }

    /**
     * Matches both living entities and projectiles of the id, so either kind of override is
     * cleared.
     */
    public static void resetAllOfType(ServerLevel l, String id) {
        if (l == null) return;
        for (Entity e : l.getAllEntities()) {
            if (!BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString().equals(id)) continue;
            if (e instanceof LivingEntity le) reset(le);
            if (e instanceof Projectile p) resetProjectile(p);
        }
    }

    public static void applyProjectileToAllOfType(ServerLevel l, String id, EntityControlConfig.ProjectileStats s) {
        if (l == null) return;
        for (Entity e : l.getAllEntities())
            if (BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString().equals(id))
                if (e instanceof Projectile p) applyToProjectile(p, s);
    }
}
