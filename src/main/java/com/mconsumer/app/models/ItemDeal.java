/*
 * Links an order item to its deal by id and index.
 */
package com.mconsumer.app.models;

/**
 * The deal an order item belongs to. An id of 0 means no deal; deal_index is -1 for the first deal.
 */
public class ItemDeal {
    private long id;
    private int deal_index;

    public long getId() {
        return id;
    }

    public int getDeal_index() {
        return deal_index;
    }
}
