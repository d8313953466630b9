// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * A path that is already registered is overwritten here, while Minecraft's registries throw on
     * a duplicate key.
     */
    public <V extends T> V register(String path, V value) {
        Identifier id = Identifier.withDefaultNamespace(path);
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(id == null ? null : byId.get(id));
    }
}
