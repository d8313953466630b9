/*
 * Keeps chicken settings in static fields and mirrors them to a JSON file under the given config
 * directory. init must run before anything else, because it sets the file path that load and save
 * resolve. load then reads an existing file over the defaults, or writes the defaults when no file
 * exists. Every setter changes the in-memory value and then rewrites the whole file. getRandomDrop
 * picks an item id from the drop table by weight.
 */
package SollaLin.better_entity_control;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class ChickenConfig {
    /**
     * Pretty printing writes the file indented, with one key per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until init sets it; load and save then throw NullPointerException, which their own
     * catch blocks log.
     */
    private static Path CONFIG_PATH;
    
    private static int minEggTime = 6000;
    private static int maxEggTime = 6000;
    private static String transformationItem = "minecraft:diamond";
    /**
     * Insertion order is kept, so the saved file and getRandomDrop both walk entries in the order
     * they were added.
     */
    private static Map<String, Integer> dropItems = new LinkedHashMap<>();
    
    static {
        dropItems.put("minecraft:egg", 100);
    }
    
    public static void init(Path configDir) {
        CONFIG_PATH = configDir.resolve("better_entity_control").resolve("chicken.json");
        load();
    }
    
    public static void load() {
        try {
            Path parent = CONFIG_PATH.getParent();
            if (!Files.exists(parent)) Files.createDirectories(parent);
            
            if (Files.exists(CONFIG_PATH)) {
                try (Reader r = new FileReader(CONFIG_PATH.toFile())) {
                    // Parsing into an untyped map makes Gson return every JSON number as a Double,
                    // so each number is cast to Double and then truncated; for example, 1200.7
                    // becomes 1200.
                    Type type = new TypeToken<Map<String, Object>>() {}.getType();
                    Map<String, Object> data = GSON.fromJson(r, type);
                    if (data != null) {
                        // Only keys present in the file overwrite fields; missing keys keep their
                        // defaults or earlier values.
                        if (data.containsKey("min_egg_time")) {
                            minEggTime = ((Double) data.get("min_egg_time")).intValue();
                        }
                        if (data.containsKey("max_egg_time")) {
                            maxEggTime = ((Double) data.get("max_egg_time")).intValue();
                        }
                        if (data.containsKey("transformation_item")) {
                            transformationItem = (String) data.get("transformation_item");
                        }
                        if (data.containsKey("drop_items")) {
                            Map<String, Object> items = (Map<String, Object>) data.get("drop_items");
                            // The file's table replaces the default table instead of merging with
                            // it, so an empty drop_items object leaves no drop items at all.
                            dropItems.clear();
                            for (Map.Entry<String, Object> e : items.entrySet()) {
                                dropItems.put(e.getKey(), ((Double) e.getValue()).intValue());
                            }
                        }
                    }
                }
            } else {
                // No file exists yet, so the current defaults are written as a starting template.
                save();
            }
        } catch (Exception e) {
            Constants.LOG.error("Failed to load chicken config", e);
        }
    }
    
    public static void save() {
        try {
            Path parent = CONFIG_PATH.getParent();
            if (!Files.exists(parent)) Files.createDirectories(parent);
            
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("min_egg_time", minEggTime);
            data.put("max_egg_time", maxEggTime);
            data.put("transformation_item", transformationItem);
            
            // The live map is serialized directly, so weights come out as JSON integers.
            data.put("drop_items", dropItems);
            
            try (Writer w = new FileWriter(CONFIG_PATH.toFile())) {
                GSON.toJson(data, w);
            }
        } catch (Exception e) {
            Constants.LOG.error("Failed to save chicken config", e);
        }
    }
    
    public static int getMinEggTime() { return minEggTime; }
    public static int getMaxEggTime() { return maxEggTime; }
    
    /**
     * Both bounds are stored exactly as passed, and the whole file is rewritten on each call.
     */
    public static void setEggTime(int min, int max) {
        minEggTime = min;
        maxEggTime = max;
        save();
    }
    
    public static String getTransformationItem() { return transformationItem; }
    
    public static void setTransformationItem(String item) {
        transformationItem = item;
        save();
    }
    
    public static Map<String, Integer> getDropItems() {
        // Returns a copy, so a caller can only change the table through addDropItem or
        // removeDropItem, which also save.
        return new LinkedHashMap<>(dropItems);
    }
    
    public static void addDropItem(String itemId, int weight) {
        // An id that is already present gets its weight replaced, not added to.
        dropItems.put(itemId, weight);
        save();
    }
    
    public static void removeDropItem(String itemId) {
        dropItems.remove(itemId);
        save();
    }
    
    /**
     * Draws a number in [0, total) and returns the first entry whose running weight sum exceeds
     * it. With egg 100 and diamond 50 the total is 150: a draw of 0-99 gives egg and 100-149 gives
     * diamond.
     */
    public static String getRandomDrop() {
        int totalWeight = dropItems.values().stream().mapToInt(Integer::intValue).sum();
        // An empty table or a zero total would make nextInt throw, so the egg id is returned
        // instead.
        if (totalWeight <= 0) return "minecraft:egg";
        
        int random = new Random().nextInt(totalWeight);
        int cumulative = 0;
        for (Map.Entry<String, Integer> e : dropItems.entrySet()) {
            cumulative += e.getValue();
            if (random < cumulative) return e.getKey();
        }
        // Fallback used when no entry's running sum exceeds the draw.
        return "minecraft:egg";
    }
}
