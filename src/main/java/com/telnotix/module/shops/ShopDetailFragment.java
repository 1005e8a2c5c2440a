/*
 * Shows a shop's detail page from the data held by a shared SellerApi presenter. onCreateView
 * binds the views, registers the fragment for API results and wires the quick-pay, map and
 * shop-code clicks. When a succeeded merchant config result arrives, onApiResult fills counts,
 * contact labels, favour and quick-pay grids and the licence image from shopData, and saves the
 * store id and name for quick pay. The phone icon opens a confirm dialog that places a call once
 * the call permission is granted. newInstance must run before the view is created, and results are
 * received only between onCreateView and onDestroyView.
 */
package com.telnotix.module.shops;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.PermissionRequestShopFragment;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.SellerApi;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.shops.adapter.ShopFavourAdapter;
import com.telnotix.module.shops.adapter.ShopQuickpayAdapter;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

public class ShopDetailFragment extends PermissionRequestShopFragment implements ApiResultCallback {
    /**
     * Static, so every instance shares the presenter from the latest newInstance call;
     * onCreateView, the click handlers and onApiResult all read shopData from it.
     */
    private static SellerApi shopPresenter;
    /**
     * Kept in a field so the dialog's button listeners can dismiss it.
     */
    private MyDialog callDialog;
    /**
     * Created on the first result that has favours and reused after, so later results only refresh
     * the grid.
     */
    private ShopFavourAdapter favourAdapter;
    private ShopQuickpayAdapter quickpayAdapter;
    /**
     * sellerName and storeId are filled by onApiResult and sent by the quick-pay button; both stay
     * null until a succeeded config result arrives.
     */
    private String sellerName;
    private String storeId;

