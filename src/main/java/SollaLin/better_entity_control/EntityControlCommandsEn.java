/*
 * Registers the /entitycontrol command tree with Brigadier and runs its subcommands. The mob and
 * projectile subcommands parse numeric arguments plus an entity type, store the values through
 * EntityControlConfig, and then hand them to EntityControlHandler for entities that already exist.
 * reset removes the stored values and reverts those entities, and list prints what is stored. The
 * chicken branch edits ChickenConfig's egg time range, weighted drop table and transformation
 * item. Every executor first turns away non-player senders and players who cannot use game-master
 * blocks, returning 0 for them.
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

public class EntityControlCommandsEn {
    
    /**
     * Offers every registered item id, such as minecraft:diamond, as a completion; item add and
     * transformation both use it.
     */
    private static final SuggestionProvider<CommandSourceStack> ITEM_SUGGEST = (ctx, builder) -> {
        BuiltInRegistries.ITEM.keySet().forEach(key -> {
            builder.suggest(key.toString());
        });
        return builder.buildFuture();
    };
    
    /**
     * Arguments are positional, and only a complete chain reaches an executor: for example,
     * /entitycontrol entities mobs <health> <damage> <speed> <armor> <knockback> <scale> <entity>.
     * Each double is bounded below by 0. The build context is passed to ResourceArgument so it can
     * resolve entity types and items against the registries.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext ctx) {
        // Every subcommand hangs under the entities literal. This gives paths such as
        // /entitycontrol entities chicken drop <min_time> <max_time> and /entitycontrol entities
        // chicken item add|remove|transformation <id>; remove and transformation sit inside the
        // item branch next to add.
        dispatcher.register(Commands.literal("entitycontrol")
            .then(Commands.literal("entities")
                .then(Commands.literal("mobs")
                    .then(Commands.argument("health", DoubleArgumentType.doubleArg(0))
                        .then(Commands.argument("damage", DoubleArgumentType.doubleArg(0))
                            .then(Commands.argument("speed", DoubleArgumentType.doubleArg(0))
                                .then(Commands.argument("armor", DoubleArgumentType.doubleArg(0))
                                    .then(Commands.argument("knockback", DoubleArgumentType.doubleArg(0))
                                        .then(Commands.argument("scale", DoubleArgumentType.doubleArg(0))
                                            .then(Commands.argument("entity", ResourceArgument.resource(ctx, Registries.ENTITY_TYPE))
                                                .executes(EntityControlCommandsEn::setStats)))))))))
                .then(Commands.literal("projectiles")
                    .then(Commands.argument("damage", DoubleArgumentType.doubleArg(0))
                        .then(Commands.argument("speed", DoubleArgumentType.doubleArg(0))
                            .then(Commands.argument("gravity", IntegerArgumentType.integer(0, 1))
                                .then(Commands.argument("knockback", DoubleArgumentType.doubleArg(0))
                                    .then(Commands.argument("entity", ResourceArgument.resource(ctx, Registries.ENTITY_TYPE))
                                        .executes(EntityControlCommandsEn::setProjectileStats)))))))
                .then(Commands.literal("reset")
                    .then(Commands.argument("entity", ResourceArgument.resource(ctx, Registries.ENTITY_TYPE))
                        .executes(EntityControlCommandsEn::resetStats)))
                .then(Commands.literal("list").executes(EntityControlCommandsEn::listStats))
                .then(Commands.literal("chicken")
                    .then(Commands.literal("drop")
                        .then(Commands.argument("min_time", IntegerArgumentType.integer(1))
                            .then(Commands.argument("max_time", IntegerArgumentType.integer(1))
                                .executes(context -> {
                                    // getPlayer is null when the sender is not a player, such as
                                    // the server console, so those senders are refused before any
                                    // argument is read.
                                    if (context.getSource().getPlayer() == null) {
                                        context.getSource().sendFailure(Component.literal("§cPlayers only!"));
                                        return 0;
                                    }
                                    // This is the permission gate: only players allowed to use
                                    // game-master blocks may change any setting.
                                    if (!context.getSource().getPlayer().canUseGameMasterBlocks()) {
                                        context.getSource().sendFailure(Component.literal("§cNo permission!"));
                                        return 0;
                                    }
                                    // Each bound is at least 1 because of its argument definition;
                                    // the two values are passed on in the order typed.
                                    int min = IntegerArgumentType.getInteger(context, "min_time");
                                    int max = IntegerArgumentType.getInteger(context, "max_time");
                                    // setEggTime also rewrites chicken.json, so the new range
                                    // survives a restart.
                                    ChickenConfig.setEggTime(min, max);
                                    // The true flag marks the feedback for broadcast to other
                                    // operators as well; the supplier builds the text only when it
                                    // is actually sent.
                                    context.getSource().sendSuccess(
                                        () -> Component.literal("§a[EntityControl] Chicken drop time: " + min + "-" + max + " ticks"),
                                        true
                                    );
                                    // Brigadier takes the returned int as the command result, and
                                    // 1 marks success here.
                                    return 1;
                                }))))
                    .then(Commands.literal("item")
                        .then(Commands.literal("add")
                            .then(Commands.argument("id", ResourceArgument.resource(ctx, Registries.ITEM))
                                .suggests(ITEM_SUGGEST)
                                .then(Commands.argument("weight", IntegerArgumentType.integer(1))
                                    .executes(context -> {
                                        if (context.getSource().getPlayer() == null) {
                                            context.getSource().sendFailure(Component.literal("§cPlayers only!"));
                                            return 0;
                                        }
                                        if (!context.getSource().getPlayer().canUseGameMasterBlocks()) {
                                            context.getSource().sendFailure(Component.literal("§cNo permission!"));
                                            return 0;
                                        }
                                        // ResourceArgument has already rejected ids that are not
                                        // in the item registry. The id is then read back from the
                                        // registry in namespaced form, so typing diamond stores
                                        // minecraft:diamond.
                                        Item item = ResourceArgument.getResource(context, "id", Registries.ITEM).value();
                                        String id = BuiltInRegistries.ITEM.getKey(item).toString();
                                        int weight = IntegerArgumentType.getInteger(context, "weight");
                                        // The argument requires a weight of at least 1; adding an
                                        // item that is already listed replaces its weight.
                                        ChickenConfig.addDropItem(id, weight);
                                        context.getSource().sendSuccess(
                                            () -> Component.literal("§a[EntityControl] Item " + id + " added with weight " + weight),
                                            true
                                        );
                                        return 1;
                                    }))))
                        .then(Commands.literal("remove")
                            .then(Commands.argument("id", ResourceArgument.resource(ctx, Registries.ITEM))
                                .suggests((context, builder) -> {
                                    for (String id : ChickenConfig.getDropItems().keySet()) {
                                        builder.suggest(id);
                                    }
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    if (context.getSource().getPlayer() == null) {
                                        context.getSource().sendFailure(Component.literal("§cPlayers only!"));
                                        return 0;
                                    }
                                    if (!context.getSource().getPlayer().canUseGameMasterBlocks()) {
                                        context.getSource().sendFailure(Component.literal("§cNo permission!"));
                                        return 0;
                                    }
                                    Item item = ResourceArgument.getResource(context, "id", Registries.ITEM).value();
                                    String id = BuiltInRegistries.ITEM.getKey(item).toString();
                                    // Removing an id that is not in the table leaves the table as
                                    // it was, but the file is still saved and success is still
                                    // reported.
                                    ChickenConfig.removeDropItem(id);
                                    context.getSource().sendSuccess(
                                        () -> Component.literal("§a[EntityControl] Item " + id + " removed"),
                                        true
                                    );
                                    return 1;
                                })))
                        .then(Commands.literal("transformation")
                            .then(Commands.argument("id", ResourceArgument.resource(ctx, Registries.ITEM))
                                .suggests(ITEM_SUGGEST)
                                .executes(context -> {
                                    if (context.getSource().getPlayer() == null) {
                                        context.getSource().sendFailure(Component.literal("§cPlayers only!"));
                                        return 0;
                                    }
                                    if (!context.getSource().getPlayer().canUseGameMasterBlocks()) {
                                        context.getSource().sendFailure(Component.literal("§cNo permission!"));
                                        return 0;
                                    }
                                    Item item = ResourceArgument.getResource(context, "id", Registries.ITEM).value();
                                    String id = BuiltInRegistries.ITEM.getKey(item).toString();
                                    // Only the namespaced id string is stored and written to
                                    // chicken.json.
                                    ChickenConfig.setTransformationItem(id);
                                    context.getSource().sendSuccess(
                                        () -> Component.literal("§a[EntityControl] Transformation item: " + id),
                                        true
                                    );
                                    return 1;
                                }))))))
        );
    }
    
    /**
     * Reads the six doubles in argument order and stores them as MobStats, keyed by the entity
     * type's registry id. It then passes the same object, together with the sender's level, to
     * EntityControlHandler so that existing entities of that type get the new values.
     */
    private static int setStats(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        if (ctx.getSource().getPlayer() == null) {
            ctx.getSource().sendFailure(Component.literal("§cPlayers only!"));
            return 0;
        }
        if (!ctx.getSource().getPlayer().canUseGameMasterBlocks()) {
            ctx.getSource().sendFailure(Component.literal("§cNo permission!"));
            return 0;
        }
        
        double health = DoubleArgumentType.getDouble(ctx, "health");
        double damage = DoubleArgumentType.getDouble(ctx, "damage");
        double speed = DoubleArgumentType.getDouble(ctx, "speed");
        double armor = DoubleArgumentType.getDouble(ctx, "armor");
        double knockback = DoubleArgumentType.getDouble(ctx, "knockback");
        double scale = DoubleArgumentType.getDouble(ctx, "scale");
        EntityType<?> type = ResourceArgument.getResource(ctx, "entity", Registries.ENTITY_TYPE).value();
        // The namespaced id, for example minecraft:zombie, is the key for both the config tables
        // and the handler call.
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
        
        // The constructor is positional, so the values must stay in this order: health, damage,
        // speed, armor, knockback, scale.
        EntityControlConfig.MobStats mobStats = new EntityControlConfig.MobStats(health, damage, speed, armor, knockback, scale);
        EntityControlConfig.setStats(id, mobStats);
        
        EntityControlHandler.applyToAllOfType(ctx.getSource().getLevel(), id, mobStats);
        
        ctx.getSource().sendSuccess(
            () -> Component.literal("§a§l[EntityControl] §fStats for §e" + id + " §fset!"),
            true
        );
        return 1;
    }
    
    /**
     * Follows the same flow as setStats, but for projectile types. Gravity is an integer that its
     * argument limits to 0 or 1; it is stored as given and shown as yes for 1 and no for 0.
     */
    private static int setProjectileStats(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        if (ctx.getSource().getPlayer() == null) {
            ctx.getSource().sendFailure(Component.literal("§cPlayers only!"));
            return 0;
        }
        if (!ctx.getSource().getPlayer().canUseGameMasterBlocks()) {
            ctx.getSource().sendFailure(Component.literal("§cNo permission!"));
            return 0;
        }
        
        double dmg = DoubleArgumentType.getDouble(ctx, "damage");
        double spd = DoubleArgumentType.getDouble(ctx, "speed");
        int grav = IntegerArgumentType.getInteger(ctx, "gravity");
        double knock = DoubleArgumentType.getDouble(ctx, "knockback");
        EntityType<?> type = ResourceArgument.getResource(ctx, "entity", Registries.ENTITY_TYPE).value();
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
        
        EntityControlConfig.ProjectileStats projStats = new EntityControlConfig.ProjectileStats(dmg, spd, grav, knock);
        EntityControlConfig.setProjectileStats(id, projStats);
        
        EntityControlHandler.applyProjectileToAllOfType(ctx.getSource().getLevel(), id, projStats);
        
        // Numbers are shown with one decimal place and rounded half up; for example, a speed of
        // 1.25 prints as x1.3.
        String gravityText = grav == 1 ? "§ayes" : "§cno";
        ctx.getSource().sendSuccess(
            () -> Component.literal("§a§l[EntityControl] §fProjectiles for §e" + id + " §fset!\n"
                + "§7💥x" + String.format("%.1f", dmg) + " 🚀x" + String.format("%.1f", spd) + " 🌍" + gravityText + " 👊x" + String.format("%.1f", knock)),
            true
        );
        return 1;
    }
    
    /**
     * Both tables are checked before anything is removed, so the command can tell whether the id
     * had any setting. An id that has both mob and projectile stats loses both in a single call.
     */
    private static int resetStats(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        if (ctx.getSource().getPlayer() == null) {
            ctx.getSource().sendFailure(Component.literal("§cPlayers only!"));
            return 0;
        }
        if (!ctx.getSource().getPlayer().canUseGameMasterBlocks()) {
            ctx.getSource().sendFailure(Component.literal("§cNo permission!"));
            return 0;
        }
        
        EntityType<?> type = ResourceArgument.getResource(ctx, "entity", Registries.ENTITY_TYPE).value();
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
        
        boolean hasMob = EntityControlConfig.hasStats(id);
        boolean hasProjectile = EntityControlConfig.hasProjectileStats(id);
        
        if (hasMob) {
            EntityControlConfig.removeStats(id);
        }
        if (hasProjectile) {
            EntityControlConfig.removeProjectileStats(id);
        }
        
        // The result is 0 when nothing was found, with a failure message to the sender.
        if (!hasMob && !hasProjectile) {
            ctx.getSource().sendFailure(Component.literal("§c§l[EntityControl] §fNo settings for §e" + id));
            return 0;
        } else {
            // Entities are reverted only after at least one stored entry was actually removed.
            EntityControlHandler.resetAllOfType(ctx.getSource().getLevel(), id);
            ctx.getSource().sendSuccess(
                () -> Component.literal("§a§l[EntityControl] §fStats for §e" + id + " §freset!"),
                true
            );
        }
        return 1;
    }
    
    /**
     * Prints a header and one line per stored entry for each non-empty table. All of this output
     * passes false, so it is not broadcast to other operators.
     */
    private static int listStats(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getPlayer() == null) {
            ctx.getSource().sendFailure(Component.literal("§cPlayers only!"));
            return 0;
        }
        if (!ctx.getSource().getPlayer().canUseGameMasterBlocks()) {
            ctx.getSource().sendFailure(Component.literal("§cNo permission!"));
            return 0;
        }
        
        Map<String, EntityControlConfig.MobStats> allMob = EntityControlConfig.getAllStats();
        Map<String, EntityControlConfig.ProjectileStats> allProjectile = EntityControlConfig.getAllProjectileStats();
        
        if (allMob.isEmpty() && allProjectile.isEmpty()) {
            ctx.getSource().sendSuccess(
                () -> Component.literal("§e§l[EntityControl] §fList is empty"),
                false
            );
            // An empty list returns 0 even though its message is sent as success feedback.
            return 0;
        }
        
        if (!allMob.isEmpty()) {
            ctx.getSource().sendSuccess(
                () -> Component.literal("§6§l=== Entity Stats ==="),
                false
            );
            for (Map.Entry<String, EntityControlConfig.MobStats> e : allMob.entrySet()) {
                EntityControlConfig.MobStats s = e.getValue();
                // msg is built for each entry outside the lambda, so every supplier captures its
                // own finished string; values print with one decimal place.
                String msg = String.format("§e%s: §f❤%.1f ⚔x%.1f 🏃x%.1f 🛡%.1f 👊x%.1f 📏x%.1f",
                    e.getKey(), s.health, s.attack, s.speed, s.armor, s.knockback, s.scale);
                ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
            }
        }
        
        if (!allProjectile.isEmpty()) {
            ctx.getSource().sendSuccess(
                () -> Component.literal("§6§l=== Projectile Stats ==="),
                false
            );
            for (Map.Entry<String, EntityControlConfig.ProjectileStats> e : allProjectile.entrySet()) {
                EntityControlConfig.ProjectileStats s = e.getValue();
                // Gravity shows yes only when the stored value is exactly 1; any other value
                // prints no.
                String gravity = s.gravity == 1 ? "yes" : "no";
                String msg = String.format("§e%s: §f💥x%.1f 🚀x%.1f 🌍%s 👊x%.1f",
                    e.getKey(), s.damage, s.speed, gravity, s.knockback);
                ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
            }
        }
        return 1;
    }
}
