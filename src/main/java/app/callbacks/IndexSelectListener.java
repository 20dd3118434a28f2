/*
 * Callback that passes only an integer position, with no model object attached.
 */
package app.callbacks;

public interface IndexSelectListener {
    void onIndexSelected(int position);
}
