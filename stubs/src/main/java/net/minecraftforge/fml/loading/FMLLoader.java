// Stand-in for Forge, written from the calls of the mod and the stand-in server.
package net.minecraftforge.fml.loading;

public class FMLLoader {
    /** The stand-in server runs as a production server would. */
    public static boolean isProduction() {
        return true;
    }
}
