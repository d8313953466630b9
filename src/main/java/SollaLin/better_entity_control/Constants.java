/*
 * Holds the mod id, the display name, and a logger named after the display name.
 */
package SollaLin.better_entity_control;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "better_entity_control";
    public static final String MOD_NAME = "Better Entity Control";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
