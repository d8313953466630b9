/*
 * Checks projectile settings: applying them to live projectiles, inheriting them on spawn, and
 * their effect on knockback and damage from hits and explosions. The projectiles arguments are, in
 * order: damage multiplier, speed multiplier, gravity as 0 or 1, and knockback. Settings stored
 * under a shooter's type act for that shooter's projectiles, and the projectile's own type applies
 * when the shooter has none.
 */
package SollaLin.better_entity_control;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ProjectileTest {
    @Test
    void setProjectileStatsSavesAndChangesLiveProjectilesInEitherLanguage() throws Exception {
        Game game = new Game();
        game.run("/summon arrow", "/summon snowball");
        // For the arrow: gravity 0 turns gravity off, speed 2 doubles its motion along z to 2, and
        // damage 7 times the base 2 gives 14.
        assertEquals(1, game.run("/entitycontrol entities projectiles 7 2 0 3 minecraft:arrow"));
        Arrow arrow = game.entity(1);
        assertTrue(arrow.isNoGravity());
        assertEquals(2, arrow.getDeltaMovement().z);
        assertEquals(14, arrow.getBaseDamage());
        // A gravity of 1 leaves gravity on.
        assertEquals(1, game.run("/управление сущности снаряды 1 3 1 0 minecraft:snowball"));
        Projectile snowball = game.entity(2);
        assertFalse(snowball.isNoGravity());
        assertEquals(3, snowball.getDeltaMovement().z);
        assertTrue(Game.settings("projectile_stats.json").contains("minecraft:snowball"));
    }

    @Test
    void projectilesTakeTheirOwnersSettingsOnSpawnElseTheirOwn() throws Exception {
        Game game = new Game();
        // The fireball owned by entity 1, the skeleton, takes the skeleton's settings. The one
        // owned by entity 2, a zombie with no settings, takes the fireball's own.
        game.run("/entitycontrol entities projectiles 5 3 1 0 skeleton", "/entitycontrol entities projectiles 1 2 0 0 fireball",
                "/summon skeleton", "/summon zombie", "/summon fireball 1", "/summon fireball 2");
        AbstractHurtingProjectile fromSkeleton = game.entity(3);
        AbstractHurtingProjectile fromZombie = game.entity(4);
        // Speed acts on acceleration, not on the fireball's motion: 3 gives 0.3 and 2 gives 0.2,
        // while motion along z stays 1.
        assertEquals(0.3, fromSkeleton.accelerationPower, 1e-9);
        assertEquals(1, fromSkeleton.getDeltaMovement().z);
        assertFalse(fromSkeleton.isNoGravity());
        assertEquals(0.2, fromZombie.accelerationPower, 1e-9);
        assertTrue(fromZombie.isNoGravity());
    }

    @Test
    void aProjectilePushesWhatItHitsAwayUnlessBothStandAtOnePlace() throws Exception {
        Game game = new Game();
        // Entity 3 is an arrow owned by the skeleton, so the skeleton's knockback of 2 applies
        // when it hits the zombie, entity 1.
        game.run("/entitycontrol entities projectiles 1 1 1 2 skeleton", "/summon zombie", "/summon skeleton", "/summon arrow 2", "/summon zombie");
        game.run("/hit 3 1");
        // The zombie is pushed away from the arrow along x and lifted by 0.4.
        assertMotion(game.entity(1), -1, 0.4, 0);
        Entity other = game.entity(4);
        // Moving the second zombie onto the arrow's position leaves no direction to push in, so
        // its motion stays zero.
        other.setPos(3, 0, 0);
        game.run("/hit 3 4");
        assertMotion(other, 0, 0, 0);
    }

    @Test
    void explosionsOfAConfiguredTypeAndFireworksWithStatsDealTheConfiguredDamage() throws Exception {
        Game game = new Game();
        // The creeper's entry sets damage 9, and the firework rocket's entry sets damage 5.
        game.run("/entitycontrol entities projectiles 9 1 1 2 creeper", "/entitycontrol entities projectiles 5 1 1 0 firework_rocket",
                "/summon zombie", "/summon creeper", "/summon firework_rocket");
        // An explosion caused by the creeper, entity 2, deals 9 instead of 4, leaving 20 minus 9,
        // which is 11, with the same push as an arrow hit.
        game.run("/damage 1 4 minecraft:player_explosion 2 2");
        assertEquals("Damage 9, health 11", game.last());
        assertMotion(game.entity(1), -1, 0.4, 0);
        // Generic damage from the rocket, entity 3, counts too, dealing 5: health falls from 11 to
        // 6.
        game.run("/damage 1 3 minecraft:generic 3");
        assertEquals("Damage 5, health 6", game.last());
        assertMotion(game.entity(1), -1, 0.4, 0);
    }

    @Test
    void damageStaysWithoutAnExplosionOrASettingAboveZero() throws Exception {
        Game game = new Game();
        // The creeper's damage of 0 is not above zero, and the skeleton's 9 does not apply to a
        // generic hit from a skeleton.
        game.run("/entitycontrol entities projectiles 0 1 1 0 creeper", "/entitycontrol entities projectiles 9 1 1 2 skeleton",
                "/summon zombie", "/summon creeper", "/summon skeleton");
        game.run("/damage 1 4 minecraft:explosion 2 2");
        // The explosion keeps its own 4, taking health from 20 to 16.
        assertEquals("Damage 4, health 16", game.last());
        game.run("/damage 1 4 minecraft:generic 3 3");
        assertEquals("Damage 4, health 12", game.last());
        // Neither hit pushes the zombie.
        assertMotion(game.entity(1), 0, 0, 0);
    }

    private static void assertMotion(Entity entity, double x, double y, double z) {
        Vec3 motion = entity.getDeltaMovement();
        assertArrayEquals(new double[] {x, y, z}, new double[] {motion.x, motion.y, motion.z}, 1e-9);
    }
}
