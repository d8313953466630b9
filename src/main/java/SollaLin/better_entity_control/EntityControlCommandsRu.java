/*
 * Registers a Russian-language Brigadier command tree that lets a player edit entity attributes
 * and a chicken drop configuration. Each executing branch first turns away sources without a
 * player and players failing canUseGameMasterBlocks. It then reads its typed arguments, turns the
 * chosen registry entry into its "namespace:path" string key, and passes that key to
 * EntityControlConfig or ChickenConfig. Mob and projectile edits, and resets, are also pushed at
 * once onto entities already in the source's level through EntityControlHandler, so the stored
 * settings and the live world change together.
 */
package SollaLin.better_entity_control;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Holds only static members and no mutable state, so register can be called with any dispatcher
 * without creating an instance.
 */
public class EntityControlCommandsRu {

    /**
     * Replaces the resource argument's default suggestions for the "добавить" and "трансформация"
     * nodes with every key in the item registry, whatever the player has typed so far.
     */
    private static final SuggestionProvider<CommandSourceStack> ITEM_SUGGEST = (context, builder) -> {
        BuiltInRegistries.ITEM.keySet().forEach(key -> builder.suggest(key.toString()));
        return builder.buildFuture();
    };

    /**
     * The tree is управление → сущности → мобы, снаряды, сбросить, лист or курица. Every double
     * argument uses doubleArg(0), so negative numbers fail at parse time and the handlers never
     * see them, and гравитация accepts only 0 or 1. Argument names here are read back by string in
     * the handlers, so renaming a node without changing the matching getDouble, getInteger or
     * getResource call makes that lookup throw when the command runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext ctx) {
        dispatcher.register(
            Commands.literal("управление")
                .then(Commands.literal("сущности")
                    .then(Commands.literal("мобы")
                        .then(Commands.argument("здоровье", DoubleArgumentType.doubleArg(0))
                            .then(Commands.argument("урон", DoubleArgumentType.doubleArg(0))
                                .then(Commands.argument("скорость", DoubleArgumentType.doubleArg(0))
                                    .then(Commands.argument("броня", DoubleArgumentType.doubleArg(0))
                                        .then(Commands.argument("отбрасывание", DoubleArgumentType.doubleArg(0))
                                            .then(Commands.argument("размер", DoubleArgumentType.doubleArg(0))
                                                .then(Commands.argument("сущность", ResourceArgument.resource(ctx, Registries.ENTITY_TYPE))
                                                    .executes(EntityControlCommandsRu::setStats)))))))))
                            .then(Commands.literal("снаряды")
                                .then(Commands.argument("урон", DoubleArgumentType.doubleArg(0))
                                    .then(Commands.argument("скорость", DoubleArgumentType.doubleArg(0))
                                        .then(Commands.argument("гравитация", IntegerArgumentType.integer(0, 1))
                                            .then(Commands.argument("отбрасывание", DoubleArgumentType.doubleArg(0))
                                                .then(Commands.argument("сущность", ResourceArgument.resource(ctx, Registries.ENTITY_TYPE))
                                                    .executes(EntityControlCommandsRu::setProjectileStats)))))))
                    .then(Commands.literal("сбросить")
                        .then(Commands.argument("сущность", ResourceArgument.resource(ctx, Registries.ENTITY_TYPE))
                            .executes(EntityControlCommandsRu::resetStats)))
                    .then(Commands.literal("лист")
                        .executes(EntityControlCommandsRu::listStats))
                    .then(Commands.literal("курица")
                        .then(Commands.literal("дроп")
                            .then(Commands.argument("мин_время", IntegerArgumentType.integer(1))
                                .then(Commands.argument("макс_время", IntegerArgumentType.integer(1))
                                    .executes(context -> {
                                        // A console or command block source has no player, so it
                                        // fails here with 0 before any argument is read. The
                                        // permission check comes second because it needs the
                                        // player object.
                                        if (context.getSource().getPlayer() == null) {
                                            context.getSource().sendFailure(Component.literal("§cТолько игроки!"));
                                            return 0;
                                        }
                                        if (!context.getSource().getPlayer().canUseGameMasterBlocks()) {
                                            context.getSource().sendFailure(Component.literal("§cНедостаточно прав!"));
                                            return 0;
                                        }
                                        // Each bound is at least 1 from its argument type, but
                                        // their relative order is not checked here, so "200 100"
                                        // reaches setEggTime exactly as typed.
                                        int min = IntegerArgumentType.getInteger(context, "мин_время");
                                        int max = IntegerArgumentType.getInteger(context, "макс_время");
                                        ChickenConfig.setEggTime(min, max);
                                        // The true flag lets the feedback be relayed to other
                                        // operators as well as the caller.
                                        context.getSource().sendSuccess(() -> Component.literal("§a[Управление] Время дропа курицы: " + min + "-" + max + " тиков"), true);
                                        return 1;
                                    })
                                )
                            )
                        )
                        .then(Commands.literal("предмет")
                            .then(Commands.literal("добавить")
                                .then(Commands.argument("айди", ResourceArgument.resource(ctx, Registries.ITEM))
                                    .suggests(ITEM_SUGGEST)
                                    .then(Commands.argument("вес", IntegerArgumentType.integer(1))
                                        .executes(context -> {
                                            if (context.getSource().getPlayer() == null) {
                                                context.getSource().sendFailure(Component.literal("§cТолько игроки!"));
                                                return 0;
                                            }
                                            if (!context.getSource().getPlayer().canUseGameMasterBlocks()) {
                                                context.getSource().sendFailure(Component.literal("§cНедостаточно прав!"));
                                                return 0;
                                            }
                                            // The id is rebuilt from the registry key, so typing
                                            // "diamond" and "minecraft:diamond" both store
                                            // "minecraft:diamond". This keeps drop-table keys in
                                            // one form that "удалить" can later match.
                                            Item item = ResourceArgument.getResource(context, "айди", Registries.ITEM).value();
                                            String id = BuiltInRegistries.ITEM.getKey(item).toString();
                                            // The weight is at least 1 by the argument type.
                                            int weight = IntegerArgumentType.getInteger(context, "вес");
                                            ChickenConfig.addDropItem(id, weight);
                                            context.getSource().sendSuccess(() -> Component.literal("§a[Управление] Предмет " + id + " добавлен с весом " + weight), true);
                                            return 1;
                                        })
                                    )
                                )
                            )
                            .then(Commands.literal("удалить")
                                .then(Commands.argument("айди", ResourceArgument.resource(ctx, Registries.ITEM))
                                    .suggests((context, builder) -> {
                                        // Suggestions come only from ids already in the drop
                                        // table. The typed value is still parsed against the item
                                        // registry, so anything that is not a registered item is
                                        // rejected before the executor runs.
                                        for (String id : ChickenConfig.getDropItems().keySet()) {
                                            builder.suggest(id);
                                        }
                                        return builder.buildFuture();
                                    })
                                    .executes(context -> {
                                        if (context.getSource().getPlayer() == null) {
                                            context.getSource().sendFailure(Component.literal("§cТолько игроки!"));
                                            return 0;
                                        }
                                        if (!context.getSource().getPlayer().canUseGameMasterBlocks()) {
                                            context.getSource().sendFailure(Component.literal("§cНедостаточно прав!"));
                                            return 0;
                                        }
                                        Item item = ResourceArgument.getResource(context, "айди", Registries.ITEM).value();
                                        String id = BuiltInRegistries.ITEM.getKey(item).toString();
                                        // The success message is sent whether or not the id was
                                        // present in the drop table.
                                        ChickenConfig.removeDropItem(id);
                                        context.getSource().sendSuccess(() -> Component.literal("§a[Управление] Предмет " + id + " удалён"), true);
                                        return 1;
                                    })
                                )
                            )
                            .then(Commands.literal("трансформация")
                                .then(Commands.argument("айди", ResourceArgument.resource(ctx, Registries.ITEM))
                                    .suggests(ITEM_SUGGEST)
                                    .executes(context -> {
                                        if (context.getSource().getPlayer() == null) {
                                            context.getSource().sendFailure(Component.literal("§cТолько игроки!"));
                                            return 0;
                                        }
                                        if (!context.getSource().getPlayer().canUseGameMasterBlocks()) {
                                            context.getSource().sendFailure(Component.literal("§cНедостаточно прав!"));
                                            return 0;
                                        }
                                        // The same canonical-key conversion as in "добавить" is
                                        // used, so the stored transformation item has the same
                                        // "namespace:path" form.
                                        Item item = ResourceArgument.getResource(context, "айди", Registries.ITEM).value();
                                        String id = BuiltInRegistries.ITEM.getKey(item).toString();
                                        ChickenConfig.setTransformationItem(id);
                                        context.getSource().sendSuccess(() -> Component.literal("§a[Управление] Предмет трансформации: " + id), true);
                                        return 1;
                                    })
                                )
                            )
                        )
                    )
                )
        );
    }

    /**
     * Handles the mob branch: it reads all six non-negative values and the entity type, stores
     * them under the type's key, then applies them at once to matching entities. Only entities in
     * the command source's own level are touched by the apply step.
     */
    private static int setStats(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        if (ctx.getSource().getPlayer() == null) {
            ctx.getSource().sendFailure(Component.literal("§cТолько игроки!"));
            return 0;
        }
        if (!ctx.getSource().getPlayer().canUseGameMasterBlocks()) {
            ctx.getSource().sendFailure(Component.literal("§cНедостаточно прав!"));
            return 0;
        }
        
        double health = DoubleArgumentType.getDouble(ctx, "здоровье");
        double attack = DoubleArgumentType.getDouble(ctx, "урон");
        double speed = DoubleArgumentType.getDouble(ctx, "скорость");
        double armor = DoubleArgumentType.getDouble(ctx, "броня");
        double knockback = DoubleArgumentType.getDouble(ctx, "отбрасывание");
        double scale = DoubleArgumentType.getDouble(ctx, "размер");
        EntityType<?> type = ResourceArgument.getResource(ctx, "сущность", Registries.ENTITY_TYPE).value();
        // getKey gives a ResourceLocation whose toString is "namespace:path", for example
        // "minecraft:zombie". This string is the config key that resetStats and listStats later
        // see.
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
        
        // Constructor argument order must stay health, attack, speed, armor, knockback, scale.
        // listStats prints the fields by those names, so a swap here would show values under the
        // wrong labels.
        EntityControlConfig.MobStats mobStats = new EntityControlConfig.MobStats(health, attack, speed, armor, knockback, scale);
        EntityControlConfig.setStats(id, mobStats);
        // Runs after the config write, with the same MobStats instance that was just stored.
        EntityControlHandler.applyToAllOfType(ctx.getSource().getLevel(), id, mobStats);
        
        ctx.getSource().sendSuccess(() -> Component.literal("§a§l[Управление] §fАтрибуты для §e" + id + " §fустановлены!"), true);
        return 1;
    }

