/*
 * Collects the invoice choices for checkout: one invoice type, one content line, a payee and a tax
 * code. onCreate parses the type and content lists from the JSON extra, picks the indexes that
 * match the caller's current values, fills the two text fields, and draws the option rows through
 * showOptions. Tapping a row changes typeIndex or contentIndex and redraws both groups. The submit
 * button turns the indexes and fields into result extras, and the none button returns every field
 * empty with a zero rate.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.InvoiceContent;
import com.telnotix.base.model.InvoiceType;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票信息：发票类型、发票内容、抬头（空为个人）和税号。
 * Extras: "payment" (the check-order reply's data with inv_type_list and inv_content_list) and the
 * current inv_type, inv_content, inv_payee, inv_code. Returns those four and inv_type_rate (the
 * type's tax rate in percent); "不需要发票" returns them empty.
 */
public class InvoiceActivity extends BaseActivity {

    /**
     * Filled once in onCreate; typeIndex points into this list, or is -1 when the list is empty.
     */
    private final ArrayList<InvoiceType> types = new ArrayList<InvoiceType>();
    private final ArrayList<InvoiceContent> contents = new ArrayList<InvoiceContent>();
    /**
     * -1 means no type is available; the submit handler then returns an empty type and a rate of
     * "0".
     */
    private int typeIndex = -1;
    /**
     * Follows the same rule as typeIndex, applied to contents.
     */
    private int contentIndex = -1;
    private LinearLayout typeGroup;
    private LinearLayout contentGroup;
    private EditText payeeInput;
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice);

        TelnoTixTopView invoiceTopView = (TelnoTixTopView) findViewById(R.id.invoice_topview);
        invoiceTopView.setTitleText(R.string.invoice_title);
        invoiceTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        invoiceTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A null "payment" extra or bad JSON ends parsing in the catch, and items added before the
        // failure are kept. An absent array leaves its list empty.
        try {
            JSONObject data = new JSONObject(intent.getStringExtra("payment"));
            JSONArray typeArray = data.optJSONArray("inv_type_list");
            for (int i = 0; typeArray != null && i < typeArray.length(); i++) {
                types.add(InvoiceType.fromJson(typeArray.optJSONObject(i)));
            }
            JSONArray contentArray = data.optJSONArray("inv_content_list");
            for (int i = 0; contentArray != null && i < contentArray.length(); i++) {
                contents.add(InvoiceContent.fromJson(contentArray.optJSONObject(i)));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // 已选的类型和内容，没有时默认第一项
        typeIndex = types.isEmpty() ? -1 : 0;
        // Each type's value is compared with the extra. A null extra matches nothing, so the
        // default of 0 stays. When two types share the value, the later one wins because the loop
        // does not stop.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getValue().equals(intent.getStringExtra("inv_type"))) {
                typeIndex = i;
            }
        }
        contentIndex = contents.isEmpty() ? -1 : 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getValue().equals(intent.getStringExtra("inv_content"))) {
                contentIndex = i;
            }
        }

        typeGroup = (LinearLayout) findViewById(R.id.invoice_types);
        contentGroup = (LinearLayout) findViewById(R.id.invoice_contents);
        payeeInput = (EditText) findViewById(R.id.invoice_payee);
        codeInput = (EditText) findViewById(R.id.invoice_code);
        // These null checks keep the layout's own field text when the caller passes nothing.
        if (intent.getStringExtra("inv_payee") != null) {
            payeeInput.setText(intent.getStringExtra("inv_payee"));
        }
        if (intent.getStringExtra("inv_code") != null) {
            codeInput.setText(intent.getStringExtra("inv_code"));
        }
        showOptions();

        findViewById(R.id.invoice_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payee = payeeInput.getText().toString().trim();
                Intent data = new Intent();
                data.putExtra("inv_type", typeIndex < 0 ? "" : types.get(typeIndex).getValue());
                // The rate comes from the chosen InvoiceType, and is "0" when no type exists.
                data.putExtra("inv_type_rate", typeIndex < 0 ? "0" : types.get(typeIndex).getRate());
                data.putExtra("inv_content", contentIndex < 0 ? "" : contents.get(contentIndex).getValue());
                // A blank payee is replaced by the personal-title string, so this button never
                // returns an empty inv_payee.
                data.putExtra("inv_payee", TextUtils.isEmpty(payee) ? getString(R.string.invoice_personal) : payee);
                data.putExtra("inv_code", codeInput.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.invoice_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Clearing every field, including the rate, returns a result with no invoice
                // chosen.
                data.putExtra("inv_type", "");
                data.putExtra("inv_type_rate", "0");
                data.putExtra("inv_content", "");
                data.putExtra("inv_payee", "");
                data.putExtra("inv_code", "");
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** One row per type and per content; the chosen one of each is shown selected. */
    private void showOptions() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both groups are emptied and rebuilt on every selection, so each row's selected flag
        // follows typeIndex and contentIndex without keeping old views. Example: tapping the third
        // type sets typeIndex to 2 and redraws, and afterwards only that row is selected.
        typeGroup.removeAllViews();
        for (int i = 0; i < types.size(); i++) {
            // index is copied into a final local so that each row's listener keeps its own
            // position.
            final int index = i;
            typeGroup.addView(option(inflater, typeGroup, types.get(i).getValue(), i == typeIndex, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeIndex = index;
                    showOptions();
                }
            }));
        }
        contentGroup.removeAllViews();
        for (int i = 0; i < contents.size(); i++) {
            final int index = i;
            contentGroup.addView(option(inflater, contentGroup, contents.get(i).getValue(), i == contentIndex, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentIndex = index;
                    showOptions();
                }
            }));
        }
    }

    /**
     * Builds one option row. Inflating against parent with attachToRoot false gives the row the
     * parent's layout params but leaves adding it to the caller. The selected state on the name
     * view is what marks the chosen row.
     */
    private View option(LayoutInflater inflater, ViewGroup parent, String text, boolean selected, View.OnClickListener click) {
        View row = inflater.inflate(R.layout.item_choose_option, parent, false);
        TextView name = (TextView) row.findViewById(R.id.choose_option_name);
        name.setText(text);
        name.setSelected(selected);
        row.setOnClickListener(click);
        return row;
    }
}
