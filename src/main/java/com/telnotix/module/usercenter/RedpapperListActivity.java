/*
 * Lists the bonuses held on the app's current user. onCreate fills the list at once from the
 * stored user, then asks AccountDeletePresenter to refresh. When the "user/info" response
 * succeeds, showBonuses reads the user from app again. bonuses is the one list the adapter holds,
 * so showBonuses refills it in place instead of replacing it.
 */
package com.telnotix.module.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BONUS;
import com.telnotix.base.request.AccountDeletePresenter;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.usercenter.adapter.BonusAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 我的红包：用户信息里的红包列表（可用、已使用、已过期）。打开时先显示已保存的用户的红包，
 * 取回最新的用户信息后刷新。没有红包时显示空页面。
 */
public class RedpapperListActivity extends BaseActivity implements ApiResultCallback {

    private ListView bonusList;
    private FrameLayout nullPager;
    private BonusAdapter bonusAdapter;
    /**
     * Owned by this activity and shared with the adapter; only showBonuses changes its contents.
     */
    private ArrayList<BONUS> bonuses = new ArrayList<BONUS>();
    private AccountDeletePresenter userInfoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_redpapper_list);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.redpaper_topview);
        topView.setTitleText(resources.getString(R.string.mine_redpaper));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bonusList = (ListView) findViewById(R.id.redpaper_listview);
        nullPager = (FrameLayout) findViewById(R.id.null_pager);
        bonusAdapter = new BonusAdapter(bonuses, this);
        bonusList.setAdapter(bonusAdapter);
        // Called before the request so stored bonuses appear without waiting for the network.
        showBonuses();

        userInfoRequest = new AccountDeletePresenter(this);
        userInfoRequest.setCallback(this);
        userInfoRequest.refresh();
    }

    private void showBonuses() {
        // Cleared first so that the second call, after the refresh, does not add the same bonuses
        // twice.
        bonuses.clear();
        // A missing user or a missing bonus list leaves the list empty, which turns on the empty
        // page.
        if (app.getUser() != null && app.getUser().getBonus_list() != null) {
            bonuses.addAll(app.getUser().getBonus_list());
        }
        bonusAdapter.notifyDataSetChanged();
        nullPager.setVisibility(bonuses.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if ("user/info".equals(path)) {
            if (result.getSucceed() == 1) {
                showBonuses();
            } else {
                new MessageToast(this, result.getErrorDesc()).show();
            }
        }
    }
}
