/*
 * Checks that the mod announces the Forge platform when it starts, and that settings survive a
 * restart. For the restart check it starts two separate JVMs on one game folder: the first creates
 * the settings files and changes a mob, and the second must read that change back.
 */
package SollaLin.better_entity_control;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @Test
    void theModLoadsOnTheForgePlatform() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The start message goes to standard error, so error output is captured while the server
        // starts.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            new Game();
        } finally {
            // Restored in finally so later checks keep the real stream even if starting the server
            // throws.
            System.setErr(err);
        }
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("Better Entity Control loaded on Forge!"));
    }

    @Test
    void settingsAreCreatedWithDefaultsAndReadBackOnTheNextStart(@TempDir Path game) throws Exception {
        start(game, "/entitycontrol entities mobs 40 2 1.5 5 2 1.5 minecraft:zombie");
        Path settings = game.resolve("config/better_entity_control");
        // Files the first start never touched keep their defaults: an empty projectile table, and
        // an egg entry in the chicken file.
        assertEquals("{}", Files.readString(settings.resolve("projectile_stats.json")));
        assertTrue(Files.readString(settings.resolve("chicken.json")).contains("\"minecraft:egg\": 100"));
        assertTrue(start(game, "/entitycontrol entities list").contains("minecraft:zombie: ❤40.0 ⚔x2.0 🏃x1.5 🛡5.0 👊x2.0 📏x1.5"));
    }

    /** Runs the start command in a JVM of its own, with this one's agent and class path. */
    private static String start(Path game, String input) throws Exception {
        // The child runs with the same Java executable and JVM arguments as this one, a game
        // folder of its own given through gamedir, and the same class path, starting the server's
        // main class with the mod classes as arguments.
        List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElseThrow()));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(List.of("-Dgamedir=" + game, "-cp", System.getProperty("java.class.path"), "standin.Server"));
        command.addAll(List.of(Game.MOD));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing the stream after one line ends the child's input; the child must then exit with
        // status 0, and its output is shown if it does not.
        try (OutputStream in = process.getOutputStream()) {
            in.write((input + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // All output is read before waiting, so a full pipe cannot stall the child.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }
}
