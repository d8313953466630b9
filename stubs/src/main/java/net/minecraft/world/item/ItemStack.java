// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * An empty stack holds air.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return count > 0 ? item : BuiltInRegistries.ITEM.getOptional(Identifier.withDefaultNamespace("air")).orElseThrow();
    }

    public void shrink(int amount) {
        count -= amount;
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
