/*
 * Argument-free callback that MainScreenFragment implements alongside its other listener types.
 */
package app.callbacks;

public interface RefreshListener {
    void onRefresh();
}
