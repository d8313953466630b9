// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute ARMOR = new Attribute("armor");
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage");
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed");
    public static final Attribute ATTACK_KNOCKBACK = new Attribute("attack_knockback");
    public static final Attribute SCALE = new Attribute("scale");
}
