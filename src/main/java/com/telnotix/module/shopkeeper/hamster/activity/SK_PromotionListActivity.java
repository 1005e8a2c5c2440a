/*
 * Lists promotions by state. STATES and TABS are parallel arrays, so tab i loads STATES[i].
 * selectTab marks that tab selected, clears the others and asks PromotionApi for that state. The
 * adapter holds the API's own promotions list, so a successful "admin/promotion/list" answer needs
 * only notifyDataSetChanged and the empty-placeholder check. Subclasses change the title through
 * titleRes and can hide the tab row through showsTabs. The first state, "going", is loaded on
 * create in every case.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.PromotionApi;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.adapter.GoodsListAdapter2;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * The shop's promotions (goods sold at a promote price for a time) by state: running, coming or
 * finished, one tab each.
 */
public class SK_PromotionListActivity extends BaseActivity implements ResponseListener {

    /**
     * Same length and order as TABS; a new tab must be added to both arrays.
     */
    private static final String[] STATES = {"going", "coming", "finished"};
    private static final int[] TABS = {R.id.tv_promotion_going, R.id.tv_promotion_coming, R.id.tv_promotion_finished};

    protected PromotionApi promotionApi;
    private GoodsListAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_promotion_list);
        showTitleBar(resources.getString(titleRes()));
        promotionApi = new PromotionApi(this);
        promotionApi.addListener(this);
        adapter = new GoodsListAdapter2(this, promotionApi.promotions, 1, false);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        for (int i = 0; i < TABS.length; i++) {
            // A final copy of i, since the anonymous listener cannot capture the changing loop
            // variable.
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        findViewById(R.id.ll_promotion_tabs).setVisibility(showsTabs() ? View.VISIBLE : View.GONE);
        // Runs even when the tabs are hidden, so a subclass without tabs still loads the first
        // state.
        selectTab(0);
    }

    protected int titleRes() {
        return R.string.sk_promotion_list;
    }

    protected boolean showsTabs() {
        return true;
    }

    void selectTab(int index) {
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setSelected(i == index);
        }
        // Each tab switch sends a new request; nothing is kept per state.
        promotionApi.loadPromotions(STATES[index], "", "", true);
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        if (!"admin/promotion/list".equals(method)) {
            return;
        }
        if (status.getSucceed() == 1) {
            adapter.notifyDataSetChanged();
            // Reads the API list directly, so the placeholder matches what the adapter shows.
            findViewById(R.id.fl_null).setVisibility(promotionApi.promotions.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            showToast(status.getErrorDesc());
        }
    }
}
