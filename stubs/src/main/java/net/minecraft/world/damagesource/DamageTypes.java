// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.world.damagesource;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DamageTypes {
    public static final ResourceKey<?> GENERIC = new ResourceKey<>(Identifier.withDefaultNamespace("generic"));
    public static final ResourceKey<?> EXPLOSION = new ResourceKey<>(Identifier.withDefaultNamespace("explosion"));
    public static final ResourceKey<?> PLAYER_EXPLOSION = new ResourceKey<>(Identifier.withDefaultNamespace("player_explosion"));
}
