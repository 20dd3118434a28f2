/*
 * Holds the type text of a comment's creator, as a string.
 */
package com.mconsumer.app.models;

/**
 * Who wrote a comment, such as "Admin" or "Customer".
 */
public class CommentCreator {
    private String type;

    public String getType() {
        return type;
    }
}
