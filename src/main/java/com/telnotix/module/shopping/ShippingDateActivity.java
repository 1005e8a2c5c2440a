/*
 * Lets the user pick a delivery date and then one time slot of that date. onCreate copies the
 * SHIPPINGDATE list, finds the earlier choice from the isSelect flags, and calls showOptions.
 * showOptions redraws both rows of options from dateId and timeId after each tap. The submit
 * button writes the final choice back into every flag and returns the whole list with the two
 * indexes.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.SHIPPINGDATE;
import com.telnotix.base.model.TIME;
import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 送货时间：先选日期，再选该日期的时间段。
 * Extra "shipping_date" (ArrayList of SHIPPINGDATE). Returns the list with the choice marked
 * (isSelect), "date_id" and "time_id", RESULT_OK.
 */
public class ShippingDateActivity extends BaseActivity {

    private ArrayList<SHIPPINGDATE> dates = new ArrayList<SHIPPINGDATE>();
    /**
     * Index into dates; it is 0 when nothing was selected before, including when the list is
     * empty.
     */
    private int dateId = 0;
    /**
     * Index into the chosen date's times; it is reset to 0 whenever another date is picked.
     */
    private int timeId = 0;
    private LinearLayout dateGroup;
    private LinearLayout timeGroup;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkout_shipping_date);

        TelnoTixTopView dateTopView = (TelnoTixTopView) findViewById(R.id.shipping_date_topview);
        dateTopView.setTitleText(R.string.shipping_date_title);
        dateTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        dateTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayList<SHIPPINGDATE> list = (ArrayList<SHIPPINGDATE>) getIntent().getSerializableExtra("shipping_date");
        if (list != null) {
            dates.addAll(list);
        }
        // 之前选过的日期和时间段
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isSelect()) {
                dateId = i;
                for (int j = 0; j < dates.get(i).getTime().size(); j++) {
                    if (dates.get(i).getTime().get(j).isSelect()) {
                        timeId = j;
                    }
                }
            }
        }
        dateGroup = (LinearLayout) findViewById(R.id.shipping_date_days);
        timeGroup = (LinearLayout) findViewById(R.id.shipping_date_times);
        showOptions();

        findViewById(R.id.shipping_date_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no dates there is nothing to choose, so the screen closes without setting a
                // result.
                if (dates.isEmpty()) {
                    finish();
                    return;
                }
                // Every flag is rewritten, not only the new ones, so the returned list marks at
                // most one date and one slot. When the chosen date has no slots, no slot is
                // marked.
                for (int i = 0; i < dates.size(); i++) {
                    dates.get(i).setIsSelect(i == dateId);
                    for (int j = 0; j < dates.get(i).getTime().size(); j++) {
                        dates.get(i).getTime().get(j).setIsSelect(i == dateId && j == timeId);
                    }
                }
                Intent data = new Intent();
                data.putExtra("shipping_date", dates);
                data.putExtra("date_id", dateId);
                data.putExtra("time_id", timeId);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void showOptions() {
        LayoutInflater inflater = LayoutInflater.from(this);
        dateGroup.removeAllViews();
        for (int i = 0; i < dates.size(); i++) {
            final int index = i;
            dateGroup.addView(option(inflater, dateGroup, dates.get(i).getDate(), i == dateId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the date that is already chosen does nothing, so its slot choice is
                    // kept.
                    if (dateId != index) {
                        dateId = index;
                        timeId = 0;
                        showOptions();
                    }
                }
            }));
        }
        timeGroup.removeAllViews();
        // Covers the empty list, where dateId 0 has no date to read slots from.
        if (dateId < dates.size()) {
            ArrayList<TIME> times = dates.get(dateId).getTime();
            for (int j = 0; j < times.size(); j++) {
                final int index = j;
                timeGroup.addView(option(inflater, timeGroup, times.get(j).getStart_time() + "-" + times.get(j).getEnd_time(),
                        j == timeId, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timeId = index;
                                showOptions();
                            }
                        }));
            }
        }
    }

    /**
     * Works like the row builder on the invoice screen: the row is inflated without attaching it,
     * and the selected state on the name view marks the choice.
     */
    private View option(LayoutInflater inflater, LinearLayout parent, String text, boolean selected, View.OnClickListener click) {
        View row = inflater.inflate(R.layout.item_choose_option, parent, false);
        TextView name = (TextView) row.findViewById(R.id.choose_option_name);
        name.setText(text);
        name.setSelected(selected);
        row.setOnClickListener(click);
        return row;
    }
}
