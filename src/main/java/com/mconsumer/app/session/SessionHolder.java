package com.mconsumer.app.session;

import com.mconsumer.app.models.Customer;

/**
 * State of the running session.
 */
public class SessionHolder {

    /**
     * The customer stored under "customer_pref", read when the app starts; null when none is.
     */
    public static Customer customer;
}
