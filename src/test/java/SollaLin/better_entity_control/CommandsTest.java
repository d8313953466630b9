/*
 * Checks the shared behaviour of the command tree in both languages: how list prints or reports an
 * empty state, and the checks that refuse a command before it changes anything. These are the
 * sender check, the permission check and argument parsing, each with its own message. Every
 * refused command returns 0 and leaves all the settings at the defaults Game writes.
 */
package SollaLin.better_entity_control;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * One command for each of the eight subcommands, all with arguments that parse, so the only
     * expected refusal is the sender or permission check. RUSSIAN lists the same commands in the
     * same order.
     */
    private static final String[] ENGLISH = {"entitycontrol entities mobs 40 2 1 5 1 1 zombie",
            "entitycontrol entities projectiles 1 1 1 1 arrow", "entitycontrol entities reset zombie", "entitycontrol entities list",
            "entitycontrol entities chicken drop 1 1", "entitycontrol entities chicken item add emerald 1",
            "entitycontrol entities chicken item remove egg", "entitycontrol entities chicken item transformation emerald"};
    private static final String[] RUSSIAN = {"управление сущности мобы 40 2 1 5 1 1 zombie",
            "управление сущности снаряды 1 1 1 1 arrow", "управление сущности сбросить zombie", "управление сущности лист",
            "управление сущности курица дроп 1 1", "управление сущности курица предмет добавить emerald 1",
            "управление сущности курица предмет удалить egg", "управление сущности курица предмет трансформация emerald"};

    @Test
    void listPrintsBothTablesOrSaysItIsEmpty() throws Exception {
        Game game = new Game();
        // With both tables empty, list returns 0 and prints a single notice.
        assertEquals(0, game.run("/entitycontrol entities list"));
        assertEquals("[EntityControl] List is empty", game.last());
        game.run("/entitycontrol entities mobs 40 2 1.5 5 2 1.5 zombie", "/entitycontrol entities projectiles 7 2 0 3 skeleton");
        // Clearing the output leaves only the lines printed by the Russian list.
        game.out.clear();
        assertEquals(1, game.run("/управление сущности лист"));
        // Mob lines show health and armor as plain values and the other four as multipliers. In
        // the projectile line a gravity of 0 prints as нет, the Russian "no".
        assertEquals(List.of("=== Атрибуты сущностей ===", "minecraft:zombie: ❤40.0 ⚔x2.0 🏃x1.5 🛡5.0 👊x2.0 📏x1.5",
                "=== Атрибуты снарядов ===", "minecraft:skeleton: 💥x7.0 🚀x2.0 🌍нет 👊x3.0"), game.out);
    }

    @Test
    void onlyPlayersWithGameMasterRightsMayRunTheCommands() throws Exception {
        Game game = new Game();
        // A line without the leading slash does not come from a player, so every command is
        // refused as players-only.
        expect(game, "", ENGLISH, "Players only!");
        expect(game, "", RUSSIAN, "Только игроки!");
        // Once in survival the player lacks game-master rights, so the same commands are refused
        // for permission.
        game.run("/gamemode survival");
        expect(game, "/", ENGLISH, "No permission!");
        expect(game, "/", RUSSIAN, "Недостаточно прав!");
        assertTrue(EntityControlConfig.getAllStats().isEmpty());
        assertTrue(EntityControlConfig.getAllProjectileStats().isEmpty());
        assertEquals(6000, ChickenConfig.getMinEggTime());
        assertEquals("minecraft:diamond", ChickenConfig.getTransformationItem());
    }

    @Test
    void valuesBelowTheirBoundAndUnknownIdsAreRefusedByParsing() throws Exception {
        Game game = new Game();
        // Each line breaks a different parser bound or uses an id missing from its registry. The
        // third projectile value accepts at most 1, and the egg times accept no less than 1.
        String[][] refused = {{"/entitycontrol entities mobs -1 1 1 1 1 1 zombie", "Double must not be less than 0"},
                {"/entitycontrol entities projectiles 1 1 2 1 arrow", "Integer must not be more than 1"},
                {"/управление сущности курица дроп 0 5", "Integer must not be less than 1"},
                {"/entitycontrol entities reset minecraft:dragon", "Unknown entity_type 'minecraft:dragon'"},
                {"/entitycontrol entities chicken item add minecraft:stone 1", "Unknown item 'minecraft:stone'"}};
        for (String[] line : refused) {
            // A parse failure returns 0, and its message is printed as the last output line.
            assertEquals(0, game.run(line[0]));
            assertTrue(game.last().startsWith(line[1]), game.last());
        }
        assertTrue(EntityControlConfig.getAllStats().isEmpty());
        assertEquals(Set.of("minecraft:egg"), ChickenConfig.getDropItems().keySet());
    }

    /**
     * Passing the command as the assertion message shows which line of the array failed.
     */
    private static void expect(Game game, String prefix, String[] commands, String failure) {
        for (String command : commands) {
            assertEquals(0, game.run(prefix + command), command);
            assertEquals(failure, game.last(), command);
        }
    }
}
