/*
 * Shows a shop's goods in one of three tabs chosen by the GOODS_TYPE extra (1 on sale, 2 taken
 * down, 3 recycle bin) and lets the user preview, re-price, move goods on or off sale, trash them
 * or restore them. Tabs 1 and 2 read and change goodsListApi.goodsList and tab 3 uses
 * goodsTrashPresenter.goodsList; the adapter is built on that same list object, so rows removed in
 * place show up after notifyDataSetChanged. Each action removes the rows locally, then sends the
 * request. onResponse dispatches on the reply's method path: it refreshes the view on success, or
 * reloads the list on failure to bring the removed rows back. Edit mode switches the adapter to
 * mode 2 and shows the multi-select bottom bar. Filter results (request 1001), search results
 * (102) and EventBus messages change the category, sort order or tab and trigger reloads.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.GoodsApi;
import com.telnotix.module.shopkeeper.component.api.GoodsListApi;
import com.telnotix.module.shopkeeper.component.api.GoodsSaleApi;
import com.telnotix.module.shopkeeper.component.api.GoodsTrashPresenter;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;
import com.telnotix.module.shopkeeper.component.view.GoodsItemMenuDialog;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.adapter.GoodsListAdapter2;
import com.telnotix.module.shopkeeper.hamster.goods.SK_GoodsPreviewActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.CATEGORY_DETAIL;
import com.telnotix.module.shopkeeper.hamster.model.GOODS;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.util.event.AddressChangedEvent;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for header and bottom-bar clicks, for the replies of all four API objects
 * created in onCreate, and for the list's pull-to-refresh and load-more gestures.
 */
