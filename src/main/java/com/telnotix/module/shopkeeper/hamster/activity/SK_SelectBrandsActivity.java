/*
 * Shows a list of brands passed in as JSON through the "brands" intent extra, lets the user swipe
 * open and delete rows, and returns what remains. onCreate parses the extra into the shared brands
 * list before initViews builds the adapter over that same list, so deletions made in the adapter
 * callback change the data that save serializes. Save returns result code 100 with the JSON and
 * the count; both back paths return 99 with no data.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.view.SwipeListView2;
import com.telnotix.module.shopkeeper.hamster.adapter.BrandAdapter;
import com.telnotix.module.shopkeeper.hamster.model.Brand;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺品牌列表
 *
 */
public class SK_SelectBrandsActivity extends BaseActivity {
	private TextView topViewText;
	private ImageView backButton;
	private SwipeListView2 brandsListView;
	private BrandAdapter adapter;
	private Button saveButton;
	private ArrayList<Brand> brands = new ArrayList<Brand>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_select_brands);

		Intent intent = getIntent();

		// The extra is expected to be an object holding a "brands" array; a missing or empty extra
		// leaves the list empty, and a parse error keeps any entries added before it.
		String brandsStr = intent.getStringExtra("brands");
		if (!TextUtils.isEmpty(brandsStr)) {
			try {
				JSONObject object = new JSONObject(brandsStr);
				JSONArray array = object.optJSONArray("brands");
				brands.clear();
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						Brand brand = Brand.fromJson(array.getJSONObject(i));
						brands.add(brand);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Must run after parsing, because the adapter is built on the already filled list.
		initViews();
	}

	private void initViews() {
		topViewText = (TextView) findViewById(R.id.top_view_text);
		topViewText.setText(resources.getText(R.string.sk_select_brand_list));

		backButton = (ImageView) findViewById(R.id.top_view_back);
		brandsListView = (SwipeListView2)findViewById(R.id.slv_brands_list);
		saveButton = (Button)findViewById(R.id.btn_brands_save);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 99 carries no intent, so the caller gets none of the edits.
				setResult(99);
				finish();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With every brand deleted, save does nothing and the screen stays open.
				if (brands.size() > 0) {
					JSONObject object = new JSONObject();
					try {
						JSONArray array = new JSONArray();
						for (int i = 0; i < brands.size(); i++) {
							array.put(brands.get(i).toJson());
						}
						object.put("brands", array);
					} catch (JSONException ex) {
						
					}
					Intent intent = new Intent();
					intent.putExtra("brands", object.toString());
					// brandsnum gives the caller the remaining count as an int alongside the JSON.
					intent.putExtra("brandsnum", brands.size());
					
					setResult(100, intent);
					finish();
				}
			}
		});
		
		if (adapter == null) {
			// The adapter shares the brands list instance, so a removal shows once
			// notifyDataSetChanged runs.
			adapter = new BrandAdapter(this,brands,brandsListView.getRightViewWidth());
		}
		adapter.setOnBrandActionListener(new BrandAdapter.OnBrandActionListener() {
			
			@Override
			public void onAction(View view, int position) {
				// The delete icon only slides open the row's right view; the actual removal
				// happens when the revealed delete area is tapped.
				if (view.getId() == R.id.iv_brands_del) {
					brandsListView.showRight(SwipeListView2.mCurrentItemView);
				} else if (view.getId() == R.id.ll_brands_delete) {
					brandsListView.deleteItem(SwipeListView2.mCurrentItemView);
					brandsListView.flag = 0;
					brands.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		brandsListView.setAdapter(adapter);
		brandsListView.flag = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key ends the screen with the same code 99 as the top-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(99);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
