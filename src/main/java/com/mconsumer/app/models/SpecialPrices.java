/*
 * Read-only pair of product id and price, with no setters.
 */
package com.mconsumer.app.models;

/**
 * A customer's own price for one product.
 */
public class SpecialPrices {
    private int productId;
    private double price;

    public int getProductId() {
        return productId;
    }

    public double getPrice() {
        return price;
    }
}
