/*
 * Shows an order's shipping packages. onCreate builds the layout, creates the presenter and asks
 * it to load the order id read from the intent. The reply arrives in showExpressPackages, which
 * chooses between the error view and the package area, adds a tab per package when there are
 * several, and shows the first package. showPackage fills the text fields and reuses the goods and
 * tracking adapters on each tab switch.
 */
package com.telnotix.module.shopkeeper.hamster.order.expressinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.view.TelnoTixErrorView;
import com.telnotix.module.shopkeeper.component.view.TelnoTixGapView;
import com.telnotix.module.shopkeeper.component.view.MyListView;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.adapter.OrderGoodsAdapter;
import com.telnotix.module.shopkeeper.hamster.adapter.TrackingAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ExpressPackage;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class SK_ExpressInfoActivity extends BaseActivity implements ExpressInfoView{


    ExpressInfoContract presenter;
    @BindView(R.id.actionlist_topview)
    TelnoTixTopView actionListTopview;
    @BindView(R.id.errorview)
    TelnoTixErrorView errorview;
    @BindView(R.id.listView)
    ListView listView;

    //包裹
    @BindView(R.id.listview_ll)
    LinearLayout listviewLl;
    @BindView(R.id.express_tablayout)
    TabLayout expressTablayout;
    //商品
    @BindView(R.id.goods_listview)
    MyListView goodsListview;
    @BindView(R.id.goods_number)
    TextView goodsNumber;
    //运单
    @BindView(R.id.express_name)
    TextView expressName;
    @BindView(R.id.express_number)
    TextView expressNumber;
    @BindView(R.id.express_status)
    TextView expressStatus;
    @BindView(R.id.express_info_sc)
    ScrollView express_info_sc;
    @BindView(R.id.bottom_gap)
    TelnoTixGapView bottomGap;

    /**
     * Taken from the order_id extra; a missing extra leaves it null, and loadExpress then shows a
     * message without sending a request.
     */
    String orderId;
    TrackingAdapter trackingAdapter;
    OrderGoodsAdapter goodsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the presenter exists, because replies end in showExpressPackages,
        // which touches the bound views.
        initViews(this);
        // This activity serves as both context and view; the model casts the context to Activity.
        presenter = new ExpressInfoPresenter(this, this);
        presenter.loadExpress(orderId);
    }

    @Override
    public void readIntentExtras() {
        orderId = getIntent().getStringExtra("order_id");
    }



    @Override
    public void initViews(Context mContext) {
        setContentView(R.layout.sk_expressinfo_act_expressinfo);
        // Binding must follow setContentView because it looks up views in that layout, and
        // initTopView needs the bound top view.
        ButterKnife.bind(this);
        initTopView();
       }

    @Override
    public void initTopView() {
        super.initTopView();
        actionListTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionListTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        actionListTopview.setTitleText("物流信息");

    }


    @Override
    public void showExpressPackages(final ArrayList<ExpressPackage> packages) {
        // A null or empty list shows the error view and hides the package area.
        if (packages == null || packages.size() == 0) {
            errorview.setVisibility(View.VISIBLE);
            listviewLl.setVisibility(View.GONE);
        }else {
            errorview.setVisibility(View.GONE);
            listviewLl.setVisibility(View.VISIBLE);
            // A single package needs no tabs, so the tab bar is hidden.
            if (packages.size() == 1){
                expressTablayout.setVisibility(View.GONE);
                expressTablayout.setTabMode(TabLayout.MODE_FIXED);
            }else {
                // Up to four tabs fit in fixed mode and more must scroll, so three packages give
                // fixed tabs and six give scrollable ones.
                if (packages.size() <= 4) {
                    expressTablayout.setTabMode(TabLayout.MODE_FIXED);
                }
                if (packages.size() > 4) {
                    expressTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                expressTablayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < packages.size(); i++) {
                    // Tabs are added in list order, so a tab's position indexes packages directly;
                    // the labels count from 1.
                    expressTablayout.addTab(expressTablayout.newTab().setText("包裹" + (i + 1)));
                    expressTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            showPackage(packages.get(tab.getPosition()));
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            // Reselecting a tab shows its package again.
                            showPackage(packages.get(tab.getPosition()));
                        }
                    });
                }
            }
            // The first package is shown directly, whatever the tab count.
            showPackage(packages.get(0));
        }
    }

    void showPackage(ExpressPackage expressPackage){
        // The concatenation makes a String, so the CharSequence overload of setText is used.
        goodsNumber.setText("" + expressPackage.getGoodsNumber());
        expressName.setText(expressPackage.getExpress().getName());
        // A null or empty waybill number is shown as placeholder text.
        if (TextUtils.isEmpty(expressPackage.getExpress().getNumber())) {
            expressNumber.setText("暂无");
        }else{
            expressNumber.setText(expressPackage.getExpress().getNumber());
        }
        expressStatus.setText(expressPackage.getExpress().getStatus());
        // Adapters are created on the first call and then only given new data, so tab switches
        // reuse the same list views.
        if (goodsAdapter == null) {
            goodsAdapter = new OrderGoodsAdapter(this, expressPackage.getGoodsList());
            goodsListview.setAdapter(goodsAdapter);
        }else{
            goodsAdapter.setData(expressPackage.getGoodsList());
        }
        // The gap view appears only when there are tracking entries.
        if(expressPackage.getTrackList().size()>0){
            bottomGap.setVisibility(View.VISIBLE);
        }else{
            bottomGap.setVisibility(View.GONE);
        }
        if (trackingAdapter == null) {
            trackingAdapter = new TrackingAdapter(this, expressPackage.getTrackList());
            listView.setAdapter(trackingAdapter);
        }else{
            trackingAdapter.setData(expressPackage.getTrackList());
        }
        // Scrolls back to the top so a newly selected package starts from its beginning.
        express_info_sc.smoothScrollTo(0, 0);
    }
}
