package com.telnotix.base.request;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.NEWGOODITEM;

import java.util.ArrayList;

/**
 * The cart as last loaded, kept for the whole process: every shop's group of the last cart list,
 * and the goods of the shop that the last shop-filtered list was for.
 */
public class CartCache {
    private static CartCache instance;

    private ArrayList<NEWGOODITEM> cartList = new ArrayList<NEWGOODITEM>();
    private ArrayList<GOODS_LIST> goodsList = new ArrayList<GOODS_LIST>();

    public static synchronized CartCache getInstance() {
        if (instance == null) {
            instance = new CartCache();
        }
        return instance;
    }

    public ArrayList<NEWGOODITEM> getCartList() {
        return cartList;
    }

    /** Keeps a copy, so the caller clearing its own list leaves the cache as it was. */
    public void setCartList(ArrayList<NEWGOODITEM> items) {
        cartList = new ArrayList<NEWGOODITEM>(items);
    }

    public void saveSellerItems(ArrayList<NEWGOODITEM> items) {
        setCartList(items);
    }

    public ArrayList<GOODS_LIST> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GOODS_LIST> goods) {
        goodsList = goods == null ? new ArrayList<GOODS_LIST>() : new ArrayList<GOODS_LIST>(goods);
    }

    public void saveGoods(ArrayList<GOODS_LIST> goods) {
        setGoodsList(goods);
    }
}
