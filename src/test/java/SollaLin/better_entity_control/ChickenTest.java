/*
 * Drives the chicken features through typed commands in English and Russian and checks both the
 * values ChickenConfig reports and what lands in chicken.json. The settings cover the egg timer, a
 * weighted drop table and the item that makes a chicken eternal. Further checks cover how an
 * eternal chicken is marked, when an item is spent, what it lays and how loading merges a file
 * into the current settings. Each check builds a fresh Game, so every one starts from a table of
 * minecraft:egg at weight 100, both egg times at 6000 and minecraft:diamond as the item.
 */
package SollaLin.better_entity_control;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

class ChickenTest {
    @Test
    void theEggTimeIsSavedInEitherLanguage() throws Exception {
        Game game = new Game();
        // A successful command returns 1. The file is written pretty-printed with two-space
        // indents, so the two times appear as adjacent lines in that exact layout.
        assertEquals(1, game.run("/entitycontrol entities chicken drop 100 200"));
        assertTrue(Game.settings("chicken.json").contains("\"min_egg_time\": 100,\n  \"max_egg_time\": 200"));
        // The Russian words reach the same command, and its values overwrite the English ones just
        // set.
        game.run("/управление сущности курица дроп 5 10");
        assertEquals(5, ChickenConfig.getMinEggTime());
        assertEquals(10, ChickenConfig.getMaxEggTime());
    }

    @Test
    void theDropTableIsChangedAndSavedWithItsSuggestions() throws Exception {
        Game game = new Game();
        // A leading ? asks for the completions of the last, partial word instead of running the
        // line. After "minecraft:", every registered item id is offered, space-separated, in
        // registry order.
        game.run("?/entitycontrol entities chicken item add minecraft:");
        assertEquals(BuiltInRegistries.ITEM.keySet().stream().map(Object::toString).collect(Collectors.joining(" ")), game.last());
        // The short name feather is stored as minecraft:feather, and removing egg empties out the
        // default entry, leaving exactly the two added items.
        game.run("/entitycontrol entities chicken item add minecraft:emerald 50", "/управление сущности курица предмет добавить feather 5",
                "/entitycontrol entities chicken item remove minecraft:egg");
        assertEquals(Map.of("minecraft:emerald", 50, "minecraft:feather", 5), ChickenConfig.getDropItems());
        // Completions for remove list only the items currently in the table.
        game.run("?/управление сущности курица предмет удалить ");
        assertEquals("minecraft:emerald minecraft:feather", game.last());
        game.run("/управление сущности курица предмет удалить feather");
        assertEquals(Map.of("minecraft:emerald", 50), ChickenConfig.getDropItems());
        // The saved file mirrors the table after each change, here with a single entry left.
        assertTrue(Game.settings("chicken.json").contains("\"drop_items\": {\n    \"minecraft:emerald\": 50\n  }"));
    }

    @Test
    void theTransformationItemIsSavedInEitherLanguage() throws Exception {
        Game game = new Game();
        game.run("/entitycontrol entities chicken item transformation minecraft:gold_ingot");
        assertTrue(Game.settings("chicken.json").contains("\"transformation_item\": \"minecraft:gold_ingot\""));
        // A bare item name is stored with the minecraft: namespace added.
        game.run("/управление сущности курица предмет трансформация emerald");
        assertEquals("minecraft:emerald", ChickenConfig.getTransformationItem());
    }

    @Test
    void theTransformationItemMakesAChickenEternal() throws Exception {
        Game game = new Game();
        // Survival mode is needed for the item to be spent. With min 100 and max 50, the new egg
        // time falls in [100, 150), so max acts as the width of the range above min rather than as
        // an upper bound.
        game.run("/entitycontrol entities chicken drop 100 50", "/gamemode survival", "/give diamond 2", "/summon chicken", "/use 1");
        Chicken chicken = game.entity(1);
        // Being eternal is kept as the boolean bec_eternal in the entity's persistent data, and
        // the chicken also glows.
        assertTrue(chicken.getPersistentData().getBoolean("bec_eternal").orElseThrow());
        assertTrue(chicken.hasGlowingTag());
        assertTrue(chicken.eggTime >= 100 && chicken.eggTime < 150, "egg time " + chicken.eggTime);
        assertTrue(game.out.contains("Sound minecraft:block.enchantment_table.use at 1 0 0"));
        // Exactly one of the two diamonds was used up.
        assertEquals("Hand: 1 minecraft:diamond", game.last());
    }

