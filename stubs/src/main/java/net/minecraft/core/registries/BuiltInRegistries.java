// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Entity types register themselves from EntityType; the items are registered here.
 */
public class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);

    static {
        for (String id : new String[] {"air", "egg", "diamond", "emerald", "feather", "gold_ingot"}) {
            ITEM.register(id, new Item());
        }
    }
}
