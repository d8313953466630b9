// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent CHICKEN_EGG = new SoundEvent(Identifier.withDefaultNamespace("entity.chicken.egg"));
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent(Identifier.withDefaultNamespace("block.enchantment_table.use"));
}
