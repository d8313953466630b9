// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.commands;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

import java.util.List;

public class CommandBuildContext {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        for (Registry<?> registry : List.of(BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM)) {
            if (registry.key().equals(key)) return (Registry<T>) registry;
        }
        throw new IllegalStateException("Missing registry: " + key.location());
    }
}
