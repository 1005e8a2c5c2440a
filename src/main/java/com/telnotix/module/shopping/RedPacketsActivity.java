/*
 * Lets the user pick one bonus from a list passed in the intent and returns the choice to the
 * caller. onCreate copies the list, shows either the list or an empty page, and presets a
 * selection: first the first bonus worth less than goods_price, then, if a valid position was
 * passed, that row's bonus. The adapter reports taps through onBonusSelected, which keeps
 * selectedBonus and selectedPosition in step. The submit button returns them as a JSON string and
 * an index.
 */
package com.telnotix.module.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.BONUS;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopping.adapter.BonusAdapter;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONException;

public class RedPacketsActivity extends BaseActivity implements BonusAdapter.OnBonusSelectedListener {

    private ImageView backButton;
    /**
     * Filled from the intent, so the adapter gets a list even when the extra is missing.
     */
    ArrayList<BONUS> bonuses = new ArrayList<>();
    XListView listView;
    private BonusAdapter bonusAdapter;
    private TextView submitButton;
    BONUS selectedBonus = null;
    /**
     * -1 means no row is chosen; submit returns it as it stands.
     */
    private int selectedPosition = -1;
    private FrameLayout nullPager;
    private ImageView errorImage;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_red_packets);

        backButton = (ImageView) findViewById(R.id.red_papaer_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        errorImage = (ImageView) findViewById(R.id.error_image);
        errorImage.setBackgroundResource(R.drawable.icon_null_normal);
        
        nullPager = (FrameLayout) findViewById(R.id.null_pager);
        listView = (XListView) findViewById(R.id.red_packet_list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        Intent intent = getIntent();
        // A missing extra leaves bonuses empty.
        ArrayList<BONUS> list = (ArrayList<BONUS>) intent.getSerializableExtra("bonus");

        if (list != null) {
            bonuses.addAll(list);
        }

        selectedPosition = intent.getIntExtra("position", -1);

        // The adapter gets goods_price (0 when absent) and the passed-in position.
        bonusAdapter = new BonusAdapter(this, bonuses, intent.getFloatExtra("goods_price", 0), selectedPosition);
        bonusAdapter.setListener(this);
        // An empty list shows the empty page, and the next check hides submit, so no result can be
        // returned.
        if (bonuses.size() > 0) {
            listView.setAdapter(bonusAdapter);
            listView.setVisibility(View.VISIBLE);
            nullPager.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            nullPager.setVisibility(View.VISIBLE);
        }

        submitButton = (TextView) findViewById(R.id.red_papaer_submit);
        if (bonuses.size() == 0) {
            submitButton.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A bonus is returned only when both it and a position are set. Otherwise an
                    // empty string goes back with the current position, which may be -1. Both
                    // cases return RESULT_OK.
                    if (selectedBonus != null && selectedPosition != -1) {
                        Intent data = new Intent();
                        data.putExtra("bonus", selectedBonus.toJson().toString());
                        data.putExtra("position", selectedPosition);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        Intent data = new Intent();
                        data.putExtra("bonus", "");
                        data.putExtra("position", selectedPosition);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Picks the first bonus worth less than the goods price. For example, with a price of 50
        // and values 60 and 20, the 20 is chosen. This sets only selectedBonus, not
        // selectedPosition.
        for (int i = 0; i < bonuses.size(); i++) {
            if (bonuses.size() > 0 && NumberUtils.toFloat(bonuses.get(i).getType_money()) < intent.getFloatExtra("goods_price", 0)) {
                selectedBonus = bonuses.get(i);
                break;
            }
        }
        // A preselected position takes its own bonus so that both refer to the same row.
        if (selectedPosition >= 0 && selectedPosition < bonuses.size()) {
            selectedBonus = bonuses.get(selectedPosition);
        }
    }

    @Override
    public void onBonusSelected(View v, int position, BONUS bonus, boolean isSelected) {
        DebugLog.log("===isSelected===" + isSelected);
        DebugLog.log("===position===" + position);
        if (isSelected) {
            selectedBonus = bonus;
            selectedPosition = position;
        } else {
            // Deselecting a row other than the current one keeps the current position, but the
            // bonus is cleared either way.
            if (selectedPosition == position) {
                selectedPosition = -1;
            }
            selectedBonus = null;
        }
        // Redraws the list so the adapter shows the new selection.
        bonusAdapter.notifyDataSetChanged();
    }
}
