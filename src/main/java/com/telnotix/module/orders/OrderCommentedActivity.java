/*
 * Shows the comments already left on an order's goods, read-only. onCreate reads the order id and
 * seller name from the intent and builds a list header holding the seller name and two locked
 * rating bars. It then asks CommentHelper for the order's comment data. A successful
 * "order/comment" response fills both ratings and sets an adapter over the commented goods.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CommentHelper;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.orders.adapter.OrderCommentedAdapter;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

/**
 * 查看已评论
 */
public class OrderCommentedActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.order_comment_topview)
    TelnoTixTopView orderCommentTopview;
    @BindView(R.id.lv_comment_goods)
    ListView lvCommentGoods;

    /**
     * Parsed from the "order_id" extra with NumberUtils.parseInt before the load request.
     */
    private int orderId;
    private String sellerName;
    private TextView storeNameView;
    private TextView commentTitleView;
    private RatingBar speedRatingBar;
    private RatingBar serviceRatingBar;
    private OrderCommentedAdapter commentedAdapter;
    private CommentHelper commentHelper;
    private LinearLayout headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_commented);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        commentHelper = new CommentHelper(this);
        commentHelper.setCallback(this);

        // sellerName may be null when the extra is missing, which leaves the header's name text
        // empty.
        orderId = NumberUtils.parseInt(intent.getStringExtra("order_id"));
        sellerName = intent.getStringExtra("seller_name");

        initViews();
        // Runs after initViews, because the response writes into the header's rating bars.
        commentHelper.loadOrderComment(orderId);
    }

    public void initViews() {
        orderCommentTopview.setTitleText(R.string.look_commented);
        orderCommentTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        orderCommentTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reuses the comment-entry header layout, changing its title and locking the bars.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_order_comment_head, null);
        storeNameView = ButterKnife.findById(headerView, R.id.tv_seller_name);
        commentTitleView = ButterKnife.findById(headerView, R.id.tv_comment_title);
        commentTitleView.setText(context.getString(R.string.comment_goods_commented));
        speedRatingBar = ButterKnife.findById(headerView, R.id.ratingbar_send_speed);
        // Indicator mode makes the bars display-only, so the stored scores cannot be changed here.
        speedRatingBar.setIsIndicator(true);
        serviceRatingBar = ButterKnife.findById(headerView, R.id.ratingbar_send_service);
        serviceRatingBar.setIsIndicator(true);

        storeNameView.setText(sellerName);

        // The header is added before the adapter is set in onApiResult, which older ListView
        // versions require.
        lvCommentGoods.addHeaderView(headerView);

    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path.equals("order/comment")) {
            if (result.getSucceed() == 1) {
                // Unlike the create screen, both scores are applied unconditionally, so a zero
                // score shows as an empty bar.
                speedRatingBar.setRating(NumberUtils.parseFloat("" + commentHelper.scores.getSpeed()));
                serviceRatingBar.setRating(NumberUtils.parseFloat("" + commentHelper.scores.getService()));

                // The list shows commentHelper.commentedGoods, not the goodsList used for entering
                // new comments.
                commentedAdapter = new OrderCommentedAdapter(this, commentHelper.commentedGoods);
                lvCommentGoods.setAdapter(commentedAdapter);
            }
        }
    }

}
