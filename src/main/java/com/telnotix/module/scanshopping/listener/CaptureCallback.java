package com.telnotix.module.scanshopping.listener;

import java.util.ArrayList;

/**
 * Cart changes made from the scan-shopping cart panel, by cart line.
 */
public interface CaptureCallback {

    void deleteGoods(ArrayList<String> recIds);

    void deleteGood(String recId);

    void changeGoodsNumber(String recId, int quantity);
}
