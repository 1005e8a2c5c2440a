/*
 * Builds a TeamModel loader, registers itself for the loader's API results, and gives TeamAdapter
 * the loader's teamList, so the adapter shows whatever the loader writes into that shared list.
 * The first load runs from onCreate, and pull-to-refresh and load-more call the loader again.
 * Every reply for "affiliate/user/invitee" ends both list animations. It then either refreshes the
 * list, the empty page and the load-more switch, or shows the error in a centered toast.
 */
package com.telnotix.module.invitation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.TeamModel;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.invitation.adapter.TeamAdapter;
import com.meltarix.android.youcheng.R;

/**
 * 邀请记录：通过我的邀请注册的用户（头像、用户名、注册时间），每页10条，下拉刷新、上拉加载。
 */
public class InvitationRecordActivity extends BaseActivity implements ApiResultCallback, XListView.XListViewListener {

    private XListView recordList;
    private FrameLayout nullPager;
    private TeamAdapter adapter;
    /**
     * Owns teamList, which the adapter reads; the list shows new data only after
     * notifyDataSetChanged runs in onApiResult.
     */
    private TeamModel loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invitation_record);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.invitation_record_topview);
        topView.setTitleText(resources.getString(R.string.invitation_record));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordList = (XListView) findViewById(R.id.invitation_record_listview);
        nullPager = (FrameLayout) findViewById(R.id.null_pager);

        loader = new TeamModel(this);
        loader.addResponseListener(this);
        adapter = new TeamAdapter(this, loader.teamList);
        // Load-more stays off until a successful reply reports further pages.
        recordList.setPullLoadEnable(false);
        recordList.setRefreshTime();
        // The id 1 is handed back to onRefresh and onLoadMore, which ignore it.
        recordList.setXListViewListener(this, 1);
        recordList.setAdapter(adapter);
        loader.getTeamList(true);
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Replies for other paths are ignored.
        if ("affiliate/user/invitee".equals(path)) {
            // Both animations are stopped on success and on failure, so no spinner stays running
            // after an error.
            recordList.stopRefresh();
            recordList.stopLoadMore();
            if (result.getSucceed() == 1) {
                recordList.setRefreshTime();
                adapter.notifyDataSetChanged();
                // The empty page shows whenever the list holds no entries after the reply.
                nullPager.setVisibility(loader.teamList.size() > 0 ? View.GONE : View.VISIBLE);
                // Rechecked after every successful page, so the list stops offering more once the
                // loader reports the last page.
                recordList.setPullLoadEnable(loader.hasMore(loader.paginated));
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        loader.getTeamList(false);
    }

    @Override
    public void onLoadMore(int id) {
        loader.getTeamListMore();
    }
}
