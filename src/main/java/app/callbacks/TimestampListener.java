package app.callbacks;

/**
 * Callback that passes a point in time as a long count of milliseconds.
 */
public interface TimestampListener {
    void onTimestamp(long milliSeconds);
}
