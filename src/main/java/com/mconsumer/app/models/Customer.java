/*
 * Holds the signed-in customer's name, addresses and special prices; BaseApplication restores it
 * into the session at launch.
 */
package com.mconsumer.app.models;

import java.util.List;

/**
 * The signed-in customer. default_address is "h" for home; any other value means work.
 */
public class Customer {
    private String name;
    /**
     * Compare with "h" to choose between address and work_address.
     */
    private String default_address;
    private String address;
    private String work_address;
    /**
     * Null when not filled; no empty list is created here.
     */
    private List<SpecialPrices> specialPrices;

    public String getName() {
        return name;
    }

    public String getDefault_address() {
        return default_address;
    }

    public String getAddress() {
        return address;
    }

    public String getWork_address() {
        return work_address;
    }

    public List<SpecialPrices> getSpecialPrices() {
        return specialPrices;
    }
}
