/*
 * Shows a shop's details from a serialized SHOPDATA passed in the intent under "shopHomeData".
 * onCreate binds the views and then fills them once from that object; nothing reloads it later.
 * Empty text fields fall back to the "none" string, and the phone row relies on that placeholder
 * to decide whether a number exists. Tapping the phone opens a confirm dialog; confirming requests
 * CALL_PHONE and places the call only once it is granted. The activity registers with EventBus for
 * its whole lifetime, and its subscriber does nothing.
 */
package com.telnotix.module.shops;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.base.PermissionRequestActivity;
import com.telnotix.base.model.SHOPDATA;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.utils.GeoUtils;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.NumberUtils;
import com.telnotix.utils.event.BusEvent;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 店铺详情
 *
 */
public class ShopDetailActivity extends PermissionRequestActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView shopNameText;
    private TextView allGoodsText;
    private TextView newGoodsText;
    private TextView promoteText;
    private TextView newsText;
    private TextView goodsScoreText;
    private TextView logisticsScoreText;
    private TextView serviceScoreText;
    private TextView phoneText;
    private TextView companyNameText;
    private ImageView backButton;
    private CircleImage logoImage;
    private MyDialog dialog;
    private SHOPDATA shopData;
    private LinearLayout phoneLayout;
    private TextView areaText;
    private TextView noticeText;
    private RatingBar ratingBar;
    private TextView manageTimeText;//经营时间
    private TextView distanceText;//距离
    private View manageModeView;//经营模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_detail);
        // Registered here and unregistered in onDestroy; EventBus rejects a registered class
        // without a @Subscribe method, which onEvent provides.
        EventBus.getDefault().register(this);
        // fillData dereferences shopData without a check, so the intent must carry this extra.
        shopData = (SHOPDATA) getIntent().getSerializableExtra("shopHomeData");
        // bindViews must come first because fillData writes into the views it assigns.
        bindViews();
        fillData();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.top_view_text);

        titleText.setText(resources.getString(R.string.shop_detail));

        shopNameText = (TextView) findViewById(R.id.shopdetail_shop_name);
        allGoodsText = (TextView) findViewById(R.id.tv_allgoods);
        newGoodsText = (TextView) findViewById(R.id.tv_newgoods);
        promoteText = (TextView) findViewById(R.id.tv_promote);
        newsText = (TextView) findViewById(R.id.tv_news);
        goodsScoreText = (TextView) findViewById(R.id.tv_goodsscore);
        logisticsScoreText = (TextView) findViewById(R.id.tv_logisticsscore);
        serviceScoreText = (TextView) findViewById(R.id.tv_servicescore);
        phoneText = (TextView) findViewById(R.id.tv_company_phone);
        companyNameText = (TextView) findViewById(R.id.tv_company_name);
        areaText = (TextView) findViewById(R.id.tv_company_area);
        noticeText = (TextView) findViewById(R.id.tv_company_notice);
        ratingBar = (RatingBar) findViewById(R.id.shop_ratingbar);

        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(this);
        logoImage = (CircleImage) findViewById(R.id.shopdetail_shop_img);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_company_phone);
        phoneLayout.setOnClickListener(this);

        manageTimeText = (TextView) findViewById(R.id.tv_shop_manage_time);
        distanceText = (TextView) findViewById(R.id.tv_shop_distance);
        manageModeView = findViewById(R.id.tv_shop_manage_mode);

    }

    private void fillData() {
        ImageLoader2.with(this).display(logoImage, shopData.getSeller_logo());
        shopNameText.setText(shopData.getSeller_name());
        // Appending to "" turns the number into text, so setText does not take a numeric value as
        // a string resource id.
        allGoodsText.setText(shopData.getGoods_count().getCount() + "");
        newGoodsText.setText(shopData.getGoods_count().getNew_goods() + "");
        promoteText.setText(shopData.getGoods_count().getBest_goods() + "");
        newsText.setText(shopData.getGoods_count().getHot_goods() + "");
        goodsScoreText.setText(shopData.getComment().getComment_goods());
        logisticsScoreText.setText(shopData.getComment().getComment_delivery());
        serviceScoreText.setText(shopData.getComment().getComment_server());

        // The manage-mode marker is shown only when the mode equals "self"; any other value hides
        // it.
        if (shopData.getManage_mode().equals("self")) {
            manageModeView.setVisibility(View.VISIBLE);
        } else {
            manageModeView.setVisibility(View.GONE);
        }

        // An empty or missing number is replaced by the "none" string, which onClick later
        // compares against.
        if (!TextUtils.isEmpty(shopData.getTelephone())) {
            phoneText.setText(shopData.getTelephone());
        } else {
            phoneText.setText(resources.getString(R.string.none));
        }

        if (!TextUtils.isEmpty(shopData.getShop_name())) {
            companyNameText.setText(shopData.getShop_name());
        } else {
            companyNameText.setText(resources.getString(R.string.none));
        }

        if (!TextUtils.isEmpty(shopData.getShop_address())) {
            areaText.setText(shopData.getShop_address());
        } else {
            areaText.setText(resources.getString(R.string.none));
        }

        if (!TextUtils.isEmpty(shopData.getSeller_description())) {
            noticeText.setText(shopData.getSeller_description());
        } else {
            noticeText.setText(resources.getString(R.string.none));
        }

        // Strips the percent sign and divides by 20 to map 0 to 100 onto five stars: "90%" gives
        // 90 / 20 = 4.5 stars.
        ratingBar.setRating(NumberUtils.toFloat(shopData.getComment().getComment_goods().replace("%", "")) / 20.0F);
        // The distance is turned into text before GeoUtils formats it.
        distanceText.setText(GeoUtils.formatDistance(shopData.getDistance() + ""));
        manageTimeText.setText(shopData.getLabel_trade_time());
    }

    @Override
    public void onClick(View view) {

        // Ids other than the back button and phone row fall through with no action.
        switch (view.getId()) {

            case R.id.top_view_back:
                finish();
                break;
            case R.id.ll_company_phone:
                // Read from the displayed text rather than shopData, so the placeholder check
                // below sees what fillData wrote.
                final String phone = phoneText.getText().toString();
                final String message = resources.getString(R.string.setting_call_or_not);

                // When the placeholder is shown, no dialog opens.
                if (!phone.equals(resources.getString(R.string.none))) {
                    dialog = new MyDialog(ShopDetailActivity.this, message, phone);
                    dialog.show();

                    dialog.yesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Permission is checked at the moment of confirming; the call starts
                            // only after it is granted.
                            checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                    // The dialog closes only after a granted call; a denied
                                    // permission does nothing and leaves it open.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPermissionsDenied() {

                                }
                            }, Manifest.permission.CALL_PHONE);
                        }
                    });
                    // Declining just closes the dialog.
                    dialog.noView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus does not keep this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty subscriber that exists so the EventBus registration in onCreate succeeds.
     */
    @Subscribe
    public void onEvent(BusEvent event) {


    }
}
