/*
 * Holds a comment's time as a long, which is 0 when unset.
 */
package com.mconsumer.app.models;

/**
 * When a comment was written, in milliseconds since the epoch.
 */
public class CommentDate {
    private long date;

    public long getDate() {
        return date;
    }
}
