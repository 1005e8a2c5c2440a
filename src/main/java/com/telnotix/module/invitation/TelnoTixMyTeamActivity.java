/*
 * Shows the user's team list with pull-to-refresh and load-more paging. onCreate binds the views
 * and builds the title bar. It then creates a TeamModel, registers this activity as its response
 * listener, starts the first fetch and gives the model's teamList to the adapter. Each fetch ends
 * in onApiResult for the "affiliate/user/invitee" path. On success it stops the list spinners,
 * redraws the adapter, switches the empty view, shows the entry count and allows load-more only
 * while the model reports more pages. On failure it stops the spinners and shows the error text in
 * a centred toast.
 */
package com.telnotix.module.invitation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.TeamModel;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.invitation.adapter.TeamAdapter;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

/**
 * 我的团队
 *
 */
public class TelnoTixMyTeamActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener
{
    @BindView(R.id.actiation_name)
    TextView actiation_name;
    @BindView(R.id.bank_team_topview)
    TelnoTixTopView bank_team_topview;
    @BindView(R.id.team_listview)
    XListView team_listview;
    @BindView(R.id.null_pager)
    FrameLayout  null_pager;
    private TeamAdapter adapter;
    private TeamModel loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team);
        // Must run before initTopView, which uses bank_team_topview, and before any list setup.
        ButterKnife.bind(this);
        initTopView();
        loader = new TeamModel(this);
        loader.addResponseListener(this);
        // The first fetch starts before the adapter exists; that is why onApiResult checks the
        // adapter for null.
        loader.getTeamList(true);
        team_listview.setPullLoadEnable(true);
        team_listview.setRefreshTime();
        // Both listener callbacks ignore the id passed here.
        team_listview.setXListViewListener(this, 1);
        // The adapter is given loader.teamList, and onApiResult only calls notifyDataSetChanged,
        // so what is shown depends on the model filling that list.
        adapter = new TeamAdapter(this, loader.teamList);
        team_listview.setAdapter(adapter);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        bank_team_topview.setTitleText(TelnoTixMyTeamActivity.this.resources.getString(R.string.mine_team));
        bank_team_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        bank_team_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Only the invitee path is handled; results for any other path are ignored.
        switch (path){
            case "affiliate/user/invitee":
                if (result.getSucceed() == 1) {
                    team_listview.stopRefresh();
                    team_listview.stopLoadMore();
                    team_listview.setRefreshTime();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (loader.teamList.size() > 0) {
                        null_pager.setVisibility(View.GONE);
                        // Shows how many entries are loaded so far, for example "3" for three
                        // entries, not a total from the server.
                        actiation_name.setText(loader.teamList.size() + "");
                    } else {
                        null_pager.setVisibility(View.VISIBLE);
                    }

                    LogUtil.print("===teamModel=" + loader.paginated.getMore() + "==" + loader.teamList.size());
                    // Load-more is turned off once the model reports no further page, so
                    // onLoadMore is not triggered past the last page.
                    if (loader.hasMore(loader.paginated)) {
                        team_listview.setPullLoadEnable(true);
                    } else {
                        team_listview.setPullLoadEnable(false);
                    }

                } else {
                    // On failure the load-more setting and the empty view stay as they were.
                    team_listview.stopRefresh();
                    team_listview.stopLoadMore();
                    MessageToast custom_toast = new MessageToast(TelnoTixMyTeamActivity.this, result.getErrorDesc());
                    custom_toast.setGravity(Gravity.CENTER, 0, 0);
                    custom_toast.show();
                }
                break;
        }
    }


    @Override
    public void onRefresh(int id) {
        // A refresh calls getTeamList(true), the same call as the first load, while paging goes
        // through getTeamListMore.
        loader.getTeamList(true);
    }

    @Override
    public void onLoadMore(int id) {
        loader.getTeamListMore();
    }
}
