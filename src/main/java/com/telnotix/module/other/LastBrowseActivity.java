/*
 * Shows the user's recently browsed goods, read from a local cache, and lets the user clear them.
 * loadBrowseRecords reads every row through AppCacheManager, parses the third column as JSON into
 * a GoodsItem and appends it to browseList. refreshView then shows either an empty page or the
 * list. The remove button opens a confirmation dialog. Confirming deletes all rows, clears the
 * list and reloads through onRefresh. The static AppCacheManager.db is closed in onPause.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.AppCacheManager;
import com.telnotix.base.model.GoodsItem;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.other.adapter.LastBrowseAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LastBrowseActivity extends Activity implements XListView.XListViewListener {

	// top
	private TextView titleView, removeView;
	private ImageView backView;

	private LastBrowseAdapter adapter;
	/**
	 * An entry can be null when a row's content is empty or is not valid JSON.
	 */
	ArrayList<GoodsItem> browseList = new ArrayList<GoodsItem>();
	private XListView listView;
	private ProgressDialog progressDialog;
	private View emptyView;

	private ImageView errorImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_last_browse);

		titleView = ((TextView) findViewById(R.id.top_view_text));
		titleView.setText(R.string.lastbrowse);
		removeView = (TextView) findViewById(R.id.top_view_removebrowse);
		removeView.setVisibility(View.VISIBLE);

		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		emptyView = findViewById(R.id.null_pager);

		listView = (XListView) findViewById(R.id.trade_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setRefreshTime();
		// Pull refresh and load-more are off, but onRefresh is still called directly by the delete
		// handler with id 1.
		listView.setXListViewListener(this, 1);
		errorImage = (ImageView) findViewById(R.id.error_image);
		loadBrowseRecords();

	}

	private MyDialog confirmDialog;
	private AppCacheManager browseDb;

	/**
	 * Appends to browseList without clearing it, so callers clear the list first when a full
	 * reload is wanted, as the delete handler does.
	 */
	private void loadBrowseRecords() {
		// Kept in browseDb so the delete handler can reuse it.
		browseDb = new AppCacheManager(this);
		Cursor cursor = browseDb.queryAll();
		while (cursor.moveToNext()) {
			cursor.getInt(1);
			// Column 2 holds one goods item as JSON text.
			String content = cursor.getString(2);
			GoodsItem mGoodsItem = null;
			// With empty content or a JSONException, mGoodsItem stays null, and that null is still
			// added below.
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject jsondata1 = new JSONObject(content);
					mGoodsItem = GoodsItem.fromJson(jsondata1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			browseList.add(mGoodsItem);
		}
		cursor.close();
		// Set on every load; each call replaces the previous listener.
		removeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDeleteDialog();

			}
		});

		refreshView();
	}

	/**
	 * An empty list shows a toast and the empty page and hides the list and remove button.
	 * Otherwise the adapter is created on the first non-empty load, and later loads hand it
	 * browseList again and notify it.
	 */
	public void refreshView() {
		Resources resources = getBaseContext().getResources();
		String no_collections = resources.getString(R.string.lastbrowse_no_browse);
		if (browseList.size() == 0) {
			MessageToast mToast = new MessageToast(this, no_collections);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
			emptyView.setVisibility(View.VISIBLE);
			removeView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);

		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new LastBrowseAdapter(this, browseList);
				listView.setAdapter(adapter);
			} else {
				adapter.goodsList = browseList;
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onRefresh(int id) {

		loadBrowseRecords();
	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the shared static handle on every pause; onResume does not reopen it here.
		AppCacheManager.db.close();
	}

	/**
	 * 显示清除浏览记录的确认Dialog
	 */
	private void showDeleteDialog() {
		Resources resources = getBaseContext().getResources();
		String title = resources.getString(R.string.lastbrowse_delete);
		String message = resources.getString(R.string.lasebrowse_delete_sure);
		confirmDialog = new MyDialog(LastBrowseActivity.this, title, message);
		confirmDialog.setMode(2);
		confirmDialog.setOnYesClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				confirmDialog.dismiss();
				// Shown and dismissed on the same thread, around a delete and reload that run
				// synchronously in between.
				progressDialog = new ProgressDialog(LastBrowseActivity.this);
				progressDialog.show();
				// Normally set by loadBrowseRecords in onCreate; this creates one if it is absent.
				if (browseDb == null) {
					browseDb = new AppCacheManager(LastBrowseActivity.this);
				}
				browseDb.deleteAll();
				// Cleared before onRefresh because loadBrowseRecords appends to the existing list.
				browseList.clear();
				removeView.setVisibility(View.GONE);
				onRefresh(1);
				progressDialog.dismiss();

			}
		});
		confirmDialog.setOnNoClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 这里重写了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Uses the same slide animation as the back arrow and consumes the key.
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
