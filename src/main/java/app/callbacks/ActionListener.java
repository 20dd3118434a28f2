/*
 * Callback contract with one argument-free method that reports an action.
 */
package app.callbacks;

public interface ActionListener {
    void onAction();
}
