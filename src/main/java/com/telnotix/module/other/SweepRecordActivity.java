/*
 * Shows the scan history, read once from SweepRecordManager when the screen is created. The empty
 * notice is visible only when that list has no records. Each row shows a record's first value as
 * its type and its second value as the scanned content. A tap passes the second value as the "url"
 * extra to WebViewActivity, and the back arrow finishes the screen with a slide animation.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.StringTriple;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.telnotix.module.other.manager.SweepRecordManager;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 扫码历史：扫过的码，新的在前；点一条像扫码时一样用内置网页打开。
 */
public class SweepRecordActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The layout inflated in onCreate takes its resources from the context that
        // LocaleUtils.setLocale returns, so this wrapping has to happen before onCreate.
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sweep_record);

        TelnoTixTopView sweepTopView = (TelnoTixTopView) findViewById(R.id.sweep_record_topview);
        sweepTopView.setTitleText(R.string.sweep_history);
        sweepTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        sweepTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // getRecords hands back a new ArrayList, so this list stays fixed while the screen is open
        // even if a scan is added meanwhile. The adapter and the click listener share this one
        // list, so a row position always indexes the same record.
        final ArrayList<StringTriple> records = SweepRecordManager.getInstance(this).getRecords();
        findViewById(R.id.sweep_record_null).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) findViewById(R.id.lv_sweep_record);
        // ArrayAdapter already puts the item's toString into tv_sweep_record_code. The getView
        // override then writes both text views from the record's fields.
        listView.setAdapter(new ArrayAdapter<StringTriple>(this, R.layout.item_sweep_record, R.id.tv_sweep_record_code, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_sweep_record_type)).setText(getItem(position).getFirst());
                ((TextView) view.findViewById(R.id.tv_sweep_record_code)).setText(getItem(position).getSecond());
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SweepRecordActivity.this, WebViewActivity.class);
                // Whatever was scanned is passed on as the page to open. WebViewActivity loads
                // nothing only when this value is empty.
                intent.putExtra("url", records.get(position).getSecond());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }
}
