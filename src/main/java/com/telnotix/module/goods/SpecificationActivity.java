/*
 * Lets the user choose specification values and a quantity for the goods in GoodsDetailStore, with
 * price, stock, store name and image taken from the intent. SpecificationAdapter reports each
 * change of chosen values through priceHandler, which redraws the price. The quantity is written
 * back to the store only when the user adds to the cart or buys, so closing leaves the store's
 * earlier quantity in place. finish always plays the bottom slide animation, whichever button
 * ended the screen.
 */
package com.telnotix.module.goods;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.GoodsItem;
import com.telnotix.base.model.Specification;
import com.telnotix.module.goods.adapter.GoodsDetailStore;
import com.telnotix.module.goods.adapter.SpecificationAdapter;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Choosing the specification values and the quantity of the goods in GoodsDetailStore. The price
 * shown is the intent's price plus the chosen values' surcharges. "Add to cart" and "buy now"
 * keep the quantity in the store and end with result 10016 and 10017; closing ends with
 * RESULT_CANCELED. The quantity stays between 1 and the stock ("num").
 */
public class SpecificationActivity extends BaseActivity implements View.OnClickListener {

    public static final int RESULT_ADD_TO_CART = 10016;
    public static final int RESULT_BUY_NOW = 10017;

    private TextView priceView;
    private TextView countView;
    private float basePrice;
    private int stock;
    private int count;

    /** The adapter sends the chosen values' surcharge total (a Float in obj) after every tap. */
    private Handler priceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message whose obj is not a Float counts as no surcharge. For example, price 20 and
            // surcharges 3.5 show the formatted 23.5.
            float extra = msg.obj instanceof Float ? (Float) msg.obj : 0f;
            priceView.setText(NumberUtils.formatPrice((basePrice + extra) + ""));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_specification);

        // The price arrives as a string extra and is converted with NumberUtils.toFloat.
        basePrice = NumberUtils.toFloat(getIntent().getStringExtra("price"));
        stock = getIntent().getIntExtra("num", 0);
        // Clamps the stored quantity into 1..stock. For example, stored 5 with stock 3 gives 3;
        // stored 0 gives 1; stock 0 still gives 1, because the upper bound is raised to at least
        // 1.
        count = Math.max(1, Math.min(GoodsDetailStore.getInstance().selectedCount, Math.max(stock, 1)));

        priceView = (TextView) findViewById(R.id.tv_spec_price);
        countView = (TextView) findViewById(R.id.tv_spec_count);
        ((TextView) findViewById(R.id.tv_spec_store)).setText(
                resources.getString(R.string.spec_store, getIntent().getStringExtra("store")));
        ImageView image = (ImageView) findViewById(R.id.iv_spec_goods_img);
        String imgUrl = getIntent().getStringExtra("imgurl");
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, image);
        }
        priceView.setText(NumberUtils.formatPrice(basePrice + ""));
        countView.setText(count + "");

        GoodsItem goods = GoodsDetailStore.getInstance().goodsItem;
        // With no goods in the store the list is empty, no surcharge message arrives, and the base
        // price stays shown.
        ArrayList<Specification> specifications = goods == null ? new ArrayList<Specification>() : goods.specifications;
        ListView list = (ListView) findViewById(R.id.lv_specification);
        list.setAdapter(new SpecificationAdapter(this, specifications, priceHandler));

        findViewById(R.id.iv_spec_close).setOnClickListener(this);
        findViewById(R.id.iv_spec_minus).setOnClickListener(this);
        findViewById(R.id.iv_spec_plus).setOnClickListener(this);
        findViewById(R.id.tv_spec_add_cart).setOnClickListener(this);
        findViewById(R.id.tv_spec_buy_now).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_spec_close:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_spec_minus:
                if (count > 1) {
                    count--;
                    countView.setText(count + "");
                }
                break;
            case R.id.iv_spec_plus:
                // With stock 0 or 1 the plus button never raises the count above 1.
                if (count < stock) {
                    count++;
                    countView.setText(count + "");
                }
                break;
            case R.id.tv_spec_add_cart:
                // Written only here and for buy now, so the caller reads the chosen quantity from
                // the store after seeing the result code.
                GoodsDetailStore.getInstance().selectedCount = count;
                setResult(RESULT_ADD_TO_CART);
                finish();
                break;
            case R.id.tv_spec_buy_now:
                GoodsDetailStore.getInstance().selectedCount = count;
                setResult(RESULT_BUY_NOW);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-down animation replaces the default one on every
        // exit.
        overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }
}
