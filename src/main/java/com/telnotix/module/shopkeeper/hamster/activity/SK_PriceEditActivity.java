/*
 * Edits the shop price of one goods. The "goods" extra supplies the displayed name and the current
 * price that fills the field. Submit trims the text, rejects it when empty and sends it through
 * GoodsApi.updatePrice with the goods id, nulls in the other price slots and two empty lists. On a
 * successful "admin/goods/updatePrice" answer it shows a toast, posts an AddressChangedEvent
 * carrying "PRICEREFRESH" on the default EventBus and closes.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.GoodsApi;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODS;
import com.telnotix.module.shopkeeper.util.event.AddressChangedEvent;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes a goods' shop price (the "goods" extra). When the shop server took it, the goods lists
 * load again (PRICEREFRESH) and the screen closes.
 */
public class SK_PriceEditActivity extends BaseActivity implements ResponseListener {

    private GoodsApi goodsApi;
    private GOODS goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_price_edit);
        showTitleBar(resources.getString(R.string.sk_price_edit));
        // The extra has to be present, because the next line reads from it without a check.
        goods = (GOODS) getIntent().getSerializableExtra("goods");
        ((TextView) findViewById(R.id.tv_goods_name)).setText(goods.getName());
        final EditText price = (EditText) findViewById(R.id.et_shop_price);
        price.setText(goods.getShop_price());
        goodsApi = new GoodsApi(this);
        goodsApi.addListener(this);
        findViewById(R.id.tv_edit_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; otherwise the trimmed text is sent as it is.
                String value = price.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    showToast(resources.getString(R.string.sk_price_null));
                    return;
                }
                // The id is sent as text. The empty USERRANK and VOLUME lists are created anew on
                // each tap, and null fills every other optional slot.
                goodsApi.updatePrice(session, String.valueOf(goods.getId()), value, null, null, null,
                        null, null, null, null, new java.util.ArrayList<com.telnotix.module.shopkeeper.hamster.model.USERRANK>(),
                        new java.util.ArrayList<com.telnotix.module.shopkeeper.hamster.model.VOLUME>(), callback);
            }
        });
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // Answers for other GoodsApi methods are ignored.
        if (!"admin/goods/updatePrice".equals(method)) {
            return;
        }
        if (status.getSucceed() == 1) {
            showToast(resources.getString(R.string.sk_editsuccess));
            // Posted before finish(). The event class is shared, and only the "PRICEREFRESH"
            // string marks it as a price change.
            EventBus.getDefault().post(new AddressChangedEvent("PRICEREFRESH"));
            finish();
        } else {
            showToast(status.getErrorDesc());
        }
    }
}
