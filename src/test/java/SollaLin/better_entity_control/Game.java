/*
 * Gives each check a server with the mod's two classes loaded, its output collected in out, and
 * helpers for reading entities, attributes and settings files. The game folder is a temporary one
 * chosen once per JVM, so every Game shares one settings folder. That is why each constructor
 * rewrites all three files to fixed defaults and reloads both configs before any check runs.
 */
package SollaLin.better_entity_control;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.fml.loading.FMLPaths;
import standin.Server;

/**
 * The stand-in server with the mod loaded as the start command loads it, in a temporary game
 * folder, on settings written back to their defaults.
 */
class Game {
    static final String[] MOD = {"SollaLin.better_entity_control.BetterEntityControl", "SollaLin.better_entity_control.ForgeEvents"};
    static final Path SETTINGS;

    static {
        try {
            // The property must be set before FMLPaths.CONFIGDIR is read just below, or the
            // settings would resolve elsewhere.
            System.setProperty("gamedir", Files.createTempDirectory("bec").toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SETTINGS = FMLPaths.CONFIGDIR.get().resolve("better_entity_control");
    }

    final List<String> out = new ArrayList<>();
    final Server server;

    Game() throws Exception {
        // The server starts before the files are written: Files.writeString does not create the
        // settings folder, so it must already exist.
        server = new Server(out::add, MOD);
        Files.writeString(SETTINGS.resolve("mob_stats.json"), "{}");
        Files.writeString(SETTINGS.resolve("projectile_stats.json"), "{}");
        Files.writeString(SETTINGS.resolve("chicken.json"), "{\"min_egg_time\": 6000, \"max_egg_time\": 6000,"
                + " \"transformation_item\": \"minecraft:diamond\", \"drop_items\": {\"minecraft:egg\": 100}}");
        // Reloading makes the in-memory settings match the rewritten files instead of whatever the
        // previous Game left behind.
        EntityControlConfig.load();
        ChickenConfig.load();
    }

    /** Runs the lines in turn and returns the last one's result. */
    int run(String... lines) {
        int result = 0;
        for (String line : lines) result = server.run(line);
        return result;
    }

    String last() {
        // Throws IndexOutOfBoundsException if nothing has been printed yet.
        return out.get(out.size() - 1);
    }

    @SuppressWarnings("unchecked")
    <T extends Entity> T entity(int number) {
        // The cast is unchecked, so a wrong type only fails with ClassCastException where the
        // caller assigns the result.
        return (T) server.entity(number);
    }

    static double base(Entity entity, Attribute attribute) {
        // Reads the base value, without modifiers. An entity that lacks the attribute gets null
        // from getAttribute, which fails here.
        return ((LivingEntity) entity).getAttribute(attribute).getBaseValue();
    }

    static String settings(String file) throws IOException {
        return Files.readString(SETTINGS.resolve(file));
    }
}
