/*
 * Lists the payment methods passed in by the caller and records the tapped one in shared
 * preferences before closing. The chosen method is not put in the result intent, so after
 * RESULT_OK the caller has to read it back from the preference.
 */
package com.telnotix.module.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.PAYMENT;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopping.adapter.PaymentAdapter;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 选择支付方式：列出 "payment" 传来的支付方式，选中的一项存为 "payment"/"payment"，返回 RESULT_OK。
 */
public class PaymentActivity extends BaseActivity {

    /**
     * Backs the adapter and holds the extra's items; a missing extra just shows an empty list.
     */
    private ArrayList<PAYMENT> payments = new ArrayList<PAYMENT>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment);

        TelnoTixTopView paymentTopView = (TelnoTixTopView) findViewById(R.id.payment_topview);
        paymentTopView.setTitleText(R.string.payment_title);
        paymentTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        paymentTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cast assumes the caller put an ArrayList of PAYMENT under "payment"; null leaves the
        // list empty.
        ArrayList<PAYMENT> list = (ArrayList<PAYMENT>) getIntent().getSerializableExtra("payment");
        if (list != null) {
            payments.addAll(list);
        }
        ListView listView = (ListView) findViewById(R.id.payment_list);
        listView.setAdapter(new PaymentAdapter(this, payments));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes payments directly, which matches the adapter's rows as long as
                // the list has no header views.
                SharedPrefsUtils.putObject(PaymentActivity.this, "payment", "payment", payments.get(position));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
