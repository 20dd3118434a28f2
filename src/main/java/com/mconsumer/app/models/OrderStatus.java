/*
 * Read-only holder for the status name, with no setter.
 */
package com.mconsumer.app.models;

/**
 * An order's status.
 */
public class OrderStatus {
    private String name;

    public String getName() {
        return name;
    }
}
