/*
 * Checks mob settings: setting them through either language, how they apply to entities already
 * alive and to newly spawned ones, reset, and the settings file. The mobs arguments are, in order:
 * health, damage multiplier, speed multiplier, armor, knockback multiplier and scale multiplier.
 * Health and armor are set as plain values, and the multipliers scale the entity's default base
 * values.
 */
package SollaLin.better_entity_control;

import static SollaLin.better_entity_control.Game.base;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.Test;

class MobStatsTest {
    @Test
    void setMobStatsSavesAndChangesLiveEntitiesInEitherLanguage() throws Exception {
        Game game = new Game();
        game.run("/summon minecraft:zombie", "/summon minecraft:skeleton");
        // Worked values for the zombie: base damage 3 times 2 gives 6, speed 0.23 times 1.5 gives
        // 0.345, and scale 1 times 1.5 gives 1.5. Health rises to the new maximum of 40 as well.
        assertEquals(1, game.run("/entitycontrol entities mobs 40 2 1.5 5 2 1.5 minecraft:zombie"));
        LivingEntity zombie = game.entity(1);
        assertEquals(40, zombie.getMaxHealth());
        assertEquals(40, zombie.getHealth());
        assertEquals(5, base(zombie, ARMOR));
        assertEquals(6, base(zombie, ATTACK_DAMAGE), 1e-9);
        assertEquals(0.345, base(zombie, MOVEMENT_SPEED), 1e-9);
        assertEquals(1.5, base(zombie, SCALE), 1e-9);
        // Only the named type changes; the skeleton set later gets its own maximum of 30 and scale
        // of 2.
        assertEquals(1, game.run("/управление сущности мобы 30 1 1 0 1 2 skeleton"));
        assertEquals(30, ((LivingEntity) game.entity(2)).getMaxHealth());
        assertEquals(2, base(game.entity(2), SCALE));
        assertTrue(Game.settings("mob_stats.json").contains("minecraft:zombie"));
        assertTrue(Game.settings("mob_stats.json").contains("minecraft:skeleton"));
    }

    @Test
    void newMultipliersReplaceTheOldAndResetRestoresAllButHealthAndArmor() throws Exception {
        Game game = new Game();
        // The second multipliers apply to the defaults, not on top of the first ones: damage
        // becomes 3 times 3, which is 9, not 18, and speed becomes 0.23 times 1.5 again.
        game.run("/summon zombie", "/entitycontrol entities mobs 40 2 2 5 2 2 zombie", "/entitycontrol entities mobs 30 3 1.5 4 3 2 zombie");
        LivingEntity zombie = game.entity(1);
        assertEquals(9, base(zombie, ATTACK_DAMAGE), 1e-9);
        assertEquals(0.345, base(zombie, MOVEMENT_SPEED), 1e-9);
        assertEquals(1.2, base(zombie, ATTACK_KNOCKBACK), 1e-9);
        assertEquals(2, base(zombie, SCALE), 1e-9);
        // Reset restores the multiplied attributes to their defaults, but the health of 30 and
        // armor of 4 set last stay on the live zombie.
        game.run("/entitycontrol entities reset zombie");
        assertEquals(3, base(zombie, ATTACK_DAMAGE));
        assertEquals(0.23, base(zombie, MOVEMENT_SPEED));
        assertEquals(0, base(zombie, ATTACK_KNOCKBACK));
        assertEquals(1, base(zombie, SCALE));
        assertEquals(30, zombie.getMaxHealth());
        assertEquals(4, base(zombie, ARMOR));
    }

    @Test
    void resetRemovesBothSettingsAndRestoresLiveEntities() throws Exception {
        Game game = new Game();
        // The skeleton has both a mob entry and a projectile entry, and the arrow has its own
        // projectile entry.
        game.run("/entitycontrol entities mobs 40 2 1 5 1 1 skeleton", "/entitycontrol entities projectiles 3 1 0 1 skeleton",
                "/entitycontrol entities projectiles 3 1 0 1 arrow", "/summon skeleton", "/summon arrow");
        // One reset removes both of the skeleton's entries, and its damage drops from 2 times 2
        // back to the default 2.
        assertEquals(1, game.run("/управление сущности сбросить skeleton"));
        assertFalse(EntityControlConfig.hasStats("minecraft:skeleton"));
        assertFalse(EntityControlConfig.hasProjectileStats("minecraft:skeleton"));
        assertEquals(2, base(game.entity(1), ATTACK_DAMAGE));
        game.run("/entitycontrol entities reset arrow");
        Projectile arrow = game.entity(2);
        // Resetting the arrow turns its gravity back on and leaves it with no projectile settings.
        assertFalse(arrow.isNoGravity());
        assertNull(EntityControlHandler.getProjectileStats(arrow));
        // With nothing left to remove, reset returns 0 and says so.
        assertEquals(0, game.run("/entitycontrol entities reset skeleton"));
        assertEquals("[EntityControl] No settings for minecraft:skeleton", game.last());
    }

    @Test
    void statsAreAppliedOnSpawnOnceAndOnlyWhereTheEntityHasTheAttribute() throws Exception {
        Game game = new Game();
        // The chicken has no attack-damage attribute, so that multiplier is skipped for it while
        // its health is still set to 8.
        game.run("/entitycontrol entities mobs 40 2 1 5 1 1 zombie", "/entitycontrol entities mobs 8 2 1 1 1 1 chicken",
                "/summon zombie", "/summon chicken");
        LivingEntity zombie = game.entity(1);
        Chicken chicken = game.entity(2);
        assertEquals(6, base(zombie, ATTACK_DAMAGE));
        assertEquals(8, chicken.getMaxHealth());
        assertFalse(chicken.getAttributes().hasAttribute(ATTACK_DAMAGE));
        // Five damage takes the zombie from 40 to 35.
        game.run("/damage 1 5 minecraft:generic 1");
        // Joining again, as when loaded from a save, does not apply (and so heal) a second time.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, zombie.level()));
        assertEquals(35, zombie.getHealth());
        // Damage also stays at 6 instead of being doubled again to 12.
        assertEquals(6, base(zombie, ATTACK_DAMAGE));
    }
}
