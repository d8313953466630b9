// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.nbt;

import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

public class CompoundTag {
    private final Map<String, Object> tags = new TreeMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Optional<Boolean> getBoolean(String key) {
        return get(key, Boolean.class);
    }

    public Optional<Double> getDouble(String key) {
        return get(key, Double.class);
    }

    /**
     * Only a value of the same Java type is found, while Minecraft's numeric tags convert, so a
     * boolean read as a double gives a value there.
     */
    private <T> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(tags.get(key)).filter(type::isInstance).map(type::cast);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
