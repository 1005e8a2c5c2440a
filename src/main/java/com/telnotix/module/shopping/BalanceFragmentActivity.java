/*
 * Hosts checkout as two fragments, normal delivery and store pickup, in one container and switches
 * between them by hiding one and showing the other. onCreate first recovers any fragments already
 * registered under their tags, then reads the order data that the fragments fetch through the
 * getters. It then shows normal mode. The header tabs switch modes through onClick. Fragments call
 * switchBalanceType to change the header layout and pickupStoreId. showFragment is the single path
 * that changes the visible fragment and recolours the tabs.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseFragmentActivity;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class BalanceFragmentActivity extends BaseFragmentActivity{

    @BindView(R.id.top_view_balance_left) TextView topViewBalanceLeft;
    @BindView(R.id.top_view_balance_right) TextView topViewBalanceRight;
    @BindView(R.id.ll_balance_type_two) LinearLayout llBalanceTypeTwo;
    @BindView(R.id.top_view_text) TextView topViewText;

    /**
     * The same support FragmentManager is used for the tag lookups in onCreate and for every
     * transaction in showFragment.
     */
    private FragmentManager fragmentManager;
    //两个Fragment，平邮和自提
    private BalanceFragment balanceFragment;
    private BalancePickupFragment pickupFragment;

    //属性
    private ArrayList<String> recIds = new ArrayList<>();
    /**
     * Order data from the launching intent is kept here and read by the fragments through the
     * getters below.
     */
    private String addressId;
    private String sellerId;

    /**
     * This records which fragment is visible; showFragment is the only writer.
     */
    private boolean isNormalMode = true;// true 平邮，false 门店自提
    /**
     * This field is public. switchBalanceType sets it to the given store id for code 1003 and to
     * "" for codes 1001 and 1002.
     */
    public String pickupStoreId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragact_balance);
        ButterKnife.bind(this);
        //管理类
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag reuses those the system restored after recreation, instead
        // of adding second copies under the same tag.
        balanceFragment = (BalanceFragment) fragmentManager.findFragmentByTag("balance_normal");
        pickupFragment = (BalancePickupFragment) fragmentManager.findFragmentByTag("balance_pickup");
        initIntentData();
        // This runs after ButterKnife.bind because showFragment recolours the tab views.
        showFragment(isNormalMode);
    }

    //取出界面传过来的数据
    private void initIntentData(){
        Intent intent = getIntent();
        // getStringArrayListExtra returns null when the extra is missing, which replaces the
        // initial empty list.
        recIds = intent.getStringArrayListExtra("rec_ids");
        addressId = intent.getStringExtra("address_id");
        sellerId = intent.getStringExtra("seller_id");
    }

    //给fragment用的方式把东西取出来
    public ArrayList<String> getRecIds(){
        return recIds;
    }

    public String getAddressId(){
        return addressId;
    }

    public String getSellerId(){
        return sellerId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //恢复
    @Override
    protected void onResume() {
        super.onResume();
    }

    //暂停
    @Override
    protected void onPause() {
        super.onPause();

    }

    @OnClick({R.id.top_view_back,R.id.top_view_balance_left,R.id.top_view_balance_right})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.top_view_balance_left:
                // The guard skips a transaction when the tapped tab is already active.
                if(!isNormalMode){
                    isNormalMode = true;
                    showFragment(isNormalMode);
                }
                break;
            case R.id.top_view_balance_right:
                if(isNormalMode){
                    isNormalMode = false;
                    showFragment(isNormalMode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The mode is an int code: 1001 shows a single title, 1002 shows the two-tab row, and 1003
     * shows a pickup title and switches to the pickup fragment. Only 1003 changes the fragment,
     * and any other code changes nothing.
     */
    public void switchBalanceType(int pickupMode, String storeId){
        switch (pickupMode) {
            case 1001:// 快递配送
                pickupStoreId="";
                topViewText.setText(R.string.balance_normal);
                topViewText.setVisibility(View.VISIBLE);
                llBalanceTypeTwo.setVisibility(View.GONE);

                break;
            case 1002:
                pickupStoreId = "";
                topViewText.setVisibility(View.GONE);
                llBalanceTypeTwo.setVisibility(View.VISIBLE);
                break;
            case 1003: // 门店自提
                pickupStoreId=storeId;
                topViewText.setText(R.string.balance_pickup);
                topViewText.setVisibility(View.VISIBLE);
                llBalanceTypeTwo.setVisibility(View.GONE);
                // This call also sets isNormalMode to false and recolours the tabs.
                showFragment(false);
                break;
        }

    }

    //fragment操作
    public void showFragment(boolean isNormalMode) {
        // The field is set before updateTabColors, which reads it.
        this.isNormalMode = isNormalMode;
        updateTabColors();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //把所有的已经显示的都先隐藏起来
        if(balanceFragment != null){
            transaction.hide(balanceFragment);
        }
        if(pickupFragment != null){
            transaction.hide(pickupFragment);
        }
        if(isNormalMode){
            if(balanceFragment == null){
                balanceFragment = new BalanceFragment();
                // The tag must match the lookup in onCreate so this fragment can be found after
                // recreation.
                transaction.add(R.id.fl_container,balanceFragment,"balance_normal");
            }else{
                transaction.show(balanceFragment);
            }
        }else{
            if(pickupFragment == null){
                pickupFragment = new BalancePickupFragment();
                transaction.add(R.id.fl_container,pickupFragment,"balance_pickup");
            }else{
                transaction.show(pickupFragment);
            }
        }
        // commit schedules the transaction and does not apply it immediately.
        transaction.commit();
    }

    private void updateTabColors() {
        // The active tab gets a white background with theme-coloured text. The inactive tab gets
        // the reverse.
        if(isNormalMode){
            topViewBalanceLeft.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            topViewBalanceLeft.setBackgroundResource(R.drawable.shape_balance_top_left_white);
            topViewBalanceRight.setTextColor(resources.getColor(R.color.my_white));
            topViewBalanceRight.setBackgroundResource(R.drawable.shape_balance_top_right_public);
        }else{
            topViewBalanceLeft.setTextColor(resources.getColor(R.color.my_white));
            topViewBalanceLeft.setBackgroundResource(R.drawable.shape_balance_top_left_public);
            topViewBalanceRight.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            topViewBalanceRight.setBackgroundResource(R.drawable.shape_balance_top_right_white);
        }
    }

}
