/*
 * Shows a picker docked at the bottom of the screen for the date and time slot of a home pickup
 * for a refund, and returns the chosen pair to the caller. onCreate reads the refund number and
 * the indices chosen earlier from the intent, then requests the refund detail. onApiResult takes
 * the return way whose code is "home" and fills the date and time lists from its expected pickup
 * data. Tapping a date only moves the highlight. Tapping a time marks that slot, puts the date
 * text, a "start-end" time text and both indices into a result intent, and finishes.
 * return_way_list is shared by all these callbacks and holds a freshly constructed object until
 * the reply replaces it.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.RETURN_WAY_LIST;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.module.orders.adapter.OrderRefundDateAdapter;
import com.telnotix.module.orders.adapter.OrderRefundTimeAdapter;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.meltarix.android.youcheng.R;

public class OrderShippingDateActivity extends BaseActivity implements ApiResultCallback {

    @BindView(R.id.lv_shipping_date)
    ListView lvShippingDate;
    @BindView(R.id.ll_shipping_date)
    LinearLayout llShippingDate;
    @BindView(R.id.lv_shipping_time)
    ListView lvShippingTime;
    @BindView(R.id.ll_shipping_time)
    LinearLayout llShippingTime;
    @BindView(R.id.iv_top_close)
    ImageView iv_top_close;

    private OrderRefundDateAdapter dateAdapter;
    private OrderRefundTimeAdapter timeAdapter;
    /**
     * These indices point into the dates and times lists. They start from the caller's date_id and
     * time_id extras, which default to 0, and are returned under the same keys.
     */
    private int dateIndex;
    private int timeIndex;
    private String refundSn;
    /**
     * onApiResult replaces this with the "home" entry. If no entry matches, this initial object
     * stays in use; if several match, the loop has no break, so the last one wins.
     */
    private RETURN_WAY_LIST return_way_list = new RETURN_WAY_LIST();
    private OrderDetailPresenter requestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shipping_date);
        // Docks the window at the bottom, full width and only as tall as its content.
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This must follow setContentView so the required views exist, and the listeners below use
        // these fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        refundSn = intent.getStringExtra("refund_sn");

        requestManager = new OrderDetailPresenter(this);
        requestManager.setCallback(this);
        // The reply is handled in onApiResult, which is where both lists get their adapters.
        requestManager.requestRefundDetail(refundSn);

        dateIndex = getIntent().getIntExtra("date_id", 0);
        timeIndex = getIntent().getIntExtra("time_id", 0);

        iv_top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvShippingDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight comes from the index given to the constructor, so a new adapter is
                // built rather than refreshing the old one. Picking a date does not close the
                // screen; only a time tap does.
                dateIndex = position;
                dateAdapter = new OrderRefundDateAdapter(OrderShippingDateActivity.this, return_way_list.getExpect_pickup_date().getDates(), dateIndex);
                lvShippingDate.setAdapter(dateAdapter);
            }
        });


        lvShippingTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every slot's selected flag so that only the tapped slot stays selected.
                // For example, tapping row 2 of 4 leaves rows 0, 1 and 3 unselected.
                for (int i = 0; i < return_way_list.getExpect_pickup_date().getTimes().size(); i++) {
                    (return_way_list.getExpect_pickup_date().getTimes().get(i)).setSelected(false);
                }
                timeIndex = position;
                (return_way_list.getExpect_pickup_date().getTimes().get(position)).setSelected(true);

                // timeAdapter is set in onApiResult, and the time list has no rows to tap before
                // that.
                timeAdapter.notifyDataSetChanged();

                Intent intent = new Intent();

                // The date sent is the item at the current dateIndex, so it is 0 or the incoming
                // date_id unless a date row was tapped first.
                intent.putExtra("date", return_way_list.getExpect_pickup_date().getDates().get(dateIndex));
                intent.putExtra("time", return_way_list.getExpect_pickup_date().getTimes().get(position).getStartTime() + "-" + return_way_list.getExpect_pickup_date().getTimes().get(position).getEndTime());
                intent.putExtra("date_id", dateIndex);
                intent.putExtra("time_id", timeIndex);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Any call to finish on this screen, from the close icon or from a picked slot, plays the
     * push-up animation pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path == "refund/detail") {
            // Scans the presenter's refund detail for code "home". A null return way code would
            // make equals throw here.
            for (int i = 0; i < requestManager.refundDetail.getReturn_way_list().size(); i++) {
                if ((requestManager.refundDetail.getReturn_way_list().get(i)).getReturn_way_code().equals("home")) {
                    return_way_list = requestManager.refundDetail.getReturn_way_list().get(i);
                }
            }

            DebugLog.log("===refund_detail=1=" + return_way_list.getExpect_pickup_date().getDates().size());
            dateAdapter = new OrderRefundDateAdapter(this, return_way_list.getExpect_pickup_date().getDates(), dateIndex);
            lvShippingDate.setAdapter(dateAdapter);

            // Resets every slot, then selects only the slot at timeIndex when it is in range. For
            // example, a time_id of 5 with 3 slots leaves no slot selected.
            for (int i = 0; i < return_way_list.getExpect_pickup_date().getTimes().size(); i++) {
                (return_way_list.getExpect_pickup_date().getTimes().get(i)).setSelected(false);
            }
            if (timeIndex < return_way_list.getExpect_pickup_date().getTimes().size()) {
                (return_way_list.getExpect_pickup_date().getTimes().get(timeIndex)).setSelected(true);
            }

            DebugLog.log("===refund_detail=2=" + return_way_list.getExpect_pickup_date().getDates().size());
            DebugLog.log("===refund_detail=2=" + timeIndex + "+" + return_way_list.getExpect_pickup_date().getDates().size());

            timeAdapter = new OrderRefundTimeAdapter(this, return_way_list.getExpect_pickup_date().getTimes());
            lvShippingTime.setAdapter(timeAdapter);
        }
    }
}
