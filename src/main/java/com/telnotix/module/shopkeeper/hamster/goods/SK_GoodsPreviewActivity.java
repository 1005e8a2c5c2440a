/*
 * Shows one of the shop's goods as a shopper sees it. It loads the detail by the id it was started
 * with, and when that reply arrives it fills in the name, price and stock and lays out one square
 * image per picture. GoodsApi keeps the parsed goods and detail in its own fields, which are read
 * only after a successful reply.
 */
package com.telnotix.module.shopkeeper.hamster.goods;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.GoodsApi;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.GOODS;
import com.telnotix.module.shopkeeper.hamster.model.PICTURE;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

/**
 * A goods of the shop as a shopper would see it ("goods_id"): its pictures, name, price and
 * stock.
 */
public class SK_GoodsPreviewActivity extends BaseActivity implements ResponseListener {

    private GoodsApi goodsApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_goods_preview);
        showTitleBar(resources.getString(R.string.sk_goodsdetail_preview));
        goodsApi = new GoodsApi(this);
        goodsApi.addListener(this);
        // The id comes in as an int extra and is sent as text. A missing extra sends "0".
        goodsApi.loadDetailByToken(String.valueOf(getIntent().getIntExtra("goods_id", 0)));
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // Only the detail reply is handled. Replies under other paths return at once.
        if (!"admin/goods/detail".equals(method)) {
            return;
        }
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        // Read only after success, since a failed reply gives no goods to show.
        GOODS goods = goodsApi.goods;
        ((TextView) findViewById(R.id.tv_goods_name)).setText(goods.getName());
        ((TextView) findViewById(R.id.tv_goods_price)).setText(goods.getFormated_shop_price());
        ((TextView) findViewById(R.id.tv_goods_stock)).setText(String.valueOf(goods.getGoods_number()));
        LinearLayout pictures = (LinearLayout) findViewById(R.id.ll_goods_pictures);
        // Old images are removed first, so a second reply replaces the strip instead of adding to
        // it.
        pictures.removeAllViews();
        if (goodsApi.goods_detail.getPictures() != null) {
            // The side is 160 dp converted to pixels. At density 2.0 each picture is 320 × 320 px.
            // A null picture list leaves the strip empty.
            int size = (int) (160 * getResources().getDisplayMetrics().density);
            for (PICTURE picture : goodsApi.goods_detail.getPictures()) {
                ImageView image = new ImageView(this);
                image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                pictures.addView(image);
                ImageLoader2.getInstance(this).displayImage(image, picture.getUrl());
            }
        }
    }
}
