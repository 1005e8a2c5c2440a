/*
 * Lets the user choose between a refund-only and a return request for one order, and lists that
 * order's existing refund records. onCreate reads the order id and a flag from the intent, starts
 * the refund load through OrderDetailPresenter, and wires the views. onApiResult then reads the
 * presenter's refundList. Either choice opens OrderRefundActivity for a result, and a RESULT_OK
 * from it closes this screen with RESULT_OK as well.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.OrderDetailPresenter;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.orders.adapter.OrderRefundQueryListAdapter;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

public class OrderRefundAndReturnActivity extends BaseActivity implements ApiResultCallback{

    @BindView(R.id.refund_retun_topview) TelnoTixTopView wrefund_retun_topview;
    @BindView(R.id.refund_only) LinearLayout refund_only;
    @BindView(R.id.returned_only) LinearLayout returned_only;
    @BindView(R.id.query_list) ListView query_list;
    @BindView(R.id.order_jindu) TextView order_jindu;

    /**
     * Read as an int but sent on as a string, both to the loader and to OrderRefundActivity; a
     * missing extra gives 0, which is sent as "0".
     */
    private int orderId;
    /**
     * Not used here beyond passing it unchanged to OrderRefundActivity.
     */
    private int flag;
    private OrderDetailPresenter presenter;
    private OrderRefundQueryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_refund_and_return_view);
        ButterKnife.bind(this);

		orderId = getIntent().getIntExtra("order_id", 0);
        flag = getIntent().getIntExtra("flag", 0);

        presenter = new OrderDetailPresenter(this);
        presenter.setCallback(this);

        // The load starts before initViews. The views onApiResult touches, order_jindu and
        // query_list, are already bound by ButterKnife.bind above.
        presenter.loadRefunds(orderId + "",false);

        initViews();
    }

    public void initViews(){
        wrefund_retun_topview.setTitleText(resources.getString(R.string.order_service_refund));
        wrefund_retun_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        wrefund_retun_topview
                .setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });

        refund_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both panels open the same screen with the same order id and flag; only
                // refund_type differs, "refund" here and "return" below.
                Intent intent=new Intent(OrderRefundAndReturnActivity.this,OrderRefundActivity.class);
                intent.putExtra("order_id", orderId +"");
                intent.putExtra("flag",flag);
                intent.putExtra("refund_type","refund");
                // Request code 110 is the one matched in onActivityResult.
                startActivityForResult(intent, 110);
            }
        });

        returned_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(OrderRefundAndReturnActivity.this,OrderRefundActivity.class);
                intent.putExtra("order_id", orderId +"");
                intent.putExtra("flag",flag);
                intent.putExtra("refund_type","return");
                startActivityForResult(intent, 110);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (requestCode == 110 && resultCode == RESULT_OK){
            // Passes success back to the caller with an empty intent, then closes this screen.
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if (path == "refund/list") {
            if (result.getSucceed() == 1) {

                LogUtil.d("===reasons_list==" + presenter.refundList.size());
                // The progress label is shown only when at least one refund record exists; the
                // adapter is set either way, so an empty list just shows no rows.
                if (presenter.refundList.size() > 0) {
                    order_jindu.setVisibility(View.VISIBLE);
                } else{
                    order_jindu.setVisibility(View.GONE);
                }
                adapter = new OrderRefundQueryListAdapter(this, presenter.refundList);
                query_list.setAdapter(adapter);
            } else {
                // On failure, the error description appears in a centred toast and the list is
                // left unchanged.
                MessageToast mToast = new MessageToast(this,result.getErrorDesc());
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }

}
