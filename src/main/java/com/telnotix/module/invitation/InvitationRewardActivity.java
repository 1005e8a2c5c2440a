/*
 * Reads the "rewards" serializable extra once in onCreate, copies its entries into the rewards
 * field, and shows them through RewardAdapter, an inner class that reads that field directly.
 * Nothing loads or changes afterwards, so the screen shows the list exactly as it was passed in.
 * When the extra is missing or is not an ArrayList, the list stays empty and no rows are shown.
 */
package com.telnotix.module.invitation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.InviteRewardRequest;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 邀请奖励：extra "rewards"（我的页面取回的 InviteRewardRequest.Reward 列表），每条显示奖励类型、
 * 奖励、被邀请人和时间。
 */
public class InvitationRewardActivity extends BaseActivity {

    /**
     * Starts empty and is only filled once in onCreate; RewardAdapter reads it for the count and
     * the rows.
     */
    private ArrayList<InviteRewardRequest.Reward> rewards = new ArrayList<InviteRewardRequest.Reward>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invitation_reward);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.invitation_reward_topview);
        topView.setTitleText(resources.getString(R.string.invitation_reward));
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra comes back as null, which fails the instanceof test, so nothing is
        // added.
        Object extra = getIntent().getSerializableExtra("rewards");
        if (extra instanceof ArrayList) {
            // The element type is not checked here; each entry is only cast to Reward when getView
            // reads it.
            rewards.addAll((ArrayList<InviteRewardRequest.Reward>) extra);
        }
        ListView rewardList = (ListView) findViewById(R.id.invitation_reward_listview);
        rewardList.setAdapter(new RewardAdapter());
    }

    /**
     * Inner and non-static, so it reads the activity's rewards and uses the activity for
     * inflating.
     */
    class RewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rewards.size();
        }

        @Override
        public Object getItem(int position) {
            return rewards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RewardViewHolder holder;
            // Only a new row inflates and looks up its four texts; a reused row takes its holder
            // from the tag.
            if (convertView == null) {
                holder = new RewardViewHolder();
                convertView = LayoutInflater.from(InvitationRewardActivity.this).inflate(R.layout.invitation_reward_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.reward_label);
                holder.value = (TextView) convertView.findViewById(R.id.reward_value);
                holder.invitee = (TextView) convertView.findViewById(R.id.reward_invitee);
                holder.time = (TextView) convertView.findViewById(R.id.reward_time);
                convertView.setTag(holder);
            } else {
                holder = (RewardViewHolder) convertView.getTag();
            }
            // All four values are shown as the reward gives them, with no formatting.
            InviteRewardRequest.Reward reward = rewards.get(position);
            holder.label.setText(reward.getLabel());
            holder.value.setText(reward.getValue());
            holder.invitee.setText(reward.getInviteeName());
            holder.time.setText(reward.getTime());
            return convertView;
        }
    }

    /**
     * Caches one row's four text views; it is kept as the row's tag.
     */
    class RewardViewHolder {
        TextView label;
        TextView value;
        TextView invitee;
        TextView time;
    }
}