    @BindView(R.id.tv_allgoods)
    TextView tvAllgoods;
    @BindView(R.id.tv_newgoods)
    TextView tvNewgoods;
    @BindView(R.id.tv_promote)
    TextView tvPromote;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.mgv_favour)
    MyGridView mgvFavour;
    @BindView(R.id.ll_favour_item)
    LinearLayout llFavourItem;
    @BindView(R.id.ll_quickpay_item)
    LinearLayout llQuickpayItem;

    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.iv_company_phone)
    ImageView ivCompanyPhone;
    @BindView(R.id.ll_company_phone)
    LinearLayout llCompanyPhone;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_area)
    TextView tvCompanyArea;
    @BindView(R.id.tv_company_time)
    TextView tvCompanyTime;
    @BindView(R.id.tv_company_notice)
    TextView tvCompanyNotice;

    @BindView(R.id.mgv_quick)
    MyGridView mgvQuick;
    @BindView(R.id.ll_quick_item)
    LinearLayout llQuickItem;
    @BindView(R.id.quickpay_check)
    Button quickpayCheck;
    @BindView(R.id.shopdetail_map_img)
    LinearLayout shopdetail_map_img;
    @BindView(R.id.tv_license_img)
    ImageView tv_license_img;
    @BindView(R.id.ll_shop_code)
    LinearLayout ll_shop_code;

    /**
     * The presenter goes into the static field rather than fragment arguments, so this must be
     * called before the view is created, or onCreateView fails on a null presenter.
     */
    public static ShopDetailFragment newInstance(SellerApi presenter) {
        ShopDetailFragment fragment = new ShopDetailFragment();
        shopPresenter = presenter;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shop_detail, null);
        // Views are bound before the listener is registered, so any result delivered afterwards
        // finds the fields set.
        ButterKnife.bind(this, view);
        shopPresenter.addResponseListener(this);

        quickpayCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick pay needs a signed-in user with a non-empty id; otherwise login opens with
                // request code 1 and a bottom slide animation, and the order page is not shown.
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    Intent intent = new Intent(activity, QuickpayOrderDetaiActivity.class);
                    // These come from the last config result, so both are null if none has arrived
                    // yet.
                    intent.putExtra("name", sellerName);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
            }
        });

        shopdetail_map_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openMap();
            }
        });

        ll_shop_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixShopCodeActivity.class);
                // shopData is read at click time, so the code page gets whatever the presenter
                // last loaded.
                intent.putExtra("seller_logo", shopPresenter.shopData.getSeller_logo());
                intent.putExtra("seller_qrcode", shopPresenter.shopData.getSeller_qrcode());
                intent.putExtra("seller_name", shopPresenter.shopData.getSeller_name());
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Registered in onCreateView: once the views are gone the fragment takes no more results,
        // and a new view registers again.
        shopPresenter.removeResponseListener(this);
        super.onDestroyView();
    }

    @Override
    public void onApiResult(String url, String content, ApiResult apiResult) {
        // Only a succeeded merchant config result updates the page; other urls and failed results
        // are ignored.
        if (url == "merchant/config") {
            if (apiResult.getSucceed() == 1) {
                //快捷支付
                if (shopPresenter.shopData.getAllow_use_quickpay() == 0) {
                    llQuickpayItem.setVisibility(View.GONE);
                } else {
                    llQuickpayItem.setVisibility(View.VISIBLE);
                }
                //综合
                tvAllgoods.setText(shopPresenter.shopData.getGoods_count().getCount() + "");
                //新品
                tvNewgoods.setText(shopPresenter.shopData.getGoods_count().getNew_goods() + "");
                //精品
                tvPromote.setText(shopPresenter.shopData.getGoods_count().getBest_goods() + "");
                //热卖
                tvNews.setText(shopPresenter.shopData.getGoods_count().getHot_goods() + "");
                //商家电话
                if (!TextUtils.isEmpty(shopPresenter.shopData.getTelephone())) {
                    tvCompanyPhone.setText(shopPresenter.shopData.getTelephone());
                } else {
                    tvCompanyPhone.setText(resources.getString(R.string.none));
                }
                //公司名
                if (!TextUtils.isEmpty(shopPresenter.shopData.getShop_name())) {
                    tvCompanyName.setText(shopPresenter.shopData.getShop_name());
                } else {
                    tvCompanyName.setText(resources.getString(R.string.none));
                }
                //公司地址
                if (!TextUtils.isEmpty(shopPresenter.shopData.getShop_address())) {
                    tvCompanyArea.setText(shopPresenter.shopData.getShop_address());
                } else {
                    tvCompanyArea.setText(resources.getString(R.string.none));
                }

                //公告
                if (!TextUtils.isEmpty(shopPresenter.shopData.getSeller_description())) {
                    tvCompanyNotice.setText(shopPresenter.shopData.getSeller_description());
                } else {
                    tvCompanyNotice.setText(resources.getString(R.string.none));
                }

                //交易时间
                if (!TextUtils.isEmpty(shopPresenter.shopData.getLabel_trade_time())) {
                    tvCompanyTime.setText(shopPresenter.shopData.getLabel_trade_time());
                } else {
                    tvCompanyTime.setText(resources.getString(R.string.none));
                }

                //商家特权
                int i = shopPresenter.shopData.getFavours().size();
                if (i > 0) {
                    llFavourItem.setVisibility(View.VISIBLE);
                    // The first non-empty result creates the adapter with the current list and
                    // sets it on the grid; later results only notify it, so they show changes made
                    // to that same list.
                    if (favourAdapter == null) {
                        favourAdapter = new ShopFavourAdapter(activity, shopPresenter.shopData.getFavours());
                        mgvFavour.setAdapter(favourAdapter);
                    } else {
                        favourAdapter.notifyDataSetChanged();
                    }
                } else {
                    llFavourItem.setVisibility(View.GONE);
                }

                //快捷买单
                int quickSize = shopPresenter.shopData.getQuicks().size();
                LogUtil.log("quickSize==" + quickSize);
                if (quickSize > 0) {
                    llQuickItem.setVisibility(View.VISIBLE);
                    if (quickpayAdapter == null) {
                        quickpayAdapter = new ShopQuickpayAdapter(activity, shopPresenter.shopData.getQuicks(), "quick");
                        mgvQuick.setAdapter(quickpayAdapter);
                    } else {
                        quickpayAdapter.notifyDataSetChanged();
                    }
                } else {
                    llQuickItem.setVisibility(View.GONE);
                }

                // Saved for the quick-pay button, which passes them to the order page.
                storeId = shopPresenter.shopData.getId();
                sellerName = shopPresenter.shopData.getSeller_name();

                //营业执照
                ImageLoader2.getInstance().displayImage(tv_license_img, shopPresenter.shopData.getBusiness_licence_pic());
            }
        }
    }

    @OnClick(R.id.iv_company_phone)
    public void onClick() {
        // The number comes from the label onApiResult filled, not from shopData; if the label
        // shows the "none" text, no dialog opens.
        final String phone = tvCompanyPhone.getText().toString();
        String message = resources.getString(R.string.setting_call_or_not);
        if (phone.equals(resources.getString(R.string.none))) {
            return;
        }
        // A new dialog is built on each click and replaces the field, and its buttons are wired
        // after it is shown.
        callDialog = new MyDialog(activity, message, phone);
        callDialog.show();
        callDialog.yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only after CALL_PHONE is granted, and the dialog is dismissed
                // only then, so on denial it stays open.
                checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        // ACTION_CALL dials straight away without the dialer asking first, which
                        // is why the permission check comes before it.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                        callDialog.dismiss();
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });

        callDialog.noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
            }
        });
    }
}
