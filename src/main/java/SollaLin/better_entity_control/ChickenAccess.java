/*
 * Declares accessors for an eternal-source flag and an egg time range, set and read on whatever
 * object implements it.
 */
package SollaLin.better_entity_control;

public interface ChickenAccess {
    void betterEntityControl$setEternalSource(boolean eternal);
    boolean betterEntityControl$isEternalSource();
    void betterEntityControl$setEggTime(int min, int max);
}
