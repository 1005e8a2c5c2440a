package com.telnotix.module.scanshopping.listener;

import java.util.ArrayList;

/**
 * Checking and unchecking the lines of the scan-shopping cart.
 */
public interface CartItemListener {

    void checkGoods(boolean checked, String rec_id);

    void checkAllGoods(boolean checked, ArrayList<String> recIds);
}
