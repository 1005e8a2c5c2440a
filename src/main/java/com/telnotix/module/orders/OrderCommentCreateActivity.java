/*
 * Lets a user rate a seller's delivery speed and service and comment on each goods item of an
 * order, sending one comment request at a time. onCreate asks CommentHelper for the order's
 * comment data. On success it locks any scores already given and installs the goods adapter, which
 * makes submitting possible. A submit collects the goods indexes to send and posts the first. Each
 * "comment/create" response then posts the next, until all are accepted and the screen finishes
 * with RESULT_OK. A failure stops the chain and shows the server message. Accepted indexes
 * persist, so a later tap resends only the goods still pending.
 */
package com.telnotix.module.orders;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CommentHelper;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.orders.adapter.OrderCommentAdapter;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 订单商品评论
 */
public class OrderCommentCreateActivity extends BaseActivity implements ApiResultCallback {
    @BindView(R.id.order_comment_topview)
    TelnoTixTopView orderCommentTopview;
    @BindView(R.id.lv_comment_goods)
    ListView lvCommentGoods;
    @BindView(R.id.comment_checkbox)
    Button commentCheckbox;
    @BindView(R.id.comment_send)
    TextView commentSend;

    /**
     * Scores are read once per submit and reused for every chained request of that submit.
     */
    private int speedScore;
    private int serviceScore;

    private int orderId;
    private String sellerName;
    private String userName;
    private TextView storeNameView;
    private RatingBar speedRatingBar;
    private RatingBar serviceRatingBar;
    private OrderCommentAdapter commentAdapter;
    private CommentHelper commentHelper;
    private LinearLayout headerView;

    /**
     * commentCount is the number of pending goods for this submit; commentIndex is the position in
     * pendingIndexes of the request in flight.
     */
    private int commentCount;
    private int commentIndex;
    /**
     * Set while a chain is running, so extra taps on send are ignored until it ends or fails.
     */
    private boolean submitting;
    private ArrayList<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Holds adapter indexes whose comment the server has accepted, across submits.
     */
    private ArrayList<Integer> acceptedIndexes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_comment_create);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        commentHelper = new CommentHelper(this);
        commentHelper.setCallback(this);

        orderId = NumberUtils.parseInt(intent.getStringExtra("order_id"));
        sellerName = intent.getStringExtra("seller_name");

        // userName stays null when there is no user or the user id is empty, and is sent that way
        // with each comment.
        if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
            userName = userManager.getUser().getName();
        }

        initViews();
        // The response writes into the rating bars, so it is requested only after initViews has
        // created them.
        commentHelper.loadOrderComment(orderId);
    }

    public void initViews() {
        orderCommentTopview.setTitleText(R.string.create_comment);
        orderCommentTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        orderCommentTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header is inflated without a parent and then added to the list.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_order_comment_head, null);
        storeNameView = ButterKnife.findById(headerView, R.id.tv_seller_name);
        speedRatingBar = ButterKnife.findById(headerView, R.id.ratingbar_send_speed);
        serviceRatingBar = ButterKnife.findById(headerView, R.id.ratingbar_send_service);

        storeNameView.setText(sellerName);

        // The header is added before the adapter is set (in onApiResult), which older ListView
        // versions require.
        lvCommentGoods.addHeaderView(headerView);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void submitComments() {
        // Submits do nothing until the goods adapter exists and while a chain is already running.
        if (commentAdapter == null || submitting) {
            return;
        }
        // The int cast truncates ratings. For example, 3.5 stars is sent as 3, and 0.5 stars
        // becomes 0 and triggers the prompt below.
        speedScore = (int) speedRatingBar.getRating();
        serviceScore = (int) serviceRatingBar.getRating();
        if (speedScore == 0 || serviceScore == 0) {

            MessageToast toast = new MessageToast(this, R.string.comment_seller_null);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else {

            // Requires commentAdapter, which is set only after order/comment has succeeded. Only
            // goods whose getNumber() is above zero and not yet accepted are collected.
            pendingIndexes.clear();
            for (int i = 0; i < commentAdapter.items.size(); i++) {
                if (commentAdapter.items.get(i).getNumber() > 0 && !acceptedIndexes.contains(i)) {
                    pendingIndexes.add(i);
                }
            }
            // For example, with five goods where items 0, 2 and 3 have a number above zero and 2
            // is already accepted, pendingIndexes is [0, 3] and commentCount is 2.
            commentCount = pendingIndexes.size();
            commentIndex = 0;
            if (commentCount > 0) {
                submitting = true;
                commentHelper.submitComment(commentAdapter.items.get(pendingIndexes.get(commentIndex)).getGoodsId(), "goods", orderId, userName, commentAdapter.items.get(pendingIndexes.get(commentIndex)).getGoodsName(),
                        commentAdapter.items.get(pendingIndexes.get(commentIndex)).getNumber(), serviceScore, speedScore);
            } else {
                // Shown when no goods qualify, including when every qualifying item was already
                // accepted.
                MessageToast toast = new MessageToast(this, R.string.comment_goods_null);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path.equals("comment/create")) {
            // The index moves first, so commentIndex - 1 identifies the item this response answers
            // and commentIndex the next one to send.
            commentIndex++;
            // A success counts only while a chain is running; otherwise the response falls to the
            // error branch.
            if (result.getSucceed() == 1 && submitting == true) {
                acceptedIndexes.add(pendingIndexes.get(commentIndex - 1));
                // Continuing the [0, 3] example: the first success records 0 and sends item 3, and
                // the second records 3 and reaches the finish branch.
                if (commentIndex < commentCount) {
                    commentHelper.submitComment(commentAdapter.items.get(pendingIndexes.get(commentIndex)).getGoodsId(),
                            "goods", orderId, userName, commentAdapter.items.get(pendingIndexes.get(commentIndex)).getGoodsName(), commentAdapter.items.get(pendingIndexes.get(commentIndex)).getNumber(), serviceScore, speedScore);
                } else {

                    MessageToast toast = new MessageToast(this, R.string.comment_create_succeed);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // RESULT_OK tells the caller that every pending comment was accepted.
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                // Clearing the flag ends the chain and re-enables the send button. A retry
                // rebuilds pendingIndexes without the accepted items.
                submitting = false;
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (path.equals("order/comment")) {
            if (result.getSucceed() == 1) {
                // A positive score means the seller was already rated; the bar shows it and
                // becomes read-only.
                if (commentHelper.scores.getSpeed() > 0) {
                    // The int score is turned into a float by parsing its string form.
                    speedRatingBar.setRating(NumberUtils.parseFloat("" + commentHelper.scores.getSpeed()));
                    speedRatingBar.setIsIndicator(true);
                }

                if (commentHelper.scores.getService() > 0) {
                    serviceRatingBar.setRating(NumberUtils.parseFloat("" + commentHelper.scores.getService()));
                    serviceRatingBar.setIsIndicator(true);
                }

                // Creating the adapter is what enables submitComments.
                commentAdapter = new OrderCommentAdapter(this, commentHelper.goodsList);
                lvCommentGoods.setAdapter(commentAdapter);
            }
        }
    }

    /**
     * Bound to the send button by the view binder, which debounces taps.
     */
    @OnClick(R.id.comment_send)
    public void onClick() {
        submitComments();
    }
}
