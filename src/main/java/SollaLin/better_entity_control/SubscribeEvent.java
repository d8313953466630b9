/*
 * Declares an empty annotation; ForgeEvents uses Forge's own SubscribeEvent instead.
 */
package SollaLin.better_entity_control;

public @interface SubscribeEvent {}
