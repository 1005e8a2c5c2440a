/*
 * Shows the merchant's logo, name, trading time and open or closed state, and lets the keeper go
 * on to SK_ShopSwitchGetCodeActivity to change that state. onCreate binds the views, registers
 * this activity as the MerchantComponent listener and requests merchant info. The reply arrives in
 * onResponse, which copies merchantRequest.shopInfo into the local field and redraws the screen.
 * Tapping next passes that info to the code screen under request code 101. A RESULT_OK coming back
 * from it repeats the info request, so the screen shows the switched state.
 */
package com.telnotix.module.shopkeeper.hamster.shopswitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.api.MerchantComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.imagecircle.CircleImage;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.SHOPINFO;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

/**
 * 功能：商家开店关店首页
 */
public class SK_ShopSwitchActivity extends BaseActivity implements ResponseListener {


    @BindView(R.id.shop_switch_topview)
    TelnoTixTopView shopSwitchTopview;
    @BindView(R.id.civ_shop_logo)
    CircleImage civShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_switch_is_close)
    TextView tvShopSwitchIsClose;
    @BindView(R.id.tv_shop_switch_is_online)
    TextView tvShopSwitchIsOnline;
    @BindView(R.id.tv_shop_open_time)
    TextView tvShopOpenTime;
    @BindView(R.id.tv_shop_switch_next)
    TextView tvShopSwitchNext;

    private MerchantComponent merchantRequest;
    private SHOPINFO shopInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_shop_switch);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
        merchantRequest = new MerchantComponent(this);
        // The listener is registered before the first request so that its reply reaches
        // onResponse.
        merchantRequest.addListener(this);

        initTopView();
        merchantRequest.requestMerchantInfo(session ,"");
    }

    /**
     * Called only from a successful info reply, so shopInfo has been set by then.
     */
    private void refreshShopView() {
        ImageLoader2.getInstance().displayImage(civShopLogo, shopInfo.getSeller_logo(), ImageLoader2.TYPE_LOGO);
        tvShopName.setText(shopInfo.getSeller_name());
        tvShopOpenTime.setText(context.getString(R.string.sk_shop_switch_online_time_with_colon) + shopInfo.getTrade_time());
        // A shop_closed of 1 shows the closed label and offers the go-online action. Any other
        // value shows the online label and offers closing. The code screen uses the same test to
        // choose between goOnline and goOffline.
        if (shopInfo.getShop_closed() == 1) {
            tvShopSwitchNext.setText(R.string.sk_shop_switch_online);
            tvShopSwitchIsClose.setVisibility(View.VISIBLE);
            tvShopSwitchIsOnline.setVisibility(View.GONE);
        } else {
            tvShopSwitchNext.setText(R.string.sk_merchant_close);
            tvShopSwitchIsClose.setVisibility(View.GONE);
            tvShopSwitchIsOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化TopView
     */
    public void initTopView() {
        shopSwitchTopview.setTitleText(R.string.sk_merchant_close);
        shopSwitchTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onResponse(String url, String body, ApiResponse response , ApiRequest request) {
        switch (url) {
            // Only the merchant-info reply is handled; replies for any other url pass through the
            // switch with no effect.
            case "admin/merchant/info":
                if (response.getSucceed() == 1) {
                    shopInfo = merchantRequest.shopInfo;
                    refreshShopView();
                } else {
                    new MessageDialog(this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used in onClick. The code screen sets RESULT_OK only after
        // a successful online or offline call, so leaving it with back keeps the current view
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            merchantRequest.requestMerchantInfo(session ,"");
        }

    }


    @OnClick(R.id.tv_shop_switch_next)
    public void onClick() {
        Intent intent = new Intent(SK_ShopSwitchActivity.this, SK_ShopSwitchGetCodeActivity.class);
        // The code screen reads this extra with getSerializableExtra and finishes at once if it is
        // null.
        intent.putExtra("shop_info",merchantRequest.shopInfo);
        startActivityForResult(intent, 101);

    }
}
