// Stand-in for the Minecraft 1.21.11 dedicated server with Forge: it loads the mod, runs the
// commands typed on standard input and does the few vanilla actions the mod's jobs need.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * One level with one player (permission level 4, creative). A line starting with / runs as the
 * player, any other line as the server console, and a line starting with ? prints the completions
 * of the rest. Entities are numbered from 1 in the order they join, and each stands at x = its
 * number.
 */
public class Server {
    private static final DecimalFormat NUMBER = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private final Consumer<String> out;
    private final ServerLevel level;
    public final ServerPlayer player;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Loads the mod as Forge does: constructs each given @Mod class and registers each given
     * @Mod.EventBusSubscriber class on the event bus, then lets the commands be registered.
     */
    public Server(Consumer<String> out, String... modClasses) throws ReflectiveOperationException {
        // Each section sign and the character after it are dropped, so formatting codes never
        // reach the output.
        this.out = line -> out.accept(line.replaceAll("§.", ""));
        level = new ServerLevel(this.out);
        player = EntityType.PLAYER.create(level);
        player.setPermissionLevel(4);
        player.setCreative(true);
        for (String name : modClasses) {
            Class<?> modClass = Class.forName(name);
            if (modClass.isAnnotationPresent(Mod.class)) {
                ModList.get().add(modClass.getAnnotation(Mod.class).value());
                modClass.getConstructor().newInstance();
            }
            if (modClass.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(modClass);
        }
        CommandBuildContext context = new CommandBuildContext();
        registerVanillaCommands(context);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, context));
    }

    public static void main(String[] args) throws Exception {
        PrintStream console = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Server server = new Server(console::println, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) server.run(line);
    }

    /**
     * Runs one typed line and returns the command's result; 0 when it does not parse.
     */
    public int run(String line) {
        boolean complete = line.startsWith("?");
        String input = complete ? line.substring(1) : line.strip();
        if (input.isEmpty()) return 0;
        boolean asPlayer = input.startsWith("/");
        CommandSourceStack source = new CommandSourceStack(asPlayer ? player : null, level, out);
        String command = asPlayer ? input.substring(1) : input;
        try {
            if (!complete) return dispatcher.execute(command, source);
            out.accept(String.join(" ", dispatcher.getCompletions(command, source)));
        } catch (CommandSyntaxException e) {
            out.accept(e.getMessage());
        }
        return 0;
    }

    /** The entity numbered n, or null. */
    public Entity entity(int number) {
        List<Entity> all = level.getAllEntities();
        return number >= 1 && number <= all.size() ? all.get(number - 1) : null;
    }

    private void registerVanillaCommands(CommandBuildContext context) {
        // Unlike vanilla /summon, which takes a position and NBT, this takes only the type and an
        // optional owner entity number.
        dispatcher.register(Commands.literal("summon")
                .then(Commands.argument("entity", ResourceArgument.resource(context, Registries.ENTITY_TYPE))
                        .executes(c -> summon(c, null))
                        .then(entityArgument("owner").executes(c -> summon(c, c.getArgument("owner", Entity.class))))));
        dispatcher.register(Commands.literal("give")
                .then(Commands.argument("item", ResourceArgument.resource(context, Registries.ITEM))
                        .executes(c -> give(c, 1))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                .executes(c -> give(c, IntegerArgumentType.getInteger(c, "count"))))));
        dispatcher.register(Commands.literal("gamemode")
                .then(Commands.literal("creative").executes(c -> gameMode(true)))
                .then(Commands.literal("survival").executes(c -> gameMode(false))));
        dispatcher.register(Commands.literal("use")
                .then(entityArgument("target").executes(c -> {
                    // Only the Forge event is posted; no vanilla interaction with the target
                    // follows, so any change to the hand comes from listeners.
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, c.getArgument("target", Entity.class)));
                    out.accept("Hand: " + player.getItemInHand(InteractionHand.MAIN_HAND));
                    return 1;
                })));
        dispatcher.register(Commands.literal("hit")
                .then(entityArgument("projectile").then(entityArgument("target").executes(this::hit))));
        ArgumentType<ResourceKey<?>> damageType = word -> Stream.of(DamageTypes.GENERIC, DamageTypes.EXPLOSION, DamageTypes.PLAYER_EXPLOSION)
                .filter(key -> key.location().equals(Identifier.tryParse(word))).findFirst()
                .orElseThrow(() -> new CommandSyntaxException("Unknown damage type '" + word + "'"));
        // The syntax differs from vanilla /damage, which takes an optional type and 'by' and
        // 'from' keywords: here the type and direct entity are required and the causing entity
        // follows positionally.
        dispatcher.register(Commands.literal("damage")
                .then(entityArgument("target")
                        .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0))
                                .then(Commands.argument("type", damageType)
                                        .then(entityArgument("direct")
                                                .executes(c -> damage(c, null))
                                                .then(entityArgument("causing").executes(c -> damage(c, c.getArgument("causing", Entity.class)))))))));
        // Vanilla /tick controls the tick rate; this one instead runs the given number of steps at
        // once, each one pass over the entities.
        dispatcher.register(Commands.literal("tick")
                .executes(c -> tick(1))
                .then(Commands.argument("times", IntegerArgumentType.integer(1)).executes(c -> tick(IntegerArgumentType.getInteger(c, "times")))));
        dispatcher.register(Commands.literal("entities").executes(c -> listEntities()));
    }

    private RequiredArgumentBuilder<CommandSourceStack, Entity> entityArgument(String name) {
        return Commands.argument(name, word -> {
            // Only one to nine digits are read as a number, so a vanilla selector such as @s is
            // not accepted here.
            Entity entity = word.matches("[0-9]{1,9}") ? entity(Integer.parseInt(word)) : null;
            if (entity == null) throw new CommandSyntaxException("No entity #" + word);
            return entity;
        });
    }

    private int summon(CommandContext<CommandSourceStack> c, Entity owner) {
        EntityType<?> type = ResourceArgument.getResource(c, "entity", Registries.ENTITY_TYPE).value();
        Entity entity = type.create(level);
        int number = level.getAllEntities().size() + 1;
        entity.setPos(number, 0, 0);
        if (entity instanceof Projectile projectile) {
            projectile.setOwner(owner);
            // Projectiles start with motion of one block per tick along z, where a vanilla summon
            // without NBT leaves them at rest.
            projectile.setDeltaMovement(0, 0, 1);
        }
        level.addFreshEntity(entity);
        out.accept("Summoned #" + number + " " + BuiltInRegistries.ENTITY_TYPE.getKey(type));
        return number;
    }

    private int give(CommandContext<CommandSourceStack> c, int count) {
        ItemStack stack = new ItemStack(ResourceArgument.getResource(c, "item", Registries.ITEM).value(), count);
        // The stack replaces whatever the main hand held, whereas vanilla /give adds the items to
        // the inventory.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        out.accept("Gave " + stack);
        return 1;
    }

    private int gameMode(boolean creative) {
        player.setCreative(creative);
        out.accept("Game mode: " + (creative ? "creative" : "survival"));
        return 1;
    }

    private int hit(CommandContext<CommandSourceStack> c) {
        if (!(c.getArgument("projectile", Entity.class) instanceof Projectile projectile)) {
            out.accept("Not a projectile");
            return 0;
        }
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, new EntityHitResult(c.getArgument("target", Entity.class))));
        return 1;
    }

    private int damage(CommandContext<CommandSourceStack> c, Entity causing) {
        if (!(c.getArgument("target", Entity.class) instanceof LivingEntity target)) {
            out.accept("Not a living entity");
            return 0;
        }
        DamageSource source = new DamageSource(c.getArgument("type", ResourceKey.class), c.getArgument("direct", Entity.class), causing);
        LivingDamageEvent event = MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(target, source, (float) DoubleArgumentType.getDouble(c, "amount")));
        target.setHealth(target.getHealth() - event.getAmount());
        out.accept("Damage " + NUMBER.format(event.getAmount()) + ", health " + NUMBER.format(target.getHealth()));
        return 1;
    }

    private int tick(int times) {
        for (int i = 0; i < times; i++) {
            for (Entity entity : List.copyOf(level.getAllEntities())) {
                // Only living entities are stepped, and only through aiStep, so projectiles and
                // items never move, while a vanilla tick updates every entity.
                if (entity instanceof LivingEntity living) living.aiStep();
            }
        }
        return times;
    }

    private int listEntities() {
        List<Entity> all = level.getAllEntities();
        for (int i = 0; i < all.size(); i++) {
            Entity e = all.get(i);
            StringBuilder line = new StringBuilder("#" + (i + 1) + " " + BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()));
            if (e instanceof LivingEntity living) {
                line.append(" health ").append(NUMBER.format(living.getHealth())).append('/').append(NUMBER.format(living.getMaxHealth()));
                for (Attribute a : List.of(Attributes.ARMOR, Attributes.ATTACK_DAMAGE, Attributes.MOVEMENT_SPEED, Attributes.ATTACK_KNOCKBACK, Attributes.SCALE)) {
                    if (living.getAttributes().hasAttribute(a)) line.append(' ').append(a.name()).append(' ').append(NUMBER.format(living.getAttribute(a).getBaseValue()));
                }
            }
            Vec3 m = e.getDeltaMovement();
            line.append(" motion ").append(NUMBER.format(m.x)).append(' ').append(NUMBER.format(m.y)).append(' ').append(NUMBER.format(m.z))
                    .append(" no_gravity ").append(e.isNoGravity()).append(" glowing ").append(e.hasGlowingTag()).append(" data ").append(e.getPersistentData());
            if (e instanceof Chicken chicken) line.append(" egg_time ").append(chicken.eggTime);
            if (e instanceof Arrow arrow) line.append(" base_damage ").append(NUMBER.format(arrow.getBaseDamage()));
            if (e instanceof AbstractHurtingProjectile h) line.append(" acceleration ").append(NUMBER.format(h.accelerationPower));
            if (e instanceof ItemEntity item) line.append(" item ").append(item.getItem());
            out.accept(line.toString());
        }
        return all.size();
    }
}
