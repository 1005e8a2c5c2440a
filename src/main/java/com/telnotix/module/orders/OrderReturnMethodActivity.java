/*
 * Lists the ways an agreed return can be handed back, then opens the return form for the chosen
 * way. onCreate asks the presenter for the refund detail by "refund_sn". onApiResult fills the
 * list from that detail's return_way_list. A tap starts OrderCommodityReturnActivity with the
 * refund number and the way's code. A RESULT_OK from that form is passed on to this screen's
 * caller, and this screen closes.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 选择退货方式: the ways the shop takes the goods of an agreed return back (to the shop, by
 * express, picked up at home); picking one opens the return form for it. When the form is sent the
 * caller gets RESULT_OK.
 */
public class OrderReturnMethodActivity extends BaseActivity implements ApiResultCallback {

    private TelnoTixTopView topView;
    private ListView wayListView;
    /**
     * Way names in the same order as refundDetail.getReturn_way_list(), so a row's position picks
     * its way.
     */
    private final ArrayList<String> wayNames = new ArrayList<String>();
    private ArrayAdapter<String> wayAdapter;
    private OrderDetailPresenter presenter;
    private String refundSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_return_method);
        refundSn = getIntent().getStringExtra("refund_sn");

        topView = (TelnoTixTopView) findViewById(R.id.return_method_topview);
        topView.setTitleText(R.string.order_return_method);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wayListView = (ListView) findViewById(R.id.lv_return_method);
        wayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, wayNames);
        wayListView.setAdapter(wayAdapter);
        wayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderReturnMethodActivity.this, OrderCommodityReturnActivity.class);
                intent.putExtra("refund_sn", refundSn);
                // Reads the way list again at tap time; this only works while refundDetail still
                // holds the list the rows were built from.
                intent.putExtra("return_way_code", presenter.refundDetail.getReturn_way_list().get(position).getReturn_way_code());
                // Request code 110 is matched in onActivityResult.
                startActivityForResult(intent, 110);
            }
        });

        presenter = new OrderDetailPresenter(this);
        presenter.addResponseListener(this);
        presenter.getRefundDetail(refundSn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the form, or any other result, leaves this screen open so another way can
        // be chosen.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path == "refund/detail" && result.getSucceed() == 1) {
            wayNames.clear();
            // The list is rebuilt on each successful answer, so a repeated answer does not double
            // the rows.
            for (int i = 0; i < presenter.refundDetail.getReturn_way_list().size(); i++) {
                wayNames.add(presenter.refundDetail.getReturn_way_list().get(i).getReturn_way_name());
            }
            wayAdapter.notifyDataSetChanged();
        }
    }
}
