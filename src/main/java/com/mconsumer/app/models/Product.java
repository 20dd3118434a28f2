/*
 * Carries a product's fields as read-only values behind getters, with prices kept as decimal text
 * that callers must parse themselves. promos starts as an empty list instead of null, and the
 * other promotion data sits beside it in promo_code and promo_price.
 */
package com.mconsumer.app.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as the server sends it. Prices are decimal numbers as text; a heading product only names a
 * section of a menu.
 */
public class Product {
    private long id;
    private String name;
    private String description;
    private String price;
    private int isDistance;
    /**
     * min_weight is text like the prices and is not converted here.
     */
    private String min_weight;
    private String image_url;
    private Category category;
    private boolean heading;
    private String image_description;
    private String image_chilli;
    private String image_healthy;
    /**
     * getPromos returns this same list, so a caller that changes it changes the product.
     */
    private List<ProductPromos> promos = new ArrayList<>();
    private int promo_code;
    private String promo_price;
    private boolean is_favorite;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public int getIsDistance() {
        return isDistance;
    }

    public String getMin_weight() {
        return min_weight;
    }

    public String getImage_url() {
        return image_url;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isHeading() {
        return heading;
    }

    public String getImage_description() {
        return image_description;
    }

    public String getImage_chilli() {
        return image_chilli;
    }

    public String getImage_healthy() {
        return image_healthy;
    }

    public List<ProductPromos> getPromos() {
        return promos;
    }

    public int getPromo_code() {
        return promo_code;
    }

    public String getPromo_price() {
        return promo_price;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }
}
