/*
 * Callback that reports a new integer position to whoever listens.
 */
package app.dialog;

public interface PositionListener {
    void onPositionChanged(int newPosition);
}
