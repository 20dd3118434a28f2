/*
 * Holds a product category's name, which can only be read here.
 */
package com.mconsumer.app.models;

/**
 * A product category.
 */
public class Category {
    private String name;

    public String getName() {
        return name;
    }
}
