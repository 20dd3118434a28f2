/*
 * Argument-free callback; MainScreenFragment implements it to handle back presses itself.
 */
package app.callbacks;

public interface BackRequestListener {
    void onBackRequested();
}
