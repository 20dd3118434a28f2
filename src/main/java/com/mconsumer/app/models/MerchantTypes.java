/*
 * Holds a merchant type's name and image URL; DbHelper fills both through the setters.
 */
package com.mconsumer.app.models;

/**
 * A kind of merchant shown on the home screen.
 */
public class MerchantTypes {
    private String merchant_name;
    private String image_url;

    public String getMerchant_name() {
        return merchant_name;
    }

    /**
     * Used by DbHelper when it maps merchant_types rows, where either value may be null.
     */
    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
