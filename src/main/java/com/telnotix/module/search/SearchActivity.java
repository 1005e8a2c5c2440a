/*
 * Shows a search box above the stored search history and sends a chosen keyword to one of three
 * places. onCreate binds views, reads the "type" and "merchant_id" extras and prepares the input
 * and list; onResume reloads the history each time the screen appears. A typed keyword (keyboard
 * search action) and a tapped history row follow the same branch order. A non-empty merchant id
 * opens SearchShopGoodsActivity, otherwise a non-empty type returns the keyword to the caller as
 * "seller_name" and finishes, otherwise SearchSellerGoodsActivity opens. The back, cancel and
 * clear-history controls all arrive through onClick.
 */
package com.telnotix.module.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.search.adapter.SearchHistoryAdapter;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shops.SearchShopGoodsActivity;
import com.telnotix.utils.JumpIntent;
import com.telnotix.utils.SearchHistoryManager;
import com.meltarix.android.youcheng.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("CommitPrefEdits")
public class SearchActivity extends BaseActivity implements OnClickListener {
    @BindView(R.id.search_back)
    ImageView searchBack;
    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.fl_search_top)
    FrameLayout flSearchTop;
    @BindView(R.id.search_null)
    FrameLayout searchNull;
    @BindView(R.id.tv_first1)
    TextView tvFirst1;
    @BindView(R.id.tv_seller_history)
    TextView tvSellerHistory;
    @BindView(R.id.clean_seller_history)
    LinearLayout cleanSellerHistory;
    @BindView(R.id.lv_seller_history)
    ListView lvSellerHistory;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.fl_search_notnull)
    FrameLayout flSearchNotnull;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * Holds the "type" extra; any non-empty value switches selection into result-returning mode
     * instead of opening a results screen.
     */
    private String searchType;
    private boolean isSearching = false;
    private String shopGoodsType = "shop_goods"; // 商品
    private String goodsType = "goods"; // 商品
    private String sellerGoodsType = "goods";
    private String defaultGoodsType = "goods";
    /**
     * Replaced on each refreshHistory; row clicks read the adapter's list rather than this field.
     */
    private List<String> historyList;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Set from the top bar's Y position just before the cancel animation runs.
     */
    private float cancelOffsetY;
    /**
     * Kept in a field so the dialog's button listeners can dismiss it.
     */
    private MyDialog dialog;
    /**
     * A non-empty value limits searches to this merchant's goods, changes the hint and takes
     * priority over searchType.
     */
    String merchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        ButterKnife.bind(this);
        searchType = getIntent().getStringExtra("type");
        initSearchInput();
        merchantId = getIntent().getStringExtra("merchant_id");
        if (!TextUtils.isEmpty(merchantId)) {
            etSearchInput.setHint(resources.getString(R.string.shopgoods_search));
        }
        // Only the adapter and click handling are set up here; the count text, list height and
        // empty or non-empty panels come from refreshHistory in onResume, which runs after
        // onCreate.
        initHistoryList();
    }

    //1.初始化输入框,输入后点击键盘上的搜索，跳转到具体的搜索界面
    private void initSearchInput() {
        etSearchInput.setFocusable(true);
        etSearchInput.setFocusableInTouchMode(true);
        etSearchInput.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) etSearchInput
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // Asks for the keyboard right away, then once more after a delay through the timer below.
        inputManager.showSoftInput(etSearchInput, 0);

        // 延迟400毫秒后再次弹出软键盘
        final Timer timer = new Timer();
        // The task runs once on the Timer's own thread; cancelling inside run ends that thread
        // after this single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) etSearchInput
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearchInput, 0);
            }
        }, 400);

        etSearchInput
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        DebugLog.log("===intent=0=");

                        // The keyboard closes and the cursor hides for any editor action, not only
                        // search, and returning true below consumes every action.
                        closeKeyBoard(etSearchInput);
                        etSearchInput.setCursorVisible(false);

                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String keyword = etSearchInput.getText().toString();
                            // An empty keyword shows a centred toast and leaves the input as it
                            // is, so nothing is saved or opened.
                            if (TextUtils.isEmpty(keyword)) {
                                MessageToast toast = new MessageToast(SearchActivity.this, resources.getString(R.string.search_input));
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                // The field is cleared and the keyword saved before dispatch, so
                                // when the user comes back onResume shows an empty box and a
                                // history list that includes it.
                                etSearchInput.setText("");
                                JumpIntent intent = new JumpIntent();
                                intent.putExtra("keyword", keyword);
                                SearchHistoryManager.getInstance().addHistory(SearchActivity.this, keyword);
                                if (!TextUtils.isEmpty(merchantId)) {
                                    DebugLog.log("===intent=01=");
                                    intent.setClass(SearchActivity.this, SearchShopGoodsActivity.class);
                                    intent.putExtra("merchant_id", merchantId);
                                    startActivity(intent);
                                } else if (!TextUtils.isEmpty(searchType)) {
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("seller_name", keyword);
                                    // Result mode: the keyword goes back to the caller with
                                    // RESULT_OK and this screen closes; the JumpIntent built above
                                    // is not used on this branch.
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    setResult(Activity.RESULT_OK, intent1);
                                    finish();

                                } else {
                                    // 跳转到搜索商品结果界面
                                    intent.setClass(SearchActivity.this, SearchSellerGoodsActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                        return true;
                    }
                });
    }

    //2.初始化历史记录列表，点击历史记录条目，跳转到具体搜索界面
    private void initHistoryList() {
        // The adapter gets this list both in its constructor and through setList; later refreshes
        // replace it only through setList.
        historyList = SearchHistoryManager.getInstance().getHistory(this);
        historyAdapter = new SearchHistoryAdapter(historyList, this);
        historyAdapter.setList(historyList);
        lvSellerHistory.setAdapter(historyAdapter);
        lvSellerHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DebugLog.log("===intent=1=");
                closeKeyBoard(etSearchInput);
                etSearchInput.setCursorVisible(false);
                JumpIntent intent = new JumpIntent();
                // The keyword is taken from the adapter's list at the tapped position; unlike a
                // typed search, a tapped entry is not added to the history again.
                intent.putExtra("keyword", historyAdapter.list.get(position));

                if (!TextUtils.isEmpty(merchantId)) {
                    DebugLog.log("===intent=01=");
                    intent.setClass(SearchActivity.this, SearchShopGoodsActivity.class);
                    intent.putExtra("merchant_id", merchantId);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(searchType)) {

                    Intent intent1 = new Intent();
                    intent1.putExtra("seller_name", historyAdapter.list.get(position));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();

                } else {
                    intent.setClass(SearchActivity.this, SearchSellerGoodsActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Reloads the history and updates the count label, the list contents and height, and which
     * panel is visible. For example, three entries give the label "(3" followed by the
     * have_history string and ")".
     */
    private void refreshHistory() {
        historyList = SearchHistoryManager.getInstance().getHistory(this);
        if (tvSellerHistory != null) {
            tvSellerHistory.setText("(" + historyList.size() + resources.getString(R.string.have_history) + ")");
        }

        if (historyAdapter != null) {
            historyAdapter.setList(historyList);
            historyAdapter.notifyDataSetChanged();
        }

        // Runs after the adapter update so the height is measured from the new rows.
        fixListViewHeight(lvSellerHistory);

        // With no history the placeholder panel replaces the list panel.
        if (historyList == null || historyList.size() == 0) {
            flSearchNotnull.setVisibility(View.GONE);
            searchNull.setVisibility(View.VISIBLE);
        } else {
            flSearchNotnull.setVisibility(View.VISIBLE);
            searchNull.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the list's layout height to the sum of all row heights plus dividers so it shows every
     * row at once. For example, three 50px rows with a 2px divider give 150 + 2 × 2 = 154px. It
     * returns without changes if no adapter is set.
     */
    public void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度
            totalHeight += listViewItem.getMeasuredHeight();
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n − 1 dividers between them.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHistory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the keyboard before finishing and returns false. Every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeKeyBoard(etSearchInput);
            etSearchInput.setCursorVisible(false);
            SearchActivity.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The fade transition applies to every finish path, including result return, back and the
        // end of the cancel animation.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @OnClick({R.id.search_back, R.id.tv_search_cancel, R.id.clean_seller_history})
    @Override
    public void onClick(View v) {
        // All four strings are loaded on every click, whichever control was pressed.
        String hint = resources.getString(R.string.search_input);
        String lastbrowse_delete = resources.getString(R.string.lastbrowse_delete);
        String lasebrowse_delete_sure = resources.getString(R.string.lasebrowse_delete_sure);
        String lasebrowse_delete_sure2 = resources.getString(R.string.lasebrowse_delete_sure2);
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.tv_search_cancel:
                closeKeyBoard(etSearchInput);
                etSearchInput.setCursorVisible(false);

                // Moving the panel up by the top bar's Y slides it out past the top edge. For
                // example, Y = 120 animates it from 0 to −120px over 300 ms.
                cancelOffsetY = flSearchTop.getY();

                TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                        -cancelOffsetY);
                animation.setDuration(300);
                // Keeping the end position stops the panel from snapping back before finish runs
                // in onAnimationEnd.
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rlSearch.startAnimation(animation);
                break;
            case R.id.clean_seller_history:
                dialog = new MyDialog(this, lastbrowse_delete, lasebrowse_delete_sure2);
                dialog.show();
                dialog.noView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.yesView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clears every key in the "my_shared" preferences file; commit writes
                        // synchronously before the history is reloaded below.
                        SharedPreferences.Editor preferences = getSharedPreferences("my_shared", Context.MODE_PRIVATE).edit();
                        preferences.clear();
                        preferences.commit();
                        closeKeyBoard(etSearchInput);
                        etSearchInput.setCursorVisible(false);

                        // Reloads through SearchHistoryManager, so the count, list and panels show
                        // whatever history remains after the clear.
                        refreshHistory();
                    }
                });
                break;
            default:
                break;
        }
    }

}
