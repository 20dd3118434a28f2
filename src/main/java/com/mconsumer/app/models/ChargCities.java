/*
 * Holds a chargeable city's id and name, both only readable here.
 */
package com.mconsumer.app.models;

/**
 * A city that can be chosen for charges.
 */
public class ChargCities {
    private long id;
    private String city_name;

    public long getId() {
        return id;
    }

    public String getCity_name() {
        return city_name;
    }
}
