// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

import java.util.Map;
import java.util.function.BiFunction;

/**
 * A few vanilla types, each with its default attributes.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", LivingEntity::new,
            Map.of(MAX_HEALTH, 20.0, ARMOR, 2.0, ATTACK_DAMAGE, 3.0, MOVEMENT_SPEED, 0.23, ATTACK_KNOCKBACK, 0.0, SCALE, 1.0));
    public static final EntityType<LivingEntity> SKELETON = register("skeleton", LivingEntity::new,
            Map.of(MAX_HEALTH, 20.0, ARMOR, 0.0, ATTACK_DAMAGE, 2.0, MOVEMENT_SPEED, 0.25, ATTACK_KNOCKBACK, 0.0, SCALE, 1.0));
    public static final EntityType<LivingEntity> CREEPER = register("creeper", LivingEntity::new,
            Map.of(MAX_HEALTH, 20.0, ARMOR, 0.0, ATTACK_DAMAGE, 2.0, MOVEMENT_SPEED, 0.25, ATTACK_KNOCKBACK, 0.0, SCALE, 1.0));
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new,
            Map.of(MAX_HEALTH, 4.0, ARMOR, 0.0, MOVEMENT_SPEED, 0.25, SCALE, 1.0));
    public static final EntityType<ServerPlayer> PLAYER = register("player", ServerPlayer::new,
            Map.of(MAX_HEALTH, 20.0, ARMOR, 0.0, ATTACK_DAMAGE, 1.0, MOVEMENT_SPEED, 0.1, SCALE, 1.0));
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, Map.of());
    public static final EntityType<AbstractHurtingProjectile> FIREBALL = register("fireball", AbstractHurtingProjectile::new, Map.of());
    public static final EntityType<Projectile> SNOWBALL = register("snowball", Projectile::new, Map.of());
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = register("firework_rocket", FireworkRocketEntity::new, Map.of());
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, Map.of());

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final Map<Attribute, Double> defaultAttributes;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, Map<Attribute, Double> defaultAttributes) {
        this.factory = factory;
        this.defaultAttributes = defaultAttributes;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory, Map<Attribute, Double> attributes) {
        return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(factory, attributes));
    }

    /**
     * Minecraft's create also takes a spawn reason and can return null, but this one always builds
     * the entity.
     */
    public T create(Level level) {
        return factory.apply(this, level);
    }

    /**
     * Minecraft keeps default attributes in DefaultAttributes, not on the type, but here each type
     * carries its own map.
     */
    public Map<Attribute, Double> getDefaultAttributes() {
        return defaultAttributes;
    }
}
