// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * A fireball: it speeds up by its acceleration power every tick.
 */
public class AbstractHurtingProjectile extends Projectile {
    public double accelerationPower = 0.1;

    public AbstractHurtingProjectile(EntityType<?> type, Level level) {
        super(type, level);
    }
}
