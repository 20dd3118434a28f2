/*
 * Holds a deal's id, name and amount for reading.
 */
package com.mconsumer.app.models;

/**
 * A deal bought in an order; deal_amount is a decimal number as text.
 */
public class Deal {
    private long id;
    private String name;
    /**
     * Decimal text, so parse it before any arithmetic, for example with BigDecimal as
     * AppHelper.formatPrice does.
     */
    private String deal_amount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeal_amount() {
        return deal_amount;
    }
}
