/*
 * Loads the comment state of one order through CommentHelper and lists goods still to comment on,
 * followed by goods already commented, in one list. The two buttons open the comment form or the
 * comment view, and each passes on the order id and the seller name this screen was started with.
 * After a comment is sent, the screen reloads and marks its own result OK. The visibility of the
 * buttons and of the done text follows the two lists from the helper.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CommentHelper;
import com.telnotix.base.request.CommentHelper.CommentGoods;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.orders.adapter.OrderCommentedAdapter;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 评价商品列表: the goods of one order with what is left to comment on. "发表评价" opens the comment
 * form for the goods not yet commented, "查看评价" the comments already made. Once a comment is
 * sent the list reloads and the caller gets RESULT_OK, so it reloads the order too.
 */
public class OrderDetailCommentListActivity extends BaseActivity implements ApiResultCallback {

    private TelnoTixTopView topView;
    private ListView goodsListView;
    private TextView createView;
    private TextView commentedView;
    private TextView emptyView;
    private CommentHelper commentHelper;
    /**
     * Shared with goodsAdapter by reference, so it is refilled in place and never replaced.
     */
    private final ArrayList<CommentGoods> allGoods = new ArrayList<CommentGoods>();
    private OrderCommentedAdapter goodsAdapter;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_comment_list);
        orderId = getIntent().getStringExtra("order_id");

        topView = (TelnoTixTopView) findViewById(R.id.order_comment_list_topview);
        topView.setTitleText(R.string.create_comment);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goodsListView = (ListView) findViewById(R.id.lv_order_comment_goods);
        createView = (TextView) findViewById(R.id.tv_order_comment_create);
        commentedView = (TextView) findViewById(R.id.tv_order_comment_look);
        emptyView = (TextView) findViewById(R.id.tv_order_comment_done);
        goodsAdapter = new OrderCommentedAdapter(this, allGoods);
        goodsListView.setAdapter(goodsAdapter);

        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailCommentListActivity.this, OrderCommentCreateActivity.class);
                intent.putExtra("order_id", orderId);
                // The seller name is taken from this screen's own intent and passed through
                // unchanged.
                intent.putExtra("seller_name", getIntent().getStringExtra("seller_name"));
                // Request code 1 is what onActivityResult checks to reload after a comment is
                // sent.
                startActivityForResult(intent, 1);
            }
        });
        commentedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailCommentListActivity.this, OrderCommentedActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("seller_name", getIntent().getStringExtra("seller_name"));
                // Opened without a result, because viewing comments changes nothing here.
                startActivity(intent);
            }
        });

        commentHelper = new CommentHelper(this);
        commentHelper.setCallback(this);
        commentHelper.loadOrderComment(NumberUtils.parseInt(orderId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The result is set as soon as one comment succeeds, so the caller learns of it
            // whenever this screen closes, even after more visits to the form.
            setResult(RESULT_OK);
            commentHelper.loadOrderComment(NumberUtils.parseInt(orderId));
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path == "order/comment" && result.getSucceed() == 1) {
            // Clearing first makes each reload rebuild the list, so goods are never doubled. Goods
            // still to comment on come first and commented goods follow.
            allGoods.clear();
            allGoods.addAll(commentHelper.goodsList);
            allGoods.addAll(commentHelper.commentedGoods);
            goodsAdapter.notifyDataSetChanged();
            // The create button shows only while goods remain to comment on. The done text shows
            // exactly when none remain. For example, 0 pending and 2 commented goods hide create,
            // show the view button, and show the done text.
            createView.setVisibility(commentHelper.goodsList.isEmpty() ? View.GONE : View.VISIBLE);
            commentedView.setVisibility(commentHelper.commentedGoods.isEmpty() ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(commentHelper.goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
