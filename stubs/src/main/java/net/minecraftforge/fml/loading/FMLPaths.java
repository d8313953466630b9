// Stand-in for Forge, written from the calls of the mod and the stand-in server.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/**
 * The game folder comes from the system property "gamedir", by default run/.
 */
public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("gamedir", "run"), "config");
    }
}
