package com.telnotix.module.shopkeeper.hamster.activity;

/**
 * The goods the shop sells at a discount now: its running promotions only.
 */
public class SK_DiscountListActivity extends SK_PromotionListActivity {

    @Override
    protected int titleRes() {
        return com.meltarix.android.youcheng.R.string.sk_discount_list;
    }

    @Override
    protected boolean showsTabs() {
        return false;
    }
}
