// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
