package com.telnotix.module.shops.interfaces;

import java.util.ArrayList;

/**
 * Cart changes made from the shop page's cart panel, each given by cart line (rec id).
 */
public interface OnCartEditListener {

    void onDeleteGoods(ArrayList<String> rec_ids);

    void onRemoveGoods(String rec_id);

    void onUpdateNumber(String rec_id, int number);
}