    @Test
    void noItemIsUsedInCreativeNorOnAChickenAlreadyEternal() throws Exception {
        Game game = new Game();
        // The first /use still makes the chicken eternal, but in creative it costs nothing. The
        // second, made in survival, is refused because the chicken is already eternal, so both
        // diamonds remain.
        game.run("/give diamond 2", "/summon chicken", "/use 1", "/gamemode survival", "/use 1");
        assertTrue(((Chicken) game.entity(1)).hasGlowingTag());
        assertEquals("Hand: 2 minecraft:diamond", game.last());
    }

    @Test
    void anEternalChickenLaysFromTheTableWhileOthersLayEggs() throws Exception {
        Game game = new Game();
        // The table is left with emerald alone. With min 3 and max 1 the only possible egg time is
        // 3, so the eternal chicken lays on the third tick.
        game.run("/entitycontrol entities chicken item add emerald 1", "/entitycontrol entities chicken item remove egg",
                "/entitycontrol entities chicken drop 3 1", "/give diamond", "/summon chicken", "/summon chicken", "/use 1");
        Chicken eternal = game.entity(1);
        Chicken plain = game.entity(2);
        // Forcing the plain chicken's timer to 1 makes it lay a vanilla egg on the first tick,
        // which is why the egg becomes entity 3 and the emerald entity 4.
        plain.eggTime = 1;
        game.run("/tick 3");
        assertEquals("1 minecraft:egg", ((ItemEntity) game.entity(3)).getItem().toString());
        assertEquals("1 minecraft:emerald", ((ItemEntity) game.entity(4)).getItem().toString());
        // No fifth entity shows that each chicken laid exactly once in the three ticks.
        assertNull(game.entity(5));
        // After laying, the eternal chicken's timer is drawn again from the configured range,
        // which only yields 3.
        assertEquals(3, eternal.eggTime);
    }

    @Test
    void theWeightedDrawKeepsToTheTableAndFallsBackToEggs() throws Exception {
        Game game = new Game();
        game.run("/entitycontrol entities chicken item add diamond 50");
        // Draws are weighted by the table, egg 100 against diamond 50. Two hundred draws make it
        // very unlikely that either id fails to appear.
        assertEquals(Set.of("minecraft:egg", "minecraft:diamond"), draws(200));
        game.run("/entitycontrol entities chicken item remove egg");
        assertEquals(Set.of("minecraft:diamond"), draws(50));
        // A table whose only weight is 0 draws nothing, so the draw falls back to eggs. Loading
        // also replaces the whole table, which is why the diamond entry is gone.
        Files.writeString(Game.SETTINGS.resolve("chicken.json"), "{\"drop_items\": {\"minecraft:feather\": 0}}");
        ChickenConfig.load();
        assertEquals(Set.of("minecraft:egg"), draws(20));
    }

    @Test
    void loadingKeepsMissingKeysAndReplacesTheWholeTable() throws Exception {
        new Game();
        Files.writeString(Game.SETTINGS.resolve("chicken.json"), "{\"min_egg_time\": 20, \"drop_items\": {\"minecraft:feather\": 3}}");
        ChickenConfig.load();
        // An empty file changes nothing: every value stays as the previous load left it.
        Files.writeString(Game.SETTINGS.resolve("chicken.json"), "");
        ChickenConfig.load();
        assertEquals(20, ChickenConfig.getMinEggTime());
        // Keys absent from both files keep the values Game wrote as defaults, while the table is
        // exactly the one last loaded, without the default egg.
        assertEquals(6000, ChickenConfig.getMaxEggTime());
        assertEquals("minecraft:diamond", ChickenConfig.getTransformationItem());
        assertEquals(Map.of("minecraft:feather", 3), ChickenConfig.getDropItems());
    }

    /**
     * Collects only which distinct ids appear in count draws, not how often each one does.
     */
    private static Set<String> draws(int count) {
        return IntStream.range(0, count).mapToObj(i -> ChickenConfig.getRandomDrop()).collect(Collectors.toSet());
    }
}
