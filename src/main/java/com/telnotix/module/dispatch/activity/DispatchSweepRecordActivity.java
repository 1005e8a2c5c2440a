/*
 * Reads the scan records once from SweepRecordManager at creation and shows each one's first value
 * as its type and its second as its code. A tap hands that code to ActionRouter. The list is not
 * reloaded while the screen stays open.
 */
package com.telnotix.module.dispatch.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.StringTriple;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.other.manager.SweepRecordManager;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * What the courier's scanner has read, newest first as the record manager keeps it. A tap opens
 * the code again as the scanner did.
 */
public class DispatchSweepRecordActivity extends BaseActivity {
    private TelnoTixTopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispatch_act_sweep_record);
        topView = (TelnoTixTopView) findViewById(R.id.dispatch_sweep_topview);
        initTopView();

        // Final so the click listener can index it; the adapter uses the same list, so positions
        // match.
        final ArrayList<StringTriple> records = SweepRecordManager.getInstance(this).getRecords();
        ListView listView = (ListView) findViewById(R.id.dispatch_sweep_list);
        ErrorView nullView = (ErrorView) findViewById(R.id.dispatch_sweep_null);
        // Decided once here, because the records are not reloaded.
        nullView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

        // ArrayAdapter writes each item's toString into tv_sweep_code, which getView then
        // overwrites with the second value.
        listView.setAdapter(new ArrayAdapter<StringTriple>(this, R.layout.dispatch_item_sweep_record, R.id.tv_sweep_code, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass reuses convertView when it can, so only the texts are set here.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_sweep_type)).setText(getItem(position).getFirst());
                ((TextView) view.findViewById(R.id.tv_sweep_code)).setText(getItem(position).getSecond());
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added to this list, so the tapped position indexes records
                // directly.
                ActionRouter.getInstance().open(DispatchSweepRecordActivity.this, records.get(position).getSecond());
            }
        });
    }

    @Override
    public void initTopView() {
        topView.setTitleType(TelnoTixTopView.TitleType.TEXT);
        topView.setTitleText(R.string.dispatch_sweep_record_title);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with the same slide animation as the search screen.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }
}
