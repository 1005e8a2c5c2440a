package com.telnotix.base.request;

import com.telnotix.base.model.CONFIG;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;

import java.util.ArrayList;

/**
 * Process-wide data that the request classes share: the shop config and payment lists last
 * loaded, the recommended cities, the located province and city and the cart's goods count.
 */
public class AppCache {
    private static AppCache instance;

    public String province;
    public String city;
    public ArrayList<REGIONS> recommendCities = new ArrayList<REGIONS>();
    public ArrayList<PAYMENT> payments = new ArrayList<PAYMENT>();
    public ArrayList<PAYMENT> onlinePayments = new ArrayList<PAYMENT>();
    public ArrayList<PAYMENT> offlinePayments = new ArrayList<PAYMENT>();
    public ArrayList<PAYMENT> codPayments = new ArrayList<PAYMENT>();

    private CONFIG shopConfig;
    private int cartGoodsNum;

    public static synchronized AppCache getInstance() {
        if (instance == null) {
            instance = new AppCache();
        }
        return instance;
    }

    public CONFIG getShopConfig() {
        return shopConfig;
    }

    public void setShopConfig(CONFIG shopConfig) {
        this.shopConfig = shopConfig;
    }

    public int getCartGoodsNum() {
        return cartGoodsNum;
    }

    public void setCartGoodsNum(int cartGoodsNum) {
        this.cartGoodsNum = cartGoodsNum;
    }

    public void saveCartTotal(int total) {
        setCartGoodsNum(total);
    }
}
