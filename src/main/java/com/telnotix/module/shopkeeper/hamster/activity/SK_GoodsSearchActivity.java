/*
 * Searches one goods list by keyword. GOODS_TYPE (default 1) picks both the data source and the
 * call. Type 3 binds the adapter to GoodsTrashPresenter's list and searches with loadTrashGoods.
 * Any other type binds to GoodsListApi's list and calls loadGoodsList. A search runs when the
 * keyboard action fires. Each successful answer refreshes the adapter and shows the empty
 * placeholder when nothing matched. Leaving by the system back key or by the cancel button sets
 * RESULT_OK before closing.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.GoodsListApi;
import com.telnotix.module.shopkeeper.component.api.GoodsTrashPresenter;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.adapter.GoodsListAdapter2;
import com.telnotix.module.shopkeeper.hamster.goods.SK_GoodsPreviewActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;

/**
 * Searches the goods of one list ("GOODS_TYPE": 1 on sale, 2 off sale, 3 in the recycle bin) by
 * keyword; a found goods opens its preview. Going back answers RESULT_OK, so the goods list puts
 * its search bar back.
 */
public class SK_GoodsSearchActivity extends BaseActivity implements ResponseListener {

    /**
     * Set once in onCreate. search() and the preview intent both read it, so the adapter binding
     * and the search call always agree on the list.
     */
    private int goodsType;
    private GoodsListApi listApi;
    private GoodsTrashPresenter trashApi;
    private GoodsListAdapter2 adapter;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_goods_search);
        goodsType = getIntent().getIntExtra("GOODS_TYPE", 1);
        listApi = new GoodsListApi(this);
        listApi.addListener(this);
        trashApi = new GoodsTrashPresenter(this);
        trashApi.addListener(this);
        // The adapter keeps the API object's own list. When the API fills that list,
        // notifyDataSetChanged is enough to redraw. The list chosen here must be the one search()
        // loads.
        adapter = new GoodsListAdapter2(this, goodsType == 3 ? trashApi.goodsList : listApi.goodsList, 1, false);
        adapter.setOnItemActionListener(new GoodsListAdapter2.OnItemActionListener() {
            @Override
            public void onItemAction(View v, int position) {
                Intent intent = new Intent(SK_GoodsSearchActivity.this, SK_GoodsPreviewActivity.class);
                // The preview gets the same GOODS_TYPE this search was opened with.
                intent.putExtra("goods_id", adapter.goodsList.get(position).getId());
                intent.putExtra("GOODS_TYPE", goodsType);
                startActivity(intent);
            }
        });
        ((ListView) findViewById(R.id.goods_listview)).setAdapter(adapter);
        searchEdit = (EditText) findViewById(R.id.et_goods_search);
        String keyword = getIntent().getStringExtra("keyword");
        // A passed keyword only fills the box; no search runs until the user fires the editor
        // action.
        if (keyword != null) {
            searchEdit.setText(keyword);
        }
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a search, not only the search key. Returning true marks
                // the action as handled.
                search();
                return true;
            }
        });
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    void search() {
        String keyword = searchEdit.getText().toString().trim();
        // Type 3 searches only by keyword. Every other type uses the goods-list call, ordered by
        // "sort_order".
        if (goodsType == 3) {
            trashApi.loadTrashGoods(keyword, true);
        } else {
            // The second argument is "false" for type 2 and "true" for type 1 or any other value;
            // the keyword is the fifth argument.
            listApi.loadGoodsList(session, goodsType == 2 ? "false" : "true", "true", "sort_order", keyword, 0, callback, true, true);
        }
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // Answers from either API arrive here. Since the adapter holds the list for goodsType, a
        // refresh and the empty check are all that is needed.
        if (status.getSucceed() == 1) {
            adapter.notifyDataSetChanged();
            findViewById(R.id.fl_null).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            showToast(status.getErrorDesc());
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
