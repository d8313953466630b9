// Stand-in for Forge, written from the calls of the mod and the stand-in server.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new HashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String modId) {
        mods.add(modId);
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}
