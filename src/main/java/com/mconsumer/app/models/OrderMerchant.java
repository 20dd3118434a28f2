/*
 * Read-only holder for the merchant's long name, with no setter.
 */
package com.mconsumer.app.models;

/**
 * The merchant an order was placed with.
 */
public class OrderMerchant {
    private String long_name;

    public String getLong_name() {
        return long_name;
    }
}