    /**
     * Handles the projectile branch the same way as setStats, but with four values and an integer
     * gravity flag instead of six doubles.
     */
    private static int setProjectileStats(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        if (ctx.getSource().getPlayer() == null) {
            ctx.getSource().sendFailure(Component.literal("§cТолько игроки!"));
            return 0;
        }
        if (!ctx.getSource().getPlayer().canUseGameMasterBlocks()) {
            ctx.getSource().sendFailure(Component.literal("§cНедостаточно прав!"));
            return 0;
        }
        
        double dmg = DoubleArgumentType.getDouble(ctx, "урон");
        double spd = DoubleArgumentType.getDouble(ctx, "скорость");
        // The argument type limits gravity to 0 or 1, which is the only pair of values the text
        // below tells apart.
        int grav = IntegerArgumentType.getInteger(ctx, "гравитация");
        double knock = DoubleArgumentType.getDouble(ctx, "отбрасывание");
        EntityType<?> type = ResourceArgument.getResource(ctx, "сущность", Registries.ENTITY_TYPE).value();
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
        
        EntityControlConfig.ProjectileStats projStats = new EntityControlConfig.ProjectileStats(dmg, spd, grav, knock);
        EntityControlConfig.setProjectileStats(id, projStats);
        // Applies the new values to projectiles of this type in the source's level, in addition to
        // storing them.
        EntityControlHandler.applyProjectileToAllOfType(ctx.getSource().getLevel(), id, projStats);
        
        // 1 is shown as "есть" and 0 as "нет". No other value can get past the argument type.
        String gravityText = grav == 1 ? "§aесть" : "§cнет";
        // String.format uses the default locale and rounds half up, so a damage of 1.25 prints as
        // "1.3", or "1,3" under a locale with a comma decimal separator.
        ctx.getSource().sendSuccess(() -> Component.literal(
            "§a§l[Управление] §fСнаряды для §e" + id + " §fустановлены!\n" +
            "§7💥x" + String.format("%.1f", dmg) + " 🚀x" + String.format("%.1f", spd) + 
            " 🌍" + gravityText + " 👊x" + String.format("%.1f", knock)
        ), true);
        return 1;
    }

