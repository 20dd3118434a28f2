/*
 * Holds the code that DealItemsAdapter puts before every price.
 */
package com.mconsumer.app.models;

/**
 * The currency a company prices in.
 */
public class CompanyCurrency {
    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }
}
