/*
 * Shows the home section's push message screen: a pull-to-refresh list of news items under a
 * header with logistics, notice and store entries, plus a placeholder panel for the signed-out and
 * empty cases. onCreateView builds the view once. It creates the NewsListLoader, registers this
 * fragment as its listener and wraps the loader's news list in the adapter. Loads start from
 * onResume when a user with a non-empty id is signed in, and from the pull-to-refresh and
 * load-more gestures. Each response comes back through onApiResult, which updates the list
 * controls, the placeholder and the adapter.
 */
package com.telnotix.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.NewsListLoader;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.home.adapter.PushAdapter2;
import com.telnotix.module.scanshopping.StoreActivity;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shops.PushExpressMessageActivity;
import com.telnotix.module.shops.PushNotificationsActivity;
import com.telnotix.module.sign.LoginActivity;
import com.meltarix.android.youcheng.R;
import com.umeng.message.PushAgent;

/**
 * 推送
 */
public class PushFragment extends BaseHomeFragment implements ApiResultCallback, XListView.XListViewListener {

    /**
     * Cached so that later onCreateView calls reuse the built view instead of inflating it again.
     */
    private View rootView;

    @BindView(R.id.shopcar_topview)
    TextView shopcar_topview;

    @BindView(R.id.push_list)
    XListView push_xlist;

    private LinearLayout topView;

    @BindView(R.id.shopcar_go_push)
    TextView shopcar_go_push;
    @BindView(R.id.push_lin)
    LinearLayout push_lin;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.push_text)
    TextView push_text;
    /**
     * Holds the news list and paging state that onApiResult reads; it is created in setupTitle,
     * not in the constructor.
     */
    private NewsListLoader pushDataManager;
    public PushAdapter2 pushAdapter;

    private LinearLayout logisticsLayout;
    private LinearLayout noticeLayout;
    private LinearLayout storeLayout;
    private TextView storeCountText;


    protected final int backArrowRes = R.drawable.header_back_arrow;
    private int pageIndex = 0;


    public PushFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view; later calls return the cached rootView with its
        // bindings and listeners already in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_push_message, null);
            PushAgent.getInstance(activity).onAppStart();
            // Binding must come before setupTitle, which writes to shopcar_topview.
            ButterKnife.bind(this, rootView);
            setupTitle(rootView);
            // setupTitle has to run first because it creates pushDataManager, whose news list the
            // adapter is built over; in any other order the loader would still be null here.
            pushAdapter = new PushAdapter2(activity, pushDataManager.news);
            push_xlist.setAdapter(pushAdapter);
            push_xlist.setHomeBackground(true);
            // Load-more starts disabled; onApiResult enables it once a response reports more
            // pages.
            push_xlist.setPullLoadEnable(false);
            push_xlist.setPullRefreshEnable(true);
            push_xlist.setRefreshTime();
            push_xlist.setXListViewListener(this, 1);

            shopcar_go_push.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onResume makes this button visible when no user is signed in; it opens the
                    // login screen with a bottom slide animation.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    PushFragment.this.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                }
            });

            initHeaderView();
        }


        return rootView;
    }

    private void setupTitle(View rootView) {
        shopcar_topview.setText(resources.getString(R.string.push_title));
        pushDataManager = new NewsListLoader(activity);
        pushDataManager.addResponseListener(this);
    }

    private void initHeaderView() {

        // Inflated separately and attached with addHeaderView, so the three entries scroll with
        // the list above the news rows.
        topView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_push_top, null);
        logisticsLayout = (LinearLayout) topView.findViewById(R.id.push_logistics);
        noticeLayout = (LinearLayout) topView.findViewById(R.id.push_notice);
        storeLayout = (LinearLayout) topView.findViewById(R.id.push_store);
        storeCountText = (TextView) topView.findViewById(R.id.push_store_mun);

        logisticsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Signed in means a non-null user with a non-empty id; otherwise login opens with
                // request code 101, and onActivityResult only passes that result to super.
                if (userSession.getUser() != null && !TextUtils.isEmpty(userSession.getUser().getId())) {
                    Intent intent = new Intent(activity, PushExpressMessageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent, 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                }

            }
        });

        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same signed-in test as the logistics row before opening notifications.
                if (userSession.getUser() != null && !TextUtils.isEmpty(userSession.getUser().getId())) {
                    Intent intent = new Intent(activity, PushNotificationsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent, 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                }
            }
        });

        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store entry opens without any sign-in check.
                startActivity(new Intent(activity,StoreActivity.class));
            }
        });

        push_xlist.addHeaderView(topView);
    }

    /**
     * Responses are dispatched by url. A succeed value of 1 counts as success; any other value
     * shows the server's error text.
     */
    @Override
    public void onApiResult(String url, String content, ApiResult result) {


        // On a successful news response the refresh spinner stops and the refresh time is updated;
        // a failure also stops load-more, since either gesture can have started the request.
        if (url == "user/mobile/toutiao") {
            if (result.getSucceed()== 1) {
                push_xlist.stopRefresh();
                push_xlist.setRefreshTime();
                // A getMore() of 0 means there is no further page, so load-more is disabled; any
                // other value enables it.
                if (pushDataManager.paginated.getMore() == 0) {
                    push_xlist.setPullLoadEnable(false);
                } else {
                    push_xlist.setPullLoadEnable(true);
                }
                // With news present the placeholder is hidden; an empty list shows it with the
                // no-items text and the login button hidden.
                if (pushDataManager.news.size() > 0) {
                    push_lin.setVisibility(View.GONE);
                } else {
                    push_lin.setVisibility(View.VISIBLE);
                    shopcar_go_push.setVisibility(View.GONE);
                    push_text.setText(resources.getString(R.string.oush_shopping_storss));
                }

                // The adapter was built over pushDataManager.news, so notifying it is enough to
                // show the new rows.
                pushAdapter.notifyDataSetChanged();
            } else {
                push_xlist.stopRefresh();
                push_xlist.stopLoadMore();
                new MessageToast(activity, result.getErrorDesc()).show();
            }
        } else if (url == "user/notifications") {
            if (result.getSucceed()== 1) {
                // A successful notifications response only logs the list size; nothing on screen
                // changes.
                DebugLog.log("===pushModer==" + pushDataManager.notifications.size());
            } else {
                new MessageToast(activity, result.getErrorDesc()).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or another screen loads the news again;
        // signed-out users get the placeholder with its login button instead.
        if (userSession.getUser() != null && !TextUtils.isEmpty(userSession.getUser().getId())) {
            push_lin.setVisibility(View.GONE);
            pushDataManager.loadNews();
        } else {
            push_lin.setVisibility(View.VISIBLE);
            shopcar_go_push.setVisibility(View.VISIBLE);
            push_text.setText(resources.getString(R.string.no_login));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh(int id) {
        // Both gestures ignore the listener id and delegate to the loader, whose response arrives
        // in onApiResult.
        pushDataManager.loadNews();
    }

    @Override
    public void onLoadMore(int id) {
        pushDataManager.loadMoreNews();
    }
}