    /**
     * Clears both kinds of stored settings for one entity type. Each kind is checked separately,
     * so a type with only projectile settings is still reset.
     */
    private static int resetStats(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        if (ctx.getSource().getPlayer() == null) {
            ctx.getSource().sendFailure(Component.literal("§cТолько игроки!"));
            return 0;
        }
        if (!ctx.getSource().getPlayer().canUseGameMasterBlocks()) {
            ctx.getSource().sendFailure(Component.literal("§cНедостаточно прав!"));
            return 0;
        }
        
        EntityType<?> type = ResourceArgument.getResource(ctx, "сущность", Registries.ENTITY_TYPE).value();
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
        
        // Both flags are captured before any removal. A later hasStats call would already see the
        // entry gone, and the flags also decide between failure and success below.
        boolean hasMob = EntityControlConfig.hasStats(id);
        boolean hasProjectile = EntityControlConfig.hasProjectileStats(id);
        
        // Removal is guarded by the flag, so removeStats is only called for a key that hasStats
        // reported as present.
        if (hasMob) {
            EntityControlConfig.removeStats(id);
        }
        if (hasProjectile) {
            EntityControlConfig.removeProjectileStats(id);
        }
        
        if (!hasMob && !hasProjectile) {
            ctx.getSource().sendFailure(Component.literal("§c§l[Управление] §fДля §e" + id + " §fнет настроек"));
            return 0;
        } else {
            // Live entities are reset only when at least one stored entry was removed. An id with
            // no entries leaves entities in the world untouched.
            EntityControlHandler.resetAllOfType(ctx.getSource().getLevel(), id);
            ctx.getSource().sendSuccess(() -> Component.literal("§a§l[Управление] §fАтрибуты для §e" + id + " §fсброшены!"), true);
        }
        // Returns 0 when there was nothing to reset, 1 after a real reset.
        return 1;
    }

