/*
 * Holds one measured row of a product, with its row number, product id, three sizes, weight and
 * description.
 */
package com.mconsumer.app.models;

/**
 * The measures entered for one row of a product: its 1-based row number and the sizes and weight.
 */
public class ObjectMeasures {
    private int position;
    /**
     * Matches a product id stored in AppHelper.addedIds for the same row.
     */
    private int productID;
    /**
     * Sizes and weight read 0.0 until they are set.
     */
    private double db_width;
    private double db_length;
    private double db_height;
    private double db_weight;
    /**
     * Has no setter here, so it stays as it was given.
     */
    private String description;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public double getDb_width() {
        return db_width;
    }

    public void setDb_width(double db_width) {
        this.db_width = db_width;
    }

    public double getDb_length() {
        return db_length;
    }

    public void setDb_length(double db_length) {
        this.db_length = db_length;
    }

    public double getDb_height() {
        return db_height;
    }

    public void setDb_height(double db_height) {
        this.db_height = db_height;
    }

    public double getDb_weight() {
        return db_weight;
    }

    public void setDb_weight(double db_weight) {
        this.db_weight = db_weight;
    }

    public String getDescription() {
        return description;
    }
}
