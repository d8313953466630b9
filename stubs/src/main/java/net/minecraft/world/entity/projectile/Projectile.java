// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private Entity owner;

    public Projectile(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }
}
