/*
 * Forge entry point whose constructor runs the shared startup logging.
 */
package SollaLin.better_entity_control;

import net.minecraftforge.fml.common.Mod;

@Mod(Constants.MOD_ID)
public class BetterEntityControl {
    public BetterEntityControl(){
        CommonClass.init();
    }
}
