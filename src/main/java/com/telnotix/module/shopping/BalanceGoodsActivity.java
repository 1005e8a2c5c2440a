/*
 * Shows a read-only list of goods passed in the "datalist" extra. The extra is shown under a fixed
 * title, with a back arrow that finishes. onCreate binds the views, loads the title and the list,
 * and lets initTopView set up the header and adapter. It then shows either the list or the empty
 * view depending on whether the list has items.
 */
package com.telnotix.module.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.module.shopping.adapter.GoodsGridAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 商品列表
 */

public class BalanceGoodsActivity extends BaseActivity {

	@BindView(R.id.goods_list_topview) TelnoTixTopView goodsListTopview;
	@BindView(R.id.lv_goods_list) ListView lvGoodsList;
	@BindView(R.id.null_pager) ErrorView nullPager;

	private String title;
	private ArrayList<GOODS_LIST> goodsList = new ArrayList<GOODS_LIST>();
	private GoodsGridAdapter goodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_balance_goods_list);
		ButterKnife.bind(this);
		// The title is read before initTopView, which puts it in the header.
		title = resources.getString(R.string.balance_goods_list);
		// This replaces the initial empty list. If the extra is absent, the cast gives null and
		// the size check below throws a NullPointerException.
		goodsList = (ArrayList<GOODS_LIST>) getIntent().getSerializableExtra("datalist");
		initTopView();
		//空布局
		if (goodsList.size() > 0){
			lvGoodsList.setVisibility(View.VISIBLE);
			nullPager.setVisibility(View.GONE);
		}else{
			lvGoodsList.setVisibility(View.GONE);
			nullPager.setVisibility(View.VISIBLE);
		}
	}
	public void initTopView() {
		goodsListTopview.setTitleText(title);
		goodsListTopview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		goodsListTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter is created only once, so calling initTopView again reuses it with the same
		// list.
		if(goodsAdapter == null){
			goodsAdapter = new GoodsGridAdapter(this, goodsList);
		}
		lvGoodsList.setAdapter(goodsAdapter);
	}

}
