/*
 * Holds an order's feedback, with the rating kept as text, not a number.
 */
package com.mconsumer.app.models;

/**
 * A customer's rating, "1" to "5", and comments on an order.
 */
public class Feedback {
    private String rating;
    private String comments;

    public String getRating() {
        return rating;
    }

    public String getComments() {
        return comments;
    }
}
