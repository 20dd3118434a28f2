/*
 * Holds one complaint comment's text, creator and date.
 */
package com.mconsumer.app.models;

/**
 * One comment on a complaint. created_by is null for comments without a creator.
 */
public class ComplaintsComments {
    private String comments;
    private CommentCreator created_by;
    /**
     * Null when unset, like created_by; CommentDate then gives no time to read.
     */
    private CommentDate created_on;

    public String getComments() {
        return comments;
    }

    public CommentCreator getCreated_by() {
        return created_by;
    }

    public CommentDate getCreated_on() {
        return created_on;
    }
}
