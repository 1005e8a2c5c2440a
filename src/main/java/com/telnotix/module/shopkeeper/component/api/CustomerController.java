package com.telnotix.module.shopkeeper.component.api;

import com.telnotix.module.shopkeeper.hamster.model.CustomerInfo;

/**
 * Holds the customer the shopkeeper picked, for the customer detail screen to show.
 */
public class CustomerController {

    private static CustomerController instance;

    public CustomerInfo selectedCustomer;

    public static synchronized CustomerController getInstance() {
        if (instance == null) {
            instance = new CustomerController();
        }
        return instance;
    }
}
