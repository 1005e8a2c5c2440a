/*
 * Shows the invite-reward page: on creation it builds the title bar and the invite button, then
 * asks a TeamModel for invite info and registers itself as that model's callback. When a result
 * for "affiliate/user/invite" arrives, the model's inviterReward, inviteeReward and inviteExplain
 * fields fill the three text views on success. Otherwise the result's error text appears as a
 * centred toast. The invite button opens ShareQRCodeActivity, which loads the same invite info on
 * its own.
 */
package com.telnotix.module.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.TeamModel;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

/**
 * 邀请有奖：邀请人和被邀请人各得什么、活动说明；"立即邀请" 进入分享二维码界面。
 */
public class InvitationWinRewardActivity extends BaseActivity implements ApiResultCallback {

    private TextView inviterRewardText;
    private TextView inviteeRewardText;
    private TextView explainText;
    private TeamModel inviteLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invitation_win_reward);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.win_reward_topview);
        topView.setTitleText(resources.getString(R.string.invitation_win_reward));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inviterRewardText = (TextView) findViewById(R.id.win_reward_inviter);
        inviteeRewardText = (TextView) findViewById(R.id.win_reward_invitee);
        explainText = (TextView) findViewById(R.id.win_reward_explain);
        TextView inviteButton = (TextView) findViewById(R.id.win_reward_invite);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvitationWinRewardActivity.this, ShareQRCodeActivity.class));
            }
        });
        inviteLoader = new TeamModel(this);
        // The listener is added before getInviteInfo() is called, so a reply to that request has a
        // callback to reach. onApiResult then reads the values straight off this same model
        // instance.
        inviteLoader.addResponseListener(this);
        inviteLoader.getInviteInfo();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Results for any other path are ignored. Only a succeed value of exactly 1 counts as
        // success; every other value goes to the toast.
        if ("affiliate/user/invite".equals(path)) {
            if (result.getSucceed() == 1) {
                inviterRewardText.setText(inviteLoader.inviterReward);
                inviteeRewardText.setText(inviteLoader.inviteeReward);
                explainText.setText(inviteLoader.inviteExplain);
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
