/*
 * Keeps per-entity-type stat overrides for mobs and projectiles in two concurrent maps keyed by
 * registry id strings, and stores them as pretty-printed JSON in a better_entity_control folder
 * under the given config directory. init must run first: it sets the three paths that load and
 * both save methods read, then loads, then initialises ChickenConfig. load replaces a map only
 * when its file parses to a non-null map, and writes the current map out when a file is missing.
 * Every setter and remover writes its whole map back to disk at once, while the getAll methods
 * hand out HashMap copies.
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityControlConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until init runs; load and the save methods use these, so calling them earlier throws
     * inside their try blocks and only logs an error.
     */
    private static Path CONFIG_DIR;
    private static Path CONFIG_PATH;
    private static Path PROJECTILE_CONFIG_PATH;
    /**
     * Keys are compared against entity type registry ids, such as "minecraft:zombie"; load swaps
     * in a fresh map rather than clearing this one.
     */
    private static Map<String, MobStats> statsMap = new ConcurrentHashMap<>();
    private static Map<String, ProjectileStats> projectileStatsMap = new ConcurrentHashMap<>();

    /**
     * Gson fills these public fields by name; health and armor are set as absolute base values,
     * while attack, speed, knockback and scale multiply the entity's recorded originals in
     * EntityControlHandler.applyTo.
     */
    public static class MobStats {
        public double health;
        public double attack;
        public double speed;
        public double armor;
        public double knockback;
        public double scale;

        public MobStats(double health, double attack, double speed, double armor, double knockback, double scale) {
            this.health = health;
            this.attack = attack;
            this.speed = speed;
            this.armor = armor;
            this.knockback = knockback;
            this.scale = scale;
        }
    }

    /**
     * Gravity 0 turns gravity off for the projectile and any other value turns it on; speed
     * multiplies motion, and damage replaces the hit damage where the handlers read it.
     */
    public static class ProjectileStats {
        public double damage;
        public double speed;
        public int gravity;
        public double knockback;

        public ProjectileStats(double damage, double speed, int gravity, double knockback) {
            this.damage = damage;
            this.speed = speed;
            this.gravity = gravity;
            this.knockback = knockback;
        }
    }

    public static void init(Path configDir) {
        CONFIG_DIR = configDir.resolve("better_entity_control");
        CONFIG_PATH = CONFIG_DIR.resolve("mob_stats.json");
        PROJECTILE_CONFIG_PATH = CONFIG_DIR.resolve("projectile_stats.json");
        load();
        ChickenConfig.init(configDir);
    }

    /**
     * The directory is created first so the fallback saves can write their files; one try covers
     * both files, so an exception on the mob file skips the projectile file.
     */
    public static void load() {
        try {
            if (!Files.exists(CONFIG_DIR)) Files.createDirectories(CONFIG_DIR);
            if (Files.exists(CONFIG_PATH)) {
                try (Reader r = new FileReader(CONFIG_PATH.toFile())) {
                    Type type = new TypeToken<Map<String, MobStats>>(){}.getType();
                    Map<String, MobStats> loaded = GSON.fromJson(r, type);
                    // Gson returns null for an empty file, and in that case the map already in
                    // memory stays.
                    if (loaded != null) statsMap = new ConcurrentHashMap<>(loaded);
                }
            } else save();

            if (Files.exists(PROJECTILE_CONFIG_PATH)) {
                try (Reader r = new FileReader(PROJECTILE_CONFIG_PATH.toFile())) {
                    Type type = new TypeToken<Map<String, ProjectileStats>>(){}.getType();
                    Map<String, ProjectileStats> loaded = GSON.fromJson(r, type);
                    if (loaded != null) projectileStatsMap = new ConcurrentHashMap<>(loaded);
                }
            } else saveProjectileStats();
        } catch (Exception e) { Constants.LOG.error("Config load failed", e); }
    }

    /**
     * Rewrites the whole mob file from statsMap; an exception is only logged and the in-memory map
     * keeps its changes.
     */
    public static void save() {
        try {
            if (!Files.exists(CONFIG_DIR)) Files.createDirectories(CONFIG_DIR);
            try (Writer w = new FileWriter(CONFIG_PATH.toFile())) { GSON.toJson(statsMap, w); }
        } catch (Exception e) { Constants.LOG.error("Save failed", e); }
    }

    public static void saveProjectileStats() {
        try {
            if (!Files.exists(CONFIG_DIR)) Files.createDirectories(CONFIG_DIR);
            try (Writer w = new FileWriter(PROJECTILE_CONFIG_PATH.toFile())) { GSON.toJson(projectileStatsMap, w); }
        } catch (Exception e) { Constants.LOG.error("Save proj failed", e); }
    }

    public static MobStats getStats(String id) { return statsMap.get(id); }
    /**
     * The change reaches disk straight away; a null s makes ConcurrentHashMap.put throw before
     * save runs.
     */
    public static void setStats(String id, MobStats s) { statsMap.put(id, s); save(); }
    public static void removeStats(String id) { statsMap.remove(id); save(); }
    /**
     * A copy, so callers can iterate or change it without touching the live config.
     */
    public static Map<String, MobStats> getAllStats() { return new HashMap<>(statsMap); }
    public static boolean hasStats(String id) { return statsMap.containsKey(id); }
    public static ProjectileStats getProjectileStats(String id) { return projectileStatsMap.get(id); }
    /**
     * Same pattern as setStats, but for the projectile map and its own file.
     */
    public static void setProjectileStats(String id, ProjectileStats s) { projectileStatsMap.put(id, s); saveProjectileStats(); }
    public static void removeProjectileStats(String id) { projectileStatsMap.remove(id); saveProjectileStats(); }
    public static Map<String, ProjectileStats> getAllProjectileStats() { return new HashMap<>(projectileStatsMap); }
    public static boolean hasProjectileStats(String id) { return projectileStatsMap.containsKey(id); }
}
