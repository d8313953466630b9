// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(Map<Attribute, Double> defaults) {
        defaults.forEach((attribute, value) -> instances.put(attribute, new AttributeInstance(value)));
    }

    public boolean hasAttribute(Attribute attribute) { return instances.containsKey(attribute); }
    public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }
}
