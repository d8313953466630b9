// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    public FireworkRocketEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
