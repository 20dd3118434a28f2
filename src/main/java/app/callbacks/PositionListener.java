/*
 * Callback that passes only the new integer position after it changes.
 */
package app.callbacks;

public interface PositionListener {
    void onPositionChanged(int position);
}