    /**
     * Shows what is stored without changing it. Its messages pass false, so only the caller sees
     * them and nothing is relayed to other operators.
     */
    private static int listStats(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getPlayer() == null) {
            ctx.getSource().sendFailure(Component.literal("§cТолько игроки!"));
            return 0;
        }
        if (!ctx.getSource().getPlayer().canUseGameMasterBlocks()) {
            ctx.getSource().sendFailure(Component.literal("§cНедостаточно прав!"));
            return 0;
        }
        
        // Both maps are read once here, and the emptiness checks and loops below all work on these
        // two references.
        Map<String, EntityControlConfig.MobStats> allMob = EntityControlConfig.getAllStats();
        Map<String, EntityControlConfig.ProjectileStats> allProjectile = EntityControlConfig.getAllProjectileStats();
        
        // An empty result still uses sendSuccess styling but returns 0, so a caller checking the
        // result count can tell "nothing stored" from a printed list.
        if (allMob.isEmpty() && allProjectile.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§e§l[Управление] §fСписок пуст"), false);
            return 0;
        }
        
        // Each section header is sent only when its map has entries, so a list with only
        // projectiles skips the mob header.
        if (!allMob.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§6§l=== Атрибуты сущностей ==="), false);
            // Lines follow the iteration order of the map EntityControlConfig returns.
            for (Map.Entry<String, EntityControlConfig.MobStats> entry : allMob.entrySet()) {
                EntityControlConfig.MobStats mobStats = entry.getValue();
                // For example, stored values 40, 2, 1.5, 0, 1, 1 for "minecraft:zombie" print as
                // "minecraft:zombie: ❤40.0 ⚔x2.0 🏃x1.5 🛡0.0 👊x1.0 📏x1.0", after the color codes.
                String msg = String.format("§e%s: §f❤%.1f ⚔x%.1f 🏃x%.1f 🛡%.1f 👊x%.1f 📏x%.1f",
                    entry.getKey(), mobStats.health, mobStats.attack, mobStats.speed, mobStats.armor, mobStats.knockback, mobStats.scale);
                // msg is a fresh local on each pass, so each supplier lambda captures that entry's
                // own text.
                ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
            }
        }
        
        if (!allProjectile.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§6§l=== Атрибуты снарядов ==="), false);
            for (Map.Entry<String, EntityControlConfig.ProjectileStats> entry : allProjectile.entrySet()) {
                EntityControlConfig.ProjectileStats projStats = entry.getValue();
                // Any stored gravity other than 1 is shown as "нет".
                String gravity = projStats.gravity == 1 ? "есть" : "нет";
                String msg = String.format("§e%s: §f💥x%.1f 🚀x%.1f 🌍%s 👊x%.1f",
                    entry.getKey(), projStats.damage, projStats.speed, gravity, projStats.knockback);
                ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
            }
        }
        // Returns 1 whenever at least one section was printed.
        return 1;
    }
}
