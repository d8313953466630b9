// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private ItemStack mainHand = ItemStack.EMPTY;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(type.getDefaultAttributes());
        health = getMaxHealth();
    }

    public AttributeMap getAttributes() { return attributes; }

    /** Null when the entity has no such attribute. */
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.getInstance(attribute); }

    /**
     * This reads the base value, while Minecraft's getMaxHealth uses the attribute value with its
     * modifiers.
     */
    public float getMaxHealth() { return (float) attributes.getInstance(Attributes.MAX_HEALTH).getBaseValue(); }
    public float getHealth() { return health; }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    /**
     * The hand is ignored, since there is only one slot for it here.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return mainHand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { mainHand = stack; }

    /** One tick of the entity's own behaviour. */
    public void aiStep() {
    }
}
