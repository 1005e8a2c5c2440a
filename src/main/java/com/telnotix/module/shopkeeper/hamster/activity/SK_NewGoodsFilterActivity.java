/*
 * Runs a filter screen where the user picks a sort order and drills down a category tree, then
 * returns both choices to the calling activity. The sort and the starting category come from the
 * incoming extras. onCreate binds views, builds the adapter and asks a CategoryComponent for the
 * category list, and the reply in onResponse fills allCategories and the level on show. Navigation
 * state is shared across methods: categoryIds and categoryNames form the path from the All root
 * (id 0), visibleCategories holds the children of one level, and categoryId and categoryName mark
 * the chosen item. Confirming packs these into a result Intent.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.shopkeeper.component.api.CategoryComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.adapter.CategoryAdapter;
import com.telnotix.module.shopkeeper.hamster.model.CATEGORY;
import com.telnotix.module.shopkeeper.hamster.model.CATEGORY_DETAIL;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.utils.AnimationHelper;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class SK_NewGoodsFilterActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    @BindView(R.id.tv_filter_price_desc)
    TextView tvFilterPriceDesc;
    @BindView(R.id.tv_filter_price_asc)
    TextView tvFilterPriceAsc;
    @BindView(R.id.tv_filter_click_desc)
    TextView tvFilterClickDesc;
    @BindView(R.id.tv_filter_click_asc)
    TextView tvFilterClickAsc;
    @BindView(R.id.tv_filter_name)
    TextView tvFilterName;
    @BindView(R.id.filter_list)
    ListView filterList;

    private CategoryComponent presenter;
    private CategoryAdapter adapter;


    /**
     * visibleCategories is the list handed to the adapter, so it is cleared and refilled in place
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CATEGORY> visibleCategories = new ArrayList<>();        //当前可见的分类
    /**
     * Rebuilt by refreshSelection as the path categories followed by the chosen one, and sent back
     * as part of the result.
     */
    private ArrayList<CATEGORY> selectedCategories = new ArrayList<>();
    private ArrayList<CATEGORY> allCategories = new ArrayList<>();            //所有分类
    /**
     * categoryNames and categoryIds run in parallel. Index 0 is the All root with id 0, and each
     * deeper level adds one entry to both lists.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<Integer> categoryIds = new ArrayList<>();
    /**
     * The path received in the category extra. Its last element is the category chosen before, and
     * the earlier elements are its ancestors.
     */
    private ArrayList<CATEGORY> categories;
    private int categoryId;
    private String categoryName;
    /**
     * Parent id of the level shown when the category data arrives; the default 0 selects the
     * top-level categories.
     */
    private int parentId;
    /**
     * Holds one of sort_order, price_desc, price_asc, click_desc or click_asc. sort_order means no
     * sort button is highlighted.
     */
    private String sortOrder = "sort_order";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_new_goods_filter);
        ButterKnife.bind(this);
        // The screen registers as a listener before sending the request, so the reply reaches
        // onResponse.
        presenter = new CategoryComponent(this);
        presenter.addResponseListener(this);
        // initFilterList runs before the request is sent, so the adapter already exists when
        // onResponse calls notifyDataSetChanged.
        initFilterList();
        {
            // Merchant accounts, as given by the group stored in sk_userInfo, use a separate
            // category request. onResponse makes the same check to pick which presenter list to
            // copy.
            if ("merchant".equals(getSharedPreferences("sk_userInfo", MODE_PRIVATE).getString("group", ""))) {
                presenter.requestMerchantCategories();
            } else {
                presenter.requestCategories(session, callback);
            }
        }
    }

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        CATEGORY_DETAIL detail = (CATEGORY_DETAIL) intent.getSerializableExtra("category");
        sortOrder = intent.getStringExtra("filter");
        // An empty or missing filter extra falls back to sort_order. Without a category extra,
        // categories stays null and initFilterList starts at the root.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "sort_order";
        }
        if (detail != null)
            categories = detail.getCategory();
    }

    @Override
    @OnClick({R.id.ll_top_back, R.id.ll_top_null, R.id.tv_filter_clean, R.id.tv_filter_sure, R.id.tv_filter_price_desc, R.id.tv_filter_price_asc, R.id.tv_filter_click_desc, R.id.tv_filter_click_asc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                goBack();
                break;
            case R.id.ll_top_null:
                finish();
                overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
                break;
            // Reset goes back to the default sort and the root level: the path is just All with id
            // 0, nothing is chosen, and only categories whose parent is 0 are listed.
            case R.id.tv_filter_clean:
                sortOrder = "sort_order";
                updateSortButtons();
                categoryNames.clear();
                categoryIds.clear();
                categoryId = 0;
                categoryName = "";
                categoryNames.add(resources.getString(R.string.sk_filter_all));
                tvFilterName.setText(categoryNames.get(0));
                categoryIds.add(0);
                visibleCategories.clear();
                for (int i = 0; i < allCategories.size(); i++) {
                    if (allCategories.get(i).getParent_id() == 0) {
                        visibleCategories.add(allCategories.get(i));
                    }
                }
                refreshSelection();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_filter_sure:
                // Returns the chosen id and name, the selected path wrapped in CATEGORY_DETAIL
                // under category, and the sort under filter. The last two use the same keys that
                // readIntentExtras reads.
                Intent intent = new Intent();
                intent.putExtra("category_id", categoryId);
                intent.putExtra("category_name", categoryName);

                CATEGORY_DETAIL detail = new CATEGORY_DETAIL();
                detail.setCategory(selectedCategories);
                intent.putExtra("category", detail);
                intent.putExtra("filter", sortOrder);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
                break;

            // Each sort button toggles. With price_desc active, tapping price desc again gives
            // sort_order, while tapping another sort button replaces it.
            case R.id.tv_filter_price_desc:
                if (sortOrder.equals("price_desc")) {
                    sortOrder = "sort_order";
                } else {
                    sortOrder = "price_desc";
                }
                updateSortButtons();
                break;
            case R.id.tv_filter_price_asc:
                if (sortOrder.equals("price_asc")) {
                    sortOrder = "sort_order";
                } else {
                    sortOrder = "price_asc";
                }
                updateSortButtons();
                break;
            case R.id.tv_filter_click_desc:
                if (sortOrder.equals("click_desc")) {
                    sortOrder = "sort_order";
                } else {
                    sortOrder = "click_desc";
                }
                updateSortButtons();
                break;
            case R.id.tv_filter_click_asc:
                if (sortOrder.equals("click_asc")) {
                    sortOrder = "sort_order";
                } else {
                    sortOrder = "click_asc";
                }
                updateSortButtons();
                break;
        }
    }


    /**
     * Splits the incoming path: every entry but the last becomes the breadcrumb, and the last
     * becomes the chosen category, with its parent as the level to show. For example, [A(1), B(5),
     * C(9, parent 5)] gives names All, A, B, ids [0, 1, 5], categoryId 9 and parentId 5.
     */
    private void initFilterList() {
        // Highlights the sort order restored from the extras.
        updateSortButtons();

        categoryNames.add(resources.getString(R.string.sk_filter_all));
        categoryIds.add(0);
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size() - 1; i++) {
                categoryNames.add(categories.get(i).getCat_name());
                categoryIds.add(categories.get(i).getCat_id());
            }
            categoryId = categories.get(categories.size() - 1).getCat_id();
            parentId = categories.get(categories.size() - 1).getParent_id();
            categoryName = categories.get(categories.size() - 1).getCat_name();
        }
        // The list starts empty and is filled when onResponse receives the categories.
        adapter = new CategoryAdapter(visibleCategories, this);
        filterList.setAdapter(adapter);
        filterList.setLayoutAnimation(AnimationHelper.createLayoutAnimation(this, AnimationHelper.FORWARD));

        adapter.setOnItemViewClickListener(new CategoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CATEGORY selected = adapter.getCategory(position);
                // The ll_right_filter view drills into the item, pushing it onto the path and
                // listing its children. The filter_name view only chooses the item, without
                // changing level.
                switch (view.getId()) {
                    case R.id.ll_right_filter:
                        categoryIds.add(selected.getCat_id());
                        categoryNames.add(selected.getCat_name());
                        tvFilterName.setText(getCategoryPath());
                        // A category with no children leaves the list empty.
                        visibleCategories.clear();
                        for (int i = 0; i < allCategories.size(); i++) {
                            if (allCategories.get(i).getParent_id() == selected.getCat_id()) {
                                visibleCategories.add(allCategories.get(i));
                            }
                        }
                        filterList.setLayoutAnimation(AnimationHelper.createLayoutAnimation(SK_NewGoodsFilterActivity.this, AnimationHelper.FORWARD));
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.filter_name:
                        categoryId = selected.getCat_id();
                        categoryName = selected.getCat_name();
                        refreshSelection();
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds selectedCategories from the path, skipping the root id 0. It then appends the
     * chosen category if it is on the visible level, marks only that one as chosen, and shows
     * path>name in the label. If the chosen category is not on this level, only the path is kept
     * and the label stays as it was.
     */
    private void refreshSelection() {
        selectedCategories.clear();
        for (int i = 0; i < categoryIds.size(); i++) {
            for (int j = 0; j < allCategories.size(); j++) {
                if (categoryIds.get(i) == allCategories.get(j).getCat_id() && categoryIds.get(i) != 0) {
                    selectedCategories.add(allCategories.get(j));
                }
            }
        }

        for (int i = 0; i < visibleCategories.size(); i++) {
            if (visibleCategories.get(i).getCat_id() == categoryId) {
                selectedCategories.add(visibleCategories.get(i));
                String str = getCategoryPath() + ">" + visibleCategories.get(i).getCat_name();
                tvFilterName.setText(str);
                visibleCategories.get(i).setChoose(true);
            } else {
                visibleCategories.get(i).setChoose(false);
            }
        }
    }


    /**
     * At the root, with only the All entry left, back closes the screen. Otherwise it pops one
     * level and lists the children of the new last id; when back at All that id is 0, so the top
     * level is shown.
     */
    private void goBack() {
        if (categoryIds.size() == 1) {
            finish();
            overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
        } else {
            categoryNames.remove(categoryNames.size() - 1);
            categoryIds.remove(categoryIds.size() - 1);
            tvFilterName.setText(getCategoryPath());
            visibleCategories.clear();
            for (int i = 0; i < allCategories.size(); i++) {
                if (allCategories.get(i).getParent_id() == categoryIds.get(categoryIds.size() - 1)) {
                    visibleCategories.add(allCategories.get(i));
                }
            }

            filterList.setLayoutAnimation(AnimationHelper.createLayoutAnimation(SK_NewGoodsFilterActivity.this, AnimationHelper.BACK));
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The hardware back key is routed to goBack and consumed, so it climbs the category path
     * before the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins the path names with ">". For example, [All, A, B] gives All>A>B, and a single name
     * gets no separator.
     */
    private String getCategoryPath() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < categoryNames.size(); i++) {
            sb.append(categoryNames.get(i));
            if (i != categoryNames.size() - 1) {
                sb.append(">");
            }
        }
        return sb.toString();
    }

    /**
     * Both category endpoints are handled the same way. A status other than 1 shows the error
     * message and leaves the lists untouched.
     */
    @Override
    public void onResponse(String url, String jsonStr, ApiResponse response, ApiRequest request) {
        switch (url) {
            case "admin/goods/merchant/category/list":
            case "admin/goods/category":
                if (response.getStatus() == 1) {
                    visibleCategories.clear();
                    allCategories.clear();
                    if ("merchant".equals(getSharedPreferences("sk_userInfo", MODE_PRIVATE).getString("group", ""))) {
                        allCategories.addAll(presenter.merchantCategories);
                    } else {
                        allCategories.addAll(presenter.categories);
                    }
                    // Shows the level under parentId: the top level on a fresh open, or the
                    // siblings of the category passed in, so that refreshSelection can mark it.
                    for (int i = 0; i < allCategories.size(); i++) {
                        if (allCategories.get(i).getParent_id() == parentId) {
                            visibleCategories.add(allCategories.get(i));
                        }
                    }

                    refreshSelection();
                    adapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(this, response.getErrorMessage()).show();
                }
                break;
        }
    }

    /**
     * Resets all four sort buttons to the grey style, then highlights only the one that matches
     * sortOrder. sort_order, or any other value, matches no case and leaves every button grey.
     */
    private void updateSortButtons() {
        tvFilterPriceDesc.setTextColor(resources.getColor(R.color.text_login_color));
        tvFilterPriceDesc.setBackgroundResource(R.drawable.shape_rad15_gray_stroke_white_solid);
        tvFilterPriceAsc.setTextColor(resources.getColor(R.color.text_login_color));
        tvFilterPriceAsc.setBackgroundResource(R.drawable.shape_rad15_gray_stroke_white_solid);
        tvFilterClickDesc.setTextColor(resources.getColor(R.color.text_login_color));
        tvFilterClickDesc.setBackgroundResource(R.drawable.shape_rad15_gray_stroke_white_solid);
        tvFilterClickAsc.setTextColor(resources.getColor(R.color.text_login_color));
        tvFilterClickAsc.setBackgroundResource(R.drawable.shape_rad15_gray_stroke_white_solid);
        switch (sortOrder) {
            case "price_desc":
                tvFilterPriceDesc.setTextColor(resources.getColor(R.color.my_red));
                tvFilterPriceDesc.setBackgroundResource(R.drawable.shape_rad15_red_stroke_lightred_solid);
                break;
            case "price_asc":
                tvFilterPriceAsc.setTextColor(resources.getColor(R.color.my_red));
                tvFilterPriceAsc.setBackgroundResource(R.drawable.shape_rad15_red_stroke_lightred_solid);
                break;
            case "click_desc":
                tvFilterClickDesc.setTextColor(resources.getColor(R.color.my_red));
                tvFilterClickDesc.setBackgroundResource(R.drawable.shape_rad15_red_stroke_lightred_solid);
                break;
            case "click_asc":
                tvFilterClickAsc.setTextColor(resources.getColor(R.color.my_red));
                tvFilterClickAsc.setBackgroundResource(R.drawable.shape_rad15_red_stroke_lightred_solid);
                break;
        }
    }
}
