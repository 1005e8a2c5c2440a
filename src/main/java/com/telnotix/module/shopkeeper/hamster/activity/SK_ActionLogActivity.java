/*
 * Shows an order's action log, parsed from a JSON string passed as the "data" extra, in a list
 * with an empty-state view. Parsing happens in onCreate before initViews runs, because initViews
 * picks the empty or non-empty display from the parsed count.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.adapter.ActionLogAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ACTION;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SK_ActionLogActivity extends BaseActivity{
	
	private ImageView backButton;
	private TextView titleView;
	private ArrayList<ACTION> actions;
	private ListView listView;
	private ActionLogAdapter actionLogAdapter;
	private FrameLayout emptyLayout;
	private FrameLayout notNullLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_action_log);
		
		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(resources.getString(R.string.sk_action_log));
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		actions = new ArrayList<ACTION>();
		
		// Expects a JSON object with an "action_logs" array; a missing or empty extra, or an
		// object without that array, leaves the list empty and shows the empty view.
		String data = getIntent().getStringExtra("data");
		if (data != null && data.length() > 0) {
			try {
				JSONObject object = new JSONObject(data);
				JSONArray array = object.optJSONArray("action_logs");
				actions.clear();
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						ACTION action = ACTION.fromJson(array.getJSONObject(i));
						actions.add(action);
					}
				}
			} catch (JSONException e) {
				// On a parse error, entries added before the failing one stay in the list.
				e.printStackTrace();
			}
		}
		
		initViews();
	}

	private void initViews() {
		emptyLayout = (FrameLayout) findViewById(R.id.fl_null);
		notNullLayout = (FrameLayout) findViewById(R.id.fl_notnull);
		
		//判断当前列表是否为空，设置为空或非空界面
		if (actions.size() > 0 ) {
			notNullLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			notNullLayout.setVisibility(View.GONE);
		}
		
		listView = (ListView) findViewById(R.id.listView);
		// The adapter is built over the same list filled in onCreate.
		actionLogAdapter = new ActionLogAdapter(this, actions);
		listView.setAdapter(actionLogAdapter);
	}
}
