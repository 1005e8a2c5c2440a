/*
 * Home section for promoted goods. It inflates a header with a horizontal RecyclerView and a
 * "more" link that opens OtherGoodsListActivity with type "promotion". A Handler refreshes each
 * item's remaining promotion time when it gets message 1. It uses lastTime as the current clock,
 * advances it with CountdownUtil.nextTime, and sets allEnded when every item has ended.
 * removeHeader detaches the header from a ListView only while headerAdded is true.
 */
package com.telnotix.module.home.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.FlashSaleGoods;
import com.telnotix.module.goods.OtherGoodsListActivity;
import com.telnotix.module.home.adapter.PromoteGoodsAdapter;
import com.telnotix.utils.CountdownUtil;
import com.meltarix.android.youcheng.R;

/**
 * 促销商品
 */
public class PromoteGoodsSection extends HomeSection<FlashSaleGoods>{

    private LinearLayout headerLayout;
    private LinearLayout promoteLayout;
    private RecyclerView goodsList;
    private TextView moreText;

    private PromoteGoodsAdapter adapter;

    private boolean headerAdded;
    private String lastTime;

    /**
     * Both default to empty until the constructor loads the localized strings that CountdownUtil
     * uses to build the countdown text.
     */
    private String notifyLeft = "";
    private String notifyDay = "";

    public PromoteGoodsSection(Activity activity){
        super(activity);
        Resources resources = activity.getResources();
        notifyLeft = resources.getString(R.string.promotion_notify_left);
        notifyDay = resources.getString(R.string.promotion_notify_day);
    }

    @Override
    protected void initView(){
        super.initView();
        // Inflated with no parent because the layout is attached later as a ListView header.
        headerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_promote_goods, null);
        promoteLayout = (LinearLayout)headerLayout.findViewById(R.id.ll_promote_goods);
        goodsList = (RecyclerView)headerLayout.findViewById(R.id.rlv_promote_goods);
        moreText = (TextView)headerLayout.findViewById(R.id.tv_promote_goods_more);

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OtherGoodsListActivity.class);
                intent.putExtra("type", "promotion");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Horizontal orientation makes the promoted goods scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(linearLayoutManager);
    }

    public void removeHeader(ListView list){
        // The flag keeps this from removing a header that is not currently attached.
        if (headerAdded) {
            list.removeHeaderView(headerLayout);
            headerAdded = false;
        }
    }


    private boolean allEnded = false;
    // 刷新各商品的促销倒计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 triggers a refresh; other messages are ignored.
            if (msg.what == 1) {
                int ended = 0;
                for (int i = 0; i < items.size(); i++) {
                    // Every item in one pass is measured against the same lastTime.
                    String time = CountdownUtil.getRemainTime(lastTime, items.get(i).getPromoteEndDate(), notifyLeft, notifyDay);
                    // A result of "0" means the promotion is over, and the text is replaced with
                    // the ended label.
                    if(time.equals("0")){
                        ended++;
                        time = "活动已结束";
                    }
                    items.get(i).setRaminTime(time);
                }

                // With an empty items list, ended and size are both 0, so allEnded becomes true.
                if (ended == items.size()) {
                    allEnded = true;
                }
                // lastTime is advanced after the loop, so the next message computes every
                // countdown one step later.
                lastTime = CountdownUtil.nextTime(lastTime);

                // Refreshes every row so each one shows its new remaining time.
                adapter.notifyDataSetChanged();
            }
        }
    };
}
