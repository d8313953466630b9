/*
 * Looks up the platform helper once, when Services is first initialised, through Java's
 * ServiceLoader.
 */
package SollaLin.better_entity_control.platform;

import SollaLin.better_entity_control.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Loads the platform's implementation of each service through META-INF/services.
 */
public class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    public static <T> T load(Class<T> clazz) {
        // The first provider found wins; with none this throws, so initialising PLATFORM fails
        // with it.
        return ServiceLoader.load(clazz).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + clazz.getName()));
    }
}
