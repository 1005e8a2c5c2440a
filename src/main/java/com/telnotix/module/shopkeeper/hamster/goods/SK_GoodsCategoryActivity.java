/*
 * Browses the flat list of goods categories loaded by CategoryComponent as a tree. Each category
 * names its parent by id, and a stack of opened categories decides which level is shown. A tap on
 * the arrow pushes a category, back pops one, and both redraw through showLevel. showLevel also
 * runs when the category reply arrives, so nothing is listed until then.
 */
package com.telnotix.module.shopkeeper.hamster.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.CategoryComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.adapter.CategoryAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.CATEGORY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The mall's goods categories that the shop's goods are filed under, one level at a time: the
 * arrow opens a category's children, the path above shows where the list stands, back goes up a
 * level.
 */
public class SK_GoodsCategoryActivity extends BaseActivity implements ResponseListener {

    private CategoryComponent categoryApi;
    private CategoryAdapter adapter;
    /**
     * The list given to the adapter. It is refilled in place, never replaced, so the adapter keeps
     * seeing it.
     */
    private final ArrayList<CATEGORY> shown = new ArrayList<>();
    /**
     * Categories opened so far, outermost first. Empty means the top level.
     */
    private final ArrayList<CATEGORY> path = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_goods_category);
        showTitleBar(resources.getString(R.string.sk_goods_category));
        categoryApi = new CategoryComponent(this);
        categoryApi.addListener(this);
        adapter = new CategoryAdapter(shown, this);
        adapter.setOnItemViewClickListener(new CategoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the arrow opens a level. Taps anywhere else on the row are ignored here.
                if (view.getId() == R.id.ll_right_filter) {
                    path.add(adapter.getCategory(position));
                    showLevel();
                }
            }
        });
        ((ListView) findViewById(R.id.filter_list)).setAdapter(adapter);
        // The categories are loaded once. Moving between levels only filters that list again and
        // sends no new request.
        categoryApi.requestCategories(session, callback);
    }

    private void showLevel() {
        // The top level lists parent id 0. With the path [Clothes(id 5)], only categories whose
        // parent_id is 5 are listed. Opening a category with no children shows an empty list.
        int parent = path.isEmpty() ? 0 : path.get(path.size() - 1).getCat_id();
        shown.clear();
        for (CATEGORY category : categoryApi.categories) {
            if (category.getParent_id() == parent) {
                shown.add(category);
            }
        }
        // The header starts with the "all" label and adds " > name" for each opened category. For
        // example, the path [Clothes, Shirts] reads as that label, then " > Clothes > Shirts".
        StringBuilder text = new StringBuilder(resources.getString(R.string.sk_filter_all));
        for (CATEGORY category : path) {
            text.append(" > ").append(category.getCat_name());
        }
        ((TextView) findViewById(R.id.tv_filter_name)).setText(text.toString());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (path.isEmpty()) {
            super.onBackPressed();
        } else {
            // Back leaves the screen only from the top level. Below it, back climbs one level.
            path.remove(path.size() - 1);
            showLevel();
        }
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // Replies to other requests from the same listener are not this screen's concern.
        if (!"admin/goods/category".equals(method)) {
            return;
        }
        if (status.getSucceed() == 1) {
            showLevel();
        } else {
            showToast(status.getErrorDesc());
        }
    }
}
