/*
 * Holds a filter option's merchant name and image URL, read only.
 */
package com.mconsumer.app.models;

/**
 * A merchant filter option.
 */
public class MerchantFilterTypes {
    private String merchant_name;
    private String image_url;

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getImage_url() {
        return image_url;
    }
}
