// Stand-in for Minecraft 1.21.11, written from the calls of the mod and the stand-in server.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * An id of a registry entry; "zombie" means "minecraft:zombie".
 */
public class ResourceArgument<T> implements ArgumentType<Holder<T>> {
    private final Registry<T> registry;

    private ResourceArgument(Registry<T> registry) {
        this.registry = registry;
    }

    public static <T> ResourceArgument<T> resource(CommandBuildContext context, ResourceKey<? extends Registry<T>> key) {
        return new ResourceArgument<>(context.lookupOrThrow(key));
    }

    /**
     * The key is ignored here, while Minecraft's getResource checks the holder's registry and
     * throws a syntax error on a mismatch.
     */
    @SuppressWarnings("unchecked")
    public static <T> Holder<T> getResource(CommandContext<CommandSourceStack> context, String name, ResourceKey<Registry<T>> key) {
        return context.getArgument(name, Holder.class);
    }

    @Override
    public Holder<T> parse(String word) throws CommandSyntaxException {
        T value = registry.getOptional(Identifier.tryParse(word)).orElseThrow(
                () -> new CommandSyntaxException("Unknown " + registry.key().location().path() + " '" + word + "'"));
        return () -> value;
    }
}
