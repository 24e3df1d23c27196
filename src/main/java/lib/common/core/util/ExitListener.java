package lib.common.core.util;

/**
 * Told when the user confirms leaving the photo picker with its changes discarded.
 */
public interface ExitListener {
    /**
     * It returns nothing, so a listener cannot stop the exit.
     */
    void onExit();
}
