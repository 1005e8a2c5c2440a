/*
 * Loads the courier's basic info through an ExpressInfoRequest and, on success, gives the grabbed
 * and assigned finished counts to the ring chart and to two text views. Two rows open
 * DispatchHistoryActivity with type "grab" or "assign". A failed response or any other URL leaves
 * the screen as laid out.
 */
package com.telnotix.module.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.dispatch.delivery.ExpressInfoRequest;
import com.telnotix.module.dispatch.view.MyChatView;
import com.meltarix.android.youcheng.R;

/**
 * The courier's delivery history: how many finished tasks were grabbed and how many were
 * assigned, as a ring chart, and the way into each history list.
 */
public class MeActivity extends BaseActivity implements ApiResultCallback {
    private ExpressInfoRequest presenter;
    private TelnoTixTopView topView;
    private MyChatView chatView;
    private TextView tvGrabCount;
    private TextView tvAssignCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_me);
        topView = (TelnoTixTopView) findViewById(R.id.dispatch_me_topview);
        chatView = (MyChatView) findViewById(R.id.dispatch_me_chat);
        tvGrabCount = (TextView) findViewById(R.id.tv_me_grab_count);
        tvAssignCount = (TextView) findViewById(R.id.tv_me_assign_count);

        initTopView();
        findViewById(R.id.ll_me_grab_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory("grab");
            }
        });
        findViewById(R.id.ll_me_assign_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory("assign");
            }
        });

        // The request starts only after the click handlers are wired; its result arrives in
        // onApiResult.
        presenter = new ExpressInfoRequest(this);
        presenter.addResponseListener(this);
        presenter.loadBasicInfo();
    }

    private void openHistory(String type) {
        Intent intent = new Intent(this, DispatchHistoryActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        // Slide-in transition for the history screen.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void initTopView() {
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.dispatch_me_title);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        // A failure is ignored silently: no toast, and the counts stay as laid out.
        if ("admin/express/basicinfo".equals(url) && result.getSucceed() == 1) {
            int grab = presenter.expressInfo.getGrabFinishedCount();
            int assign = presenter.expressInfo.getAssignFinishedCount();
            // The chart gets the raw counts, for example 3 grabbed and 1 assigned; how it splits
            // the ring is up to MyChatView.
            chatView.setNumberData(grab, assign);
            // Converted to a String because setText with an int would look up a string resource by
            // that number.
            tvGrabCount.setText(String.valueOf(grab));
            tvAssignCount.setText(String.valueOf(assign));
        }
    }
}