public class SK_MyGoodsActivity extends BaseActivity implements OnClickListener, ResponseListener
        , XListView.XListViewListener {

    /**
     * Created in setupList and bound to the trash list or the goods list, depending on goodsType
     * at that moment; its mode field is 1 for normal browsing and 2 while editing.
     */
    private GoodsListAdapter2 goodsAdapter;
    private GoodsListApi goodsListApi;
    private GoodsApi goodsApi;
    private GoodsSaleApi saleApi;
    private GoodsTrashPresenter goodsTrashPresenter;

    /**
     * Reassigned inside each multi-select loop, so after a loop it holds the last chosen item; the
     * loops only use it to read the id.
     */
    private GOODS selectedGoods;

    /*确认操作的弹出框*/
    private ConfirmDialog confirmDialog;
    /**
     * Zero means no category filter. It is set from the filter screen's result or from a type 50
     * event, and every goods list load sends it.
     */
    private int categoryId;
    /**
     * Sent to the filter screen as the "category" extra so the screen opens on the previous
     * choice, and replaced from that screen's result.
     */
    private CATEGORY_DETAIL selectedCategory;
    /**
     * Pagination from the last successful list reply; getMore() == 0 turns off pull-to-load. It
     * stays null until the first successful reply, which exitEditMode checks for.
     */
    private Paginated pageInfo;

    private TextView subtitleText;

    private ImageView centerIcon;
    /**
     * Takes the text before "===" in a type 50 event message and is shown under the title when it
     * is non-empty.
     */
    private String subtitle;

    private LinearLayout filterLayout;
    private LinearLayout filterAllLayout;
    private TextView filterNameText;
    private ImageView filterAllIcon;
    private String filterName;

    private LinearLayout searchLayout;

    private LinearLayout searchTopView;

    private LinearLayout searchInnerLayout;

    private View searchBackground;

    private FrameLayout searchFrame;

    private TextView searchEditText;

    private View searchBottomView;

    /**
     * Opened only when a category reply arrives, to store the category list as JSON.
     */
    private SharedPreferences preferences;
    private Editor preferencesEditor;

    private LinearLayout bottomBar;
    private LinearLayout saleButton;

    private LinearLayout deleteButton;

    private LinearLayout resetButton;

    private ImageView selectAllIcon;

    /**
     * Mirrors the select-all icon. onClick flips it and refreshSelectAllState recomputes it from
     * the chosen count.
     */
    private boolean allChecked;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 编辑按钮
     */
    private TextView rightText;

    private int goodsType;// 1在售中 2已下架 3回收站

    /**
     * Default sort key sent with every goods list load, replaced by the filter screen's "filter"
     * extra.
     */
    private String sortOrder = "sort_order";

    /**
     * Starts empty. It is passed to the search screen and to every list load.
     */
    private String keyword;

    private FrameLayout listLayout;

    private FrameLayout emptyLayout;

    private ImageView backIcon;

    private TextView offSaleText;

    private ImageView saleIcon;

    private XListView listView;

    /**
     * True while the bottom bar is shown and pulling the list is disabled; the header's right
     * button toggles it.
     */
    private boolean editMode = false;

    /**
     * Stops the filter screen from being launched twice while it is open; cleared by the 1001
     * result or a type 50 event.
     */
    private boolean filterOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Steps run in this order: register for events, read the tab, create the API objects, then
        // bind views before updateTabs and setupList, both of which use the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_mygoods);
        // Paired with the unregister in onDestroy so events stop reaching a destroyed screen.
        EventBus.getDefault().register(this);
        //商品名称关键字
        keyword = "";
        //大分类
        goodsType = getIntent().getIntExtra("GOODS_TYPE", 1);
        // On a new instance these fields are null, so each API object is created once and
        // registers this activity to receive its replies in onResponse.
        if (goodsListApi == null) {
            goodsListApi = new GoodsListApi(this);
            goodsListApi.addResponseListener(this);
        }
        if (goodsTrashPresenter == null) {
            goodsTrashPresenter = new GoodsTrashPresenter(this);
            goodsTrashPresenter.addResponseListener(this);
        }
        if (goodsApi == null) {
            goodsApi = new GoodsApi(this);
            goodsApi.addResponseListener(this);
        }
        if (saleApi == null) {
            saleApi = new GoodsSaleApi(this);
            saleApi.addResponseListener(this);
        }

        //页面初始化
        bindViews();
        // bindViews must have run first, because updateTabs writes to titleText, centerIcon and
        // the bottom-bar views it looks up.
        updateTabs(goodsType);
        setupList();
    }

    private void setupList() {
        // The adapter keeps a reference to the list rather than a snapshot, so clicks on a row
        // index into the same list that goodsType selects here.
        if (goodsType == 3) {
            goodsAdapter = new GoodsListAdapter2(SK_MyGoodsActivity.this, goodsTrashPresenter.goodsList, 1, true);
        } else {
            goodsAdapter = new GoodsListAdapter2(SK_MyGoodsActivity.this, goodsListApi.goodsList, 1, true);
        }
        listView.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemActionListener(new GoodsListAdapter2.OnItemActionListener() {

            @Override
            public void onItemAction(View v, final int position) {

                // position indexes the list the adapter shows, so each branch reads from the same
                // list that setupList bound.
                switch (v.getId()) {

                    case R.id.iv_goodslist_more:

                        showItemMenu(v, goodsType, position);
                        break;
                    case R.id.goods_item_left: //预览

                        Intent i = new Intent(SK_MyGoodsActivity.this, SK_GoodsPreviewActivity.class);
                        if (goodsType == 3) {
                            i.putExtra("goods_id", goodsTrashPresenter.goodsList.get(position).getId());
                        } else {
                            i.putExtra("goods_id", goodsListApi.goodsList.get(position).getId());
                        }
                        i.putExtra("GOODS_TYPE", goodsType);
                        startActivity(i);
                        break;

                    // Flips the row's isChoose flag, then recomputes the select-all icon. Example:
                    // with 3 rows of which 2 are chosen, ticking the third gives count 3 == size
                    // 3, so the header shows checked.
                    case R.id.goodslist_check_item: // 多选按钮

                        if (goodsType == 3) {
                            // 回收站状态
                            if (goodsTrashPresenter.goodsList.get(position).isChoose()) {
                                goodsTrashPresenter.goodsList.get(position).setChoose(false);
                            } else {
                                goodsTrashPresenter.goodsList.get(position).setChoose(true);
                            }
                        } else {
                            // 其它状态
                            if (goodsListApi.goodsList.get(position).isChoose()) {
                                goodsListApi.goodsList.get(position).setChoose(false);
                            } else {
                                goodsListApi.goodsList.get(position).setChoose(true);
                            }
                        }
                        refreshSelectAllState();
                        goodsAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Load-more stays off until a list reply reports more pages. Listener id 0 is passed back
        // to onRefresh and onLoadMore, which ignore it.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
    }

    /**
     * 页面初始化
     */
    private void bindViews() {
        // Looks up every view the activity later reads and routes clicks on the select-all icon,
        // filter bar, bottom buttons, header buttons and search box to onClick.
        emptyLayout = (FrameLayout) findViewById(R.id.fl_null);

        listLayout = (FrameLayout) findViewById(R.id.fl_notnull);
        filterNameText = (TextView) findViewById(R.id.tv_filter_name);
        filterAllIcon = (ImageView) findViewById(R.id.iv_filter_all);
        filterAllLayout = (LinearLayout) findViewById(R.id.ll_filter_all);

        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);
        selectAllIcon = (ImageView) findViewById(R.id.iv_goodslist_check);
        selectAllIcon.setOnClickListener(this);
        filterLayout = (LinearLayout) findViewById(R.id.ll_center);
        filterLayout.setOnClickListener(this);

        saleButton = (LinearLayout) findViewById(R.id.ll_sale);//下架/上架
        saleButton.setOnClickListener(this);
        deleteButton = (LinearLayout) findViewById(R.id.ll_delete);//删除
        deleteButton.setOnClickListener(this);
        resetButton = (LinearLayout) findViewById(R.id.ll_reset);
        resetButton.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.listview);

        offSaleText = (TextView) findViewById(R.id.tv_ofsale);
        titleText = (TextView) findViewById(R.id.top_view_text);
        subtitleText = (TextView) findViewById(R.id.top_view_text2);

        rightText = (TextView) findViewById(R.id.top_right_tv);
        rightText.setText(resources.getString(R.string.edit));
        rightText.setOnClickListener(this);

        saleIcon = (ImageView) findViewById(R.id.iv_sale);
        centerIcon = (ImageView) findViewById(R.id.center_view);
        backIcon = (ImageView) findViewById(R.id.top_view_back);
        backIcon.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchBackground = findViewById(R.id.fragment_goods_searchlayout_bg);
        searchEditText = (TextView) findViewById(R.id.et_goods_search);

        searchInnerLayout = (LinearLayout) findViewById(R.id.fragment_goods_searchlayout_in);
        searchTopView = (LinearLayout) findViewById(R.id.goods_search_topview);

        searchBottomView = findViewById(R.id.ll_search_bottom);

        searchFrame = (FrameLayout) findViewById(R.id.fragment_goods_searchlayout);
        searchFrame.setOnClickListener(this);
        // On first creation nothing has assigned categoryId yet, so it is 0 and the subtitle
        // starts hidden with a centred title. onActivityResult and onEvent repeat the same
        // three-step pattern when a category is chosen.
        if (0 != categoryId) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
            titleText.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        } else {
            subtitleText.setVisibility(View.GONE);
            subtitleText.setText("");
            titleText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Unticks every row in the active list; it runs after every successful list load and when edit
     * mode ends, so stale ticks never carry over.
     */
    private void clearSelections() {
        if (goodsType == 3) {
            // 回收站状态下
            for (int i = 0; i < goodsTrashPresenter.goodsList.size(); i++) {
                goodsTrashPresenter.goodsList.get(i).setChoose(false);
            }
        } else {
            for (int i = 0; i < goodsListApi.goodsList.size(); i++) {
                goodsListApi.goodsList.get(i).setChoose(false);
            }
        }
    }

    /**
     * 多选删除点击事件
     */
    private void deleteSelectedOnSale() {

        // Collects the chosen ids and removes those rows in one pass; the i-- after each remove
        // keeps the index on the element that slid into the freed slot. Example: for [A,B,C] with
        // A and B chosen, A is removed and i returns to 0, then B (now at 0) is removed, then C is
        // checked and kept, giving "idA,idB,".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < goodsListApi.goodsList.size(); i++) {
            if (goodsListApi.goodsList.get(i).isChoose()) {
                selectedGoods = goodsListApi.goodsList.get(i);
                builder.append(selectedGoods.getId()).append(",");

                goodsListApi.goodsList.remove(i--);

            }
        }
        // Drops the trailing comma: "7," has length 2 and becomes "7". With nothing chosen the
        // builder is empty and stays empty; the callers only reach this after hasSelectedOnSale or
        // hasSelectedRecycled returned true.
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }

        // The reply arrives as "admin/goods/trash". Success only refreshes the view, because the
        // rows are already gone; failure reloads the list to restore them.
        goodsTrashPresenter.moveToTrash(session, builder.toString(), callback);
    }

    /**
     * 多选还原请求
     */
    private void deleteSelectedRecycled() {

        // Same collect-and-remove pass as deleteSelectedOnSale, but over the recycle-bin list; the
        // reply arrives as "admin/goods/restore".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < goodsTrashPresenter.goodsList.size(); i++) {
            if (goodsTrashPresenter.goodsList.get(i).isChoose()) {
                selectedGoods = goodsTrashPresenter.goodsList.get(i);
                builder.append(selectedGoods.getId()).append(",");

                goodsTrashPresenter.goodsList.remove(i--);

            }
        }
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }

        goodsTrashPresenter.restoreGoods(builder.toString());

    }

    /**
     * 上架或下架 多个商品
     */
    private void toggleSaleSelected() {
        // 在售中的上下架
        StringBuilder builder = new StringBuilder();
        // Same collect-and-remove pass over goodsListApi.goodsList; saleStatusParam then picks the
        // direction from the current tab, so tab 1 sends "offline" and tab 2 sends "online".
        for (int i = 0; i < goodsListApi.goodsList.size(); i++) {
            if (goodsListApi.goodsList.get(i).isChoose()) {
                selectedGoods = goodsListApi.goodsList.get(i);
                builder.append(selectedGoods.getId()).append(",");
                goodsListApi.goodsList.remove(i--);
            }
        }
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }

        saleApi.toggleSale(session, builder.toString(), saleStatusParam(goodsType), callback);

    }

    /**
     * 商品item项的右上角点击
     *
     * @param view
     * @param goodsType
     * @param position
     */
    private void showItemMenu(View view, final int goodsType, final int position) {
        // The goodsType parameter hides the field, and both it and position are final so each row
        // listener uses the values from when the menu opened. Every confirm flow below stores its
        // new dialog in the shared confirmDialog field, and the inner listeners read that field.
        final GoodsItemMenuDialog menuDialog = new GoodsItemMenuDialog(this, goodsType);
        menuDialog.showAt(view);
        menuDialog.previewView.setOnClickListener(new OnClickListener() {

            // 预览
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SK_MyGoodsActivity.this, SK_GoodsPreviewActivity.class);
                if (goodsType == 3) {
                    i.putExtra("goods_id", goodsTrashPresenter.goodsList.get(position).getId());

                } else {
                    i.putExtra("goods_id", goodsListApi.goodsList.get(position).getId());
                }

                i.putExtra("GOODS_TYPE", goodsType);
                startActivity(i);
                menuDialog.dismiss();
            }
        });

        // 修改价格
        menuDialog.editPriceView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fetches the goods detail first. Its "admin/goods/detail" reply opens
                // SK_PriceEditActivity with goodsApi.goods, and a later PRICEREFRESH event reloads
                // this list.
                goodsApi.loadDetailBySession(session, goodsListApi.goodsList.get(position).getId() + "", callback);
                menuDialog.dismiss();
            }
        });

        // 上架
        menuDialog.onSaleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.sk_tip);
                String content = resources.getString(R.string.sk_tips_content_on_sale);

                confirmDialog = new ConfirmDialog(SK_MyGoodsActivity.this, title, content);
                confirmDialog.showDialog();
                confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 取消
                        confirmDialog.dismissDialog();
                    }
                });
                confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 向服务器发起上下架请求
                        saleApi.toggleSale(session, goodsListApi.goodsList.get(position).getId() + "", saleStatusParam(goodsType), callback);
                        goodsListApi.goodsList.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        confirmDialog.dismissDialog();
                    }
                });
                menuDialog.dismiss();
            }
        });
        // 下架
        menuDialog.offSaleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.sk_tip);
                String content = resources.getString(R.string.sk_tips_content_off_sale);

                confirmDialog = new ConfirmDialog(SK_MyGoodsActivity.this, title, content);
                confirmDialog.showDialog();
                confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 取消
                        confirmDialog.dismissDialog();
                    }
                });
                confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 向服务器发起上下架请求
                        saleApi.toggleSale(session, goodsListApi.goodsList.get(position).getId() + "", saleStatusParam(goodsType), callback);
                        goodsListApi.goodsList.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        confirmDialog.dismissDialog();
                    }
                });
                menuDialog.dismiss();
            }
        });

        // 还原
        menuDialog.restoreView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.sk_tip);
                String content = resources.getString(R.string.sk_tips_content_reset);

                confirmDialog = new ConfirmDialog(SK_MyGoodsActivity.this, title, content);
                confirmDialog.showDialog();
                confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 取消
                        confirmDialog.dismissDialog();
                    }
                });
                confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 向服务器发起还原请求
                        goodsTrashPresenter.restoreGoods(goodsTrashPresenter.goodsList.get(position).getId() + "");
                        goodsTrashPresenter.goodsList.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        confirmDialog.dismissDialog();

                    }
                });
                menuDialog.dismiss();
            }
        });

        // 删除
        menuDialog.deleteView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.sk_tip);
                String content = resources.getString(R.string.sk_tips_content_del);

                confirmDialog = new ConfirmDialog(SK_MyGoodsActivity.this, title, content);
                confirmDialog.showDialog();
                confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 取消删除
                        confirmDialog.dismissDialog();
                    }
                });
                confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 向服务器发起删除请求
                        goodsTrashPresenter.moveToTrash(session, goodsListApi.goodsList.get(position).getId() + "", callback);
                        goodsListApi.goodsList.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        confirmDialog.dismissDialog();
                    }
                });
                menuDialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh(int id) {
        // Pull-down reload: the recycle bin reloads through the presenter and the other tabs
        // reload with the status string from goodsStatusParam. Both replies reset pagination in
        // onResponse.
        if (goodsType == 3) {
            goodsTrashPresenter.loadTrashGoods(keyword, false);
        } else {
            goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, false, false);

        }
    }

    @Override
    public void onLoadMore(int id) {
        // Fetches the next page with the same keyword, category and sort as the current list; the
        // replies come back under the same method paths as a full load.
        if (goodsType == 3) {
            goodsTrashPresenter.loadNextTrashPage(keyword);
        } else {
            goodsListApi.loadMoreGoods(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, false);
        }

    }

    // 页面恢复时更新处理
    @Override
    public void onResume() {
        // Reloads every time the screen becomes visible, including right after onCreate and after
        // returning from preview, price edit, search or filter, so changes made elsewhere appear.
        super.onResume();

        if (goodsType == 3) {
            goodsTrashPresenter.loadTrashGoods(keyword, false);
        } else {
            goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
        }
    }

    @Override
    public int getMinScreenSize() {
        // Returns the shorter display side in pixels, for example 1080 for a 1080x1920 screen.
        return Math.min(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
    }

    /**
     * 当前商品列表是否为空
     */
    private void updateEmptyState() {
        // Switches between the empty view and the list and disables the Edit button when there is
        // nothing to edit.
        if (goodsType == 3) {
            //回收站
            if (goodsTrashPresenter.goodsList.size() == 0) {
                // emptyLayout (fl_null) is the view shown for an empty list, and listLayout
                // (fl_notnull) is shown when there are goods.
                emptyLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                rightText.setClickable(false);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                rightText.setClickable(true);
                filterLayout.setClickable(true);
            }

        } else {
            if (goodsListApi.goodsList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                rightText.setClickable(false);
                // While a category filter is active the subtitle is non-empty, so the filter bar
                // stays clickable and the user can change a filter that produced no results.
                if (TextUtils.isEmpty(subtitleText.getText().toString())) {
                    filterLayout.setClickable(false);
                }

            } else {
                emptyLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                rightText.setClickable(true);
                filterLayout.setClickable(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 全选
            case R.id.iv_goodslist_check:
                // Select-all flips on the stored allChecked flag rather than counting, so it
                // relies on refreshSelectAllState having kept the flag in step with single-row
                // taps.
                if (goodsType == 3) {
                    // 回收站
                    if (allChecked) {
                        // 全部取消选中
                        for (int i = 0; i < goodsTrashPresenter.goodsList.size(); i++) {
                            goodsTrashPresenter.goodsList.get(i).setChoose(false);
                        }
                        allChecked = false;
                        selectAllIcon.setImageResource(R.drawable.sk_goods_cb_unchecked);
                    } else {
                        // 全选
                        for (int i = 0; i < goodsTrashPresenter.goodsList.size(); i++) {
                            goodsTrashPresenter.goodsList.get(i).setChoose(true);
                        }
                        allChecked = true;
                        selectAllIcon.setImageResource(R.drawable.sk_goods_cb_checked);
                    }

                } else {
                    // 在售中
                    if (allChecked) {
                        // 全部取消选中
                        for (int i = 0; i < goodsListApi.goodsList.size(); i++) {
                            goodsListApi.goodsList.get(i).setChoose(false);
                        }
                        allChecked = false;
                        selectAllIcon.setImageResource(R.drawable.sk_goods_cb_unchecked);
                    } else {
                        // 全选
                        for (int i = 0; i < goodsListApi.goodsList.size(); i++) {
                            goodsListApi.goodsList.get(i).setChoose(true);
                        }
                        allChecked = true;
                        selectAllIcon.setImageResource(R.drawable.sk_goods_cb_checked);
                    }
                }

                goodsAdapter.notifyDataSetChanged();
                break;

            case R.id.ll_center:
                // Only the on-sale tab opens the filter screen. Edit and search are hidden while
                // it is open, and they come back in onActivityResult for request 1001 or on a type
                // 50 event.
                if (!filterOpen) {
                    if (goodsType == 1) {
                        filterOpen = true;
                        centerIcon.setImageResource(R.drawable.sk_goods_filter_up);
                        rightText.setVisibility(View.GONE);
                        searchFrame.setVisibility(View.GONE);
                        Intent intent = new Intent(this, SK_NewGoodsFilterActivity.class);
                        intent.putExtra("category_id", categoryId);
                        intent.putExtra("filter", sortOrder);
                        intent.putExtra("category", selectedCategory);
                        startActivityForResult(intent, 1001);
                        overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    }
                }
                break;

            case R.id.top_right_tv:

                // 编辑模式
                String edit = resources.getString(R.string.sk_done);
                // Entering edit mode sets adapter mode 2 and blocks both pull gestures, so no
                // reload clears the ticks mid-selection; a second tap calls exitEditMode.
                if (!editMode) {
                    // 进入编辑模式
                    goodsAdapter.mode = 2;
                    goodsAdapter.notifyDataSetChanged();
                    listView.setPullRefreshEnable(false);
                    listView.setPullLoadEnable(false);
                    filterLayout.setClickable(false);
                    searchFrame.setVisibility(View.GONE);
                    searchBottomView.setVisibility(View.GONE);
                    editMode = true;
                    rightText.setText(edit);
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    // 取消编辑模式
                    exitEditMode();
                }
                break;

            // 返回
            case R.id.top_view_back: // 返回按钮

                finish();
                break;

            case R.id.fragment_goods_searchlayout: // 搜索

                searchBottomView.setVisibility(View.GONE);

                // Slides the search bar up by its own height, shrinks its background to 85% width
                // and shifts the inner box left. onActivityResult plays the reverse when the
                // search screen returns with RESULT_OK.
                TranslateAnimation topAnim = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());

                ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.85f, 1f, 1f);

                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                int padding = (int) resources.getDimension(R.dimen.dim20);
                // Horizontal shift is -screenWidth/2 + 2*padding + innerWidth/2. For example,
                // width 1080, padding 20 and inner width 300 give -540 + 40 + 150 = -350 pixels.
                TranslateAnimation titleAnim = new TranslateAnimation(0, -screenWidth / 2 + padding * 2 + searchInnerLayout.getWidth() / 2, 0, 0);

                topAnim.setDuration(300);
                scaleAnim.setDuration(300);
                titleAnim.setDuration(300);

                // Fill-after keeps the views at their end positions after the animations finish,
                // until the reverse animations in onActivityResult move them back.
                topAnim.setFillAfter(true);
                scaleAnim.setFillAfter(true);
                titleAnim.setFillAfter(true);

                topAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(SK_MyGoodsActivity.this, SK_GoodsSearchActivity.class);
                        intent.putExtra("GOODS_TYPE", goodsType);
                        intent.putExtra("keyword", keyword);
                        startActivityForResult(intent, 102);
                        SK_MyGoodsActivity.this.overridePendingTransition(R.anim.animation_2, R.anim.animation_1);

                    }
                });
                searchLayout.startAnimation(topAnim);
                searchBackground.startAnimation(scaleAnim);
                searchInnerLayout.startAnimation(titleAnim);

                break;

            case R.id.ll_sale:
                // Checks ticks in goodsListApi's list, which holds the rows for both tab 1 and tab
                // 2.
                if (hasSelectedOnSale()) {
                    // 上下架
                    String title = resources.getString(R.string.sk_tip);
                    String content = "";
                    // The prompt follows the tab: tab 1 asks to take goods down and tab 2 asks to
                    // put them on sale; any other tab leaves the content empty.
                    if (goodsType == 1) {
                        content = resources.getString(R.string.sk_tips_content_off_sale);
                    } else if (goodsType == 2) {
                        content = resources.getString(R.string.sk_tips_content_on_sale);
                    }
                    confirmDialog = new ConfirmDialog(SK_MyGoodsActivity.this, title, content);
                    confirmDialog.showDialog();
                    confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 取消
                            confirmDialog.dismissDialog();
                        }
                    });
                    confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 上下架
                            toggleSaleSelected();
                            exitEditMode();
                            confirmDialog.dismissDialog();
                        }
                    });

                } else {
                    // Short centred notice shown when nothing is ticked; no request is sent.
                    MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.sk_no_select));
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.setDuration(200);
                    messageDialog.show();
                }
                break;
            // 删除
            case R.id.ll_delete:
                if (hasSelectedOnSale()) {
                    String title = resources.getString(R.string.sk_tip);
                    String content = resources.getString(R.string.sk_tips_content_del);

                    confirmDialog = new ConfirmDialog(SK_MyGoodsActivity.this, title, content);
                    confirmDialog.showDialog();
                    confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 取消删除
                            confirmDialog.dismissDialog();
                        }
                    });
                    confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Collect and remove first, then leave edit mode, for the same reason
                            // as the sale button: exitEditMode clears the ticks.
                            deleteSelectedOnSale();
                            exitEditMode();
                            confirmDialog.dismissDialog();
                        }
                    });
                } else {
                    MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.sk_no_select));
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.setDuration(200);
                    messageDialog.show();
                }
                break;
            case R.id.ll_reset:
                // The restore button is only visible on tab 3, so it checks ticks in the
                // recycle-bin list.
                if (hasSelectedRecycled()) {
                    String title = resources.getString(R.string.sk_tip);
                    String content = resources.getString(R.string.sk_tips_content_reset);

                    confirmDialog = new ConfirmDialog(SK_MyGoodsActivity.this, title, content);
                    confirmDialog.showDialog();
                    confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 取消
                            confirmDialog.dismissDialog();
                        }
                    });
                    confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 向服务器发起还原请求
                            deleteSelectedRecycled();
                            exitEditMode();
                            confirmDialog.dismissDialog();
                        }
                    });
                } else {
                    MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.sk_no_select));
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.setDuration(200);
                    messageDialog.show();
                }

                break;
        }

    }

    private void exitEditMode() {
        // 退出编辑模式
        goodsAdapter.mode = 1;
        listView.setPullRefreshEnable(true);
        if (pageInfo == null || pageInfo.getMore() == 0) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }

        // Clears the ticks, then recomputes the header icon from the now-zero count.
        clearSelections();
        refreshSelectAllState();
        filterLayout.setClickable(true);
        rightText.setText(resources.getString(R.string.edit));

        searchFrame.setVisibility(View.VISIBLE);
        searchBottomView.setVisibility(View.GONE);
        editMode = false;
        bottomBar.setVisibility(View.GONE);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * 根据不同类型更新tab栏
     *
     * @param type
     */
    private void updateTabs(int type) {
        // Only tabs 1 to 3 change the header and bottom bar; any other value leaves the layout as
        // inflated.
        switch (type) {
            case 1: // 在售中
                centerIcon.setVisibility(View.VISIBLE);
                titleText.setText(resources.getString(R.string.sk_my_goods_list));
                saleButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                resetButton.setVisibility(View.GONE);
                offSaleText.setText(resources.getString(R.string.sk_off_sale));
                saleIcon.setImageResource(R.drawable.sk_blue_offsale);
                break;
            case 2:// 已下架
                centerIcon.setVisibility(View.GONE);
                titleText.setText(resources.getString(R.string.sk_my_off_sale));
                saleButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                resetButton.setVisibility(View.GONE);
                offSaleText.setText(resources.getString(R.string.sk_to_on_sale));
                saleIcon.setImageResource(R.drawable.sk_blue_onsale);
                break;
            case 3:// 回收站
                centerIcon.setVisibility(View.GONE);
                titleText.setText(resources.getString(R.string.sk_my_recycle));
                // INVISIBLE keeps the sale button's space in the bottom bar while it is hidden;
                // the delete button is removed from the layout instead.
                saleButton.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.GONE);
                resetButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 多选删除  当前是否选中商品品
     *
     * @return
     */
    private boolean hasSelectedOnSale() {
        // Returns at the first ticked row in goodsListApi's list; an empty list gives false.
        boolean flag = false;

        for (int i = 0; i < goodsListApi.goodsList.size(); i++) {
            if (goodsListApi.goodsList.get(i).isChoose()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 判断回收站中 是否选中商品
     *
     * @return
     */
    private boolean hasSelectedRecycled() {
        // Same scan over the recycle-bin list.
        boolean flag = false;
        for (int i = 0; i < goodsTrashPresenter.goodsList.size(); i++) {
            if (goodsTrashPresenter.goodsList.get(i).isChoose()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 返回选择商品的数量
     *
     * @return
     */
    private int countSelected() {
        // Counts ticks in the list goodsType selects; refreshSelectAllState compares this count
        // with that list's size.
        int count = 0;
        if (goodsType == 3) {
            for (int i = 0; i < goodsTrashPresenter.goodsList.size(); i++) {
                if (goodsTrashPresenter.goodsList.get(i).isChoose()) {
                    count++;
                }
            }
        } else {
            for (int i = 0; i < goodsListApi.goodsList.size(); i++) {
                if (goodsListApi.goodsList.get(i).isChoose()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void refreshSelectAllState() {
        // The header shows checked only when every row is ticked. For example, 4 ticked out of 4
        // gives checked and 3 out of 4 gives unchecked, and allChecked is set to match.
        if (goodsType == 3) {
            if (countSelected() == goodsTrashPresenter.goodsList.size()) {
                selectAllIcon.setImageResource(R.drawable.sk_goods_cb_checked);
                allChecked = true;
            } else {
                selectAllIcon.setImageResource(R.drawable.sk_goods_cb_unchecked);
                allChecked = false;
            }
        } else {
            if (countSelected() == goodsListApi.goodsList.size()) {
                selectAllIcon.setImageResource(R.drawable.sk_goods_cb_checked);
                allChecked = true;
            } else {
                selectAllIcon.setImageResource(R.drawable.sk_goods_cb_unchecked);
                allChecked = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 商品列表收到消息
     */
    @Subscribe
    public void onEvent(AddressChangedEvent event) {
        // Dispatches first on fixed message strings. GOODSDEL and PRICEREFRESH reload the current
        // tab, ONLINE and OFFLINE switch to tab 1 or 2 before reloading, and NEEDCLOSE is ignored;
        // any other message is handled by its type.
        if ("GOODSDEL".equals(event.getMessage())) {
            goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
        } else if ("ONLINE".equals(event.getMessage())) {//已上架
            goodsType = 1;
            updateTabs(goodsType);
            goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
        } else if ("OFFLINE".equals(event.getMessage())) {//已下架
            goodsType = 2;
            updateTabs(goodsType);
            goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
        } else if ("PRICEREFRESH".equals(event.getMessage())) {//价格修改成功
            goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
        } else if ("NEEDCLOSE".equals(event.getMessage())) {

        } else {
            // A type 50 message has the form "subtitle===categoryId". For example, "Shoes===12"
            // sets the subtitle to "Shoes" and categoryId to 12, then reloads. Without "===" the
            // split yields one element and msgs[1] throws, and a non-numeric id makes parseInt
            // throw.
            if (50 == event.getType()) {
                //关闭筛选弹出框
                filterAllLayout.setVisibility(View.GONE);
                searchFrame.setVisibility(View.VISIBLE);
                //筛选弹出框关闭 刷新列表
                if (!TextUtils.isEmpty(event.getMessage())) {
                    String[] msgs = event.getMessage().split("===");
                    subtitle = msgs[0];
                    if (!TextUtils.isEmpty(subtitle)) {
                        subtitleText.setVisibility(View.VISIBLE);
                        subtitleText.setText(subtitle);
                        titleText.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                    } else {
                        subtitleText.setVisibility(View.GONE);
                        subtitleText.setText("");
                        titleText.setGravity(Gravity.CENTER);
                    }
                    categoryId = Integer.parseInt(msgs[1]);
                    filterName = filterNameText.getText().toString();
                    goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
                }
                // The filter state is reset whether or not the message carried a new selection.
                filterOpen = false;
                centerIcon.setImageResource(R.drawable.sk_goods_filter_down);
                rightText.setVisibility(View.VISIBLE);
            } else if (51 == event.getType()) {
                //更新筛选按钮上的文字
                String selected = event.getMessage().trim();

                filterNameText.setText(event.getMessage());
                if (selected.length() > 4) {
                    filterNameText.setTextColor(resources.getColor(R.color.bg_theme_color));
                    filterAllIcon.setImageResource(R.drawable.sk_filter_all_active);
                } else {
                    filterNameText.setTextColor(resources.getColor(R.color.text_login_color));
                    filterAllIcon.setImageResource(R.drawable.sk_filter_all);
                }
                // 只更新UI  不需要刷新 data数据
            } else if ("FILTERVIS".equals(event.getMessage())) {
                filterAllLayout.setVisibility(View.VISIBLE);
                searchFrame.setVisibility(View.GONE);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reverses the search-open animations, starting from the offsets that onClick used, so the
        // search bar returns to its resting place.
        if (resultCode == RESULT_OK && requestCode == 102) {

            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            int padding = (int) resources.getDimension(R.dimen.dim20);

            TranslateAnimation searchTopViewAnim = new TranslateAnimation(0, 0, -searchTopView.getHeight(), 0);
            ScaleAnimation scaleAnim = new ScaleAnimation(0.85f, 1f, 1f, 1f);
            TranslateAnimation searchInnerAnim = new TranslateAnimation(-screenWidth / 2 + padding * 2 + searchInnerLayout.getWidth() / 2, 0, 0, 0);

            searchTopViewAnim.setDuration(300);
            scaleAnim.setDuration(300);
            searchInnerAnim.setDuration(300);

            searchTopViewAnim.setFillAfter(true);
            scaleAnim.setFillAfter(true);
            searchInnerAnim.setFillAfter(true);

            searchLayout.startAnimation(searchTopViewAnim);
            searchBackground.startAnimation(scaleAnim);
            searchInnerLayout.startAnimation(searchInnerAnim);

            searchBottomView.setVisibility(View.GONE);

        } else if (requestCode == 1001) {

            // Any result from the filter screen, including cancel, reopens the filter button and
            // restores Edit and search.
            filterOpen = false;
            centerIcon.setImageResource(R.drawable.sk_goods_filter_down);
            rightText.setVisibility(View.VISIBLE);
            searchFrame.setVisibility(View.VISIBLE);

            // The category and sort order change only on RESULT_OK with data. The reload runs only
            // for a non-empty sort, and onResume then loads once more after this returns.
            if (resultCode == RESULT_OK && data != null) {
                selectedCategory = (CATEGORY_DETAIL) data.getSerializableExtra("category");

                // A missing category_id extra gives 0, which hides the subtitle and clears the
                // category filter.
                categoryId = data.getIntExtra("category_id", 0);

                String categoryName = data.getStringExtra("category_name");
                if (0 != categoryId) {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitleText.setText(categoryName);
                    titleText.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                } else {
                    subtitleText.setVisibility(View.GONE);
                    subtitleText.setText("");
                    titleText.setGravity(Gravity.CENTER);
                }
                sortOrder = data.getStringExtra("filter");
                if (!TextUtils.isEmpty(sortOrder)) {
                    goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
                }
            }
        }
    }

    @Override
    public void onResponse(String method, String body, ApiResponse response, ApiRequest request) {
        // Each branch matches one request path. The two list paths stop the refresh spinners even
        // on failure, so a failed load never leaves them spinning.
        if (method.equals("admin/goods/list")) {
            listView.stopRefresh();
            listView.stopLoadMore();
            if (response.getStatus() == 1) {
                // Fresh data replaces the list, so ticks are cleared and the header icon
                // recomputed before the list is redrawn.
                clearSelections();
                refreshSelectAllState();
                listView.setRefreshTime();
                // Keeps the page info so exitEditMode can restore load-more correctly later.
                pageInfo = goodsListApi.paginated;
                if (pageInfo.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

                goodsAdapter.notifyDataSetChanged();
                updateEmptyState();
            }

        } else if (method.equals("admin/goods/trash/list")) {
            listView.stopRefresh();
            listView.stopLoadMore();
            if (response.getStatus() == 1) {
                clearSelections();
                refreshSelectAllState();
                listView.setRefreshTime();
                pageInfo = goodsTrashPresenter.paginated;

                if (pageInfo.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

                goodsAdapter.notifyDataSetChanged();
                updateEmptyState();
            }

        } else if (method.equals("admin/goods/trash")) {
            if (response.getStatus() == 1) {
                MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.sk_delete_success));
                messageDialog.show();

                // The rows were removed before the request, so success only re-points the adapter
                // at the same goods list and redraws.
                goodsAdapter.goodsList = goodsListApi.goodsList;

                goodsAdapter.notifyDataSetChanged();
                updateEmptyState();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, response.getErrorDesc());
                messageDialog.show();
                // Reloads with the current tab, sort, keyword and category so rows removed before
                // the failed request reappear.
                goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
            }

        } else if (method.equals("admin/goods/restore")) {
            if (response.getStatus() == 1) {
                MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.sk_goodslist_more_reset_success));
                messageDialog.show();

                goodsAdapter.goodsList = goodsTrashPresenter.goodsList;

                goodsAdapter.notifyDataSetChanged();
                updateEmptyState();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, response.getErrorDesc());
                messageDialog.show();
                // On a failed restore the recycle bin is reloaded so the locally removed rows come
                // back.
                goodsTrashPresenter.loadTrashGoods(keyword, true);
            }

        } else if (method.equals("admin/goods/detail")) {
            if (response.getStatus() == 1) {
                Intent intent = new Intent(this, SK_PriceEditActivity.class);
                // goodsApi.goods holds the detail loaded by the edit-price menu action and is
                // handed to the price editor.
                intent.putExtra("goods", goodsApi.goods);
                startActivity(intent);

            } else {
                MessageDialog messageDialog = new MessageDialog(this, response.getErrorDesc());
                messageDialog.show();
            }

        } else if (method.equals("admin/goods/toggle/sale")) {
            // 上下架
            if (response.getStatus() == 1) {
                String content = "";
                // The success message follows the tab the request was sent from: tab 1 confirms
                // taking goods down and tab 2 confirms putting them on sale.
                switch (goodsType) {
                    case 1: // 在售中
                        content = resources.getString(R.string.sk_off_sale_success);
                        break;

                    case 2: // 已下架
                        content = resources.getString(R.string.sk_to_on_sale_success);
                        break;
                }
                MessageDialog messageDialog = new MessageDialog(this, content);
                messageDialog.show();

                goodsAdapter.goodsList = goodsListApi.goodsList;
                goodsAdapter.notifyDataSetChanged();
                updateEmptyState();

            } else {
                MessageDialog messageDialog = new MessageDialog(this, response.getErrorDesc());
                messageDialog.show();
                // Same recovery as a failed trash request: reload to bring back the rows removed
                // before the request.
                goodsListApi.loadGoodsList(session, goodsStatusParam(goodsType), "true", sortOrder, keyword, categoryId, callback, true, false);
            }

        } else if (method.equals("admin/goods/category")) {
            if (response.getStatus() == 1) {
                // 更新成功
                preferences = getSharedPreferences("CATEGORY", MODE_PRIVATE);
                preferencesEditor = preferences.edit();
                try {
                    JSONObject data = new JSONObject();
                    JSONArray cateArr = new JSONArray();
                    for (int i = 0; i < goodsListApi.categories.size(); i++) {
                        cateArr.put(goodsListApi.categories.get(i).toJson());
                    }
                    data.put("category", cateArr);
                    preferencesEditor.putString("data", data.toString());
                    preferencesEditor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Maps the tab to the status string sent with list loads: 1 gives "true", 2 gives "false", 3
     * gives "", and any other value keeps "true".
     */
    private String goodsStatusParam(int type) {
        String goodsStatus = "true";
        switch (type) {
            case 1:
                goodsStatus = "true";
                break;
            case 2:
                goodsStatus = "false";
                break;
            case 3:
                goodsStatus = "";
                break;
        }
        return goodsStatus;
    }

    /**
     * Maps the tab to the toggle direction: 1 (on sale) gives "offline", 2 (taken down) gives
     * "online", and any other value gives "".
     */
    private String saleStatusParam(int type) {
        String saleStatus = "";
        switch (type) {
            case 1:
                saleStatus = "offline";
                break;

            case 2:
                saleStatus = "online";
                break;
        }
        return saleStatus;
    }

}
