/*
 * Callback that passes one selected String value to the implementer.
 */
package app.callbacks;

public interface StringListener {
    void onStringSelected(String string);
}
