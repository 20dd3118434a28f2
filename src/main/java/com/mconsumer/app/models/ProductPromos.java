/*
 * Read-only holder for one promotion price kept as text.
 */
package com.mconsumer.app.models;

/**
 * A promotion on a product; price is a decimal number as text.
 */
public class ProductPromos {
    private String price;

    public String getPrice() {
        return price;
    }
}
