/*
 * Shared startup hook that logs the name of the platform the mod loaded on.
 */
package SollaLin.better_entity_control;

import SollaLin.better_entity_control.platform.Services;

public class CommonClass {
    public static void init() {
        Constants.LOG.info("Better Entity Control loaded on {}!", Services.PLATFORM.getPlatformName());
    }
}
