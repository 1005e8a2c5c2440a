/*
 * Hosts the express-task lists in one container, with one ExpressPFFragment per task type. A tab
 * bar and a search entry switch between them. The launching intent's express_type picks the first
 * tab and the title. Tab clicks change expressType and call showTab. showTab recolours the tabs,
 * hides every fragment created so far and adds or shows the chosen one in a single transaction.
 * Fragments are created on first use and then kept, so each keeps its own list while hidden.
 * Tapping the search entry animates the search bar away and opens SK_ExpressPFSearchActivity with
 * request 101. Its cancel result, 100, plays the same animation in reverse.
 */
package com.telnotix.module.shopkeeper.hamster.express.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

public class SK_ExpressPFListActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Only these two tabs are clickable; the finished type has no tab and hides the bar.
     */
    private RelativeLayout waitPickupTab, sendingTab;

    private TextView waitPickupText, sendingText;

    private View waitPickupLine, sendingLine;

    private FragmentManager fragmentManager;
    /**
     * Each is created on its first use in showTab and is never replaced, so it lives as long as
     * this activity.
     */
    private ExpressPFFragment waitPickupFragment,sendingFragment, finishedFragment;

    // 搜索框相关
    private LinearLayout searchLayout;
    private View searchBgView;

    private TextView searchText;
    private TextView titleText;
    private ImageView backButton;
    private Resources resources;
    // 搜索文本静止框
    private LinearLayout searchInLayout;
    private LinearLayout tabLayout, searchTopView;

    /**
     * Passed to the search screen as "KEYWORDS"; it starts empty and nothing in this class changes
     * it.
     */
    private String keywords;
    /**
     * The current tab's type. It must be set before showTab is called, because updateTabColors and
     * newInstance both read it.
     */
    private String expressType;//表示订单的类型
    private FrameLayout searchEntry;//搜索框的入口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_fragact_expresslist);
        keywords = "";
        resources = getResources();
        // Views must be looked up before handleIntent runs, since it sets the title and the tab
        // colours.
        initViews();

        handleIntent(getIntent());

    }

    /**
     * Looks up the tabs, the title, the back button and the search views that the animations move;
     * only the outer search frame starts the animation.
     */
    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        waitPickupTab = (RelativeLayout) findViewById(R.id.rl_1);
        sendingTab = (RelativeLayout) findViewById(R.id.rl_2);

        waitPickupTab.setOnClickListener(this);
        sendingTab.setOnClickListener(this);

        waitPickupText = (TextView) findViewById(R.id.tv_1);
        sendingText = (TextView) findViewById(R.id.tv_2);

        waitPickupLine = findViewById(R.id.line_1);
        sendingLine = findViewById(R.id.line_2);

        titleText = (TextView) findViewById(R.id.top_view_text);

        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(this);


        // 搜索框
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchBgView = findViewById(R.id.fragment_express_searchlayout_bg);
        searchText = (TextView) findViewById(R.id.et_express_search);
        searchInLayout = (LinearLayout) findViewById(R.id.fragment_express_searchlayout_in);
        searchTopView = (LinearLayout) findViewById(R.id.express_search_topview);
        searchEntry = (FrameLayout) findViewById(R.id.fragment_express_searchlayout);
        searchEntry.setOnClickListener(this);
        tabLayout = (LinearLayout) findViewById(R.id.ll_express_tab);

    }

    /**
     * The intent must carry express_type. Each of its three known values picks a tab; any other
     * value leaves the container without a fragment.
     */
    private void handleIntent(Intent intent) {
        expressType = intent.getStringExtra("express_type");
        switch (expressType) {
            case "wait_pickup":
                titleText.setText(R.string.sk_express_list_title);
                // isReload is false, so fragments that already exist keep their list. A newly
                // added fragment loads its own first page when its view is built.
                showTab(1, false);

                break;

            case "sending":
                titleText.setText(R.string.sk_express_list_title);
                showTab(2, false);

                break;

            case "finished":
                // The finished list uses its own title, and updateTabColors hides the tab bar for
                // it.
                titleText.setText(R.string.sk_my_history_express);
                showTab(3, false);

                break;

            default:
                break;

        }
    }

    /**
     * index picks the tab to show; any other value only hides all fragments. updateTabColors reads
     * expressType, so callers set it before calling. With isReload, every existing fragment
     * refetches its first page before being hidden.
     */
    private void showTab(int index, boolean isReload) {
        updateTabColors();

        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏掉所有的Fragment
        if (waitPickupFragment != null) {
            if (isReload) {
                waitPickupFragment.reload();
            }
            transaction.hide(waitPickupFragment);
        }
        if (sendingFragment != null) {
            if (isReload) {
                sendingFragment.reload();
            }
            transaction.hide(sendingFragment);
        }
        if (finishedFragment != null) {
            if (isReload) {
                finishedFragment.reload();
            }
            transaction.hide(finishedFragment);
        }
        // A fragment created here takes the expressType current at that moment and keeps it for as
        // long as it lives.
        switch (index) {
            // 待取件
            case 1:
                if (waitPickupFragment == null) {
                    waitPickupFragment = ExpressPFFragment.newInstance(expressType);
                    transaction.add(R.id.fl_container, waitPickupFragment);
                } else {
                    transaction.show(waitPickupFragment);
                }
                break;

            // 配送中
            case 2:
                if (sendingFragment == null) {
                    sendingFragment = ExpressPFFragment.newInstance(expressType);
                    transaction.add(R.id.fl_container, sendingFragment);
                } else {
                    transaction.show(sendingFragment);
                }
                break;

            // 已完成
            case 3:
                if (finishedFragment == null) {
                    finishedFragment = ExpressPFFragment.newInstance(expressType);
                    transaction.add(R.id.fl_container, finishedFragment);
                } else {
                    transaction.show(finishedFragment);
                }
                break;
            default:
                break;
        }

        // The hides and the add or show are committed together, so only the chosen fragment is
        // visible once the transaction runs.
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1:
                // Clicking the tab that is already selected does nothing; its fragment is neither
                // re-added nor reloaded.
                if (!expressType.equals("wait_pickup")) {
                    expressType = "wait_pickup";
                    showTab(1, false);
                }
                break;
            case R.id.rl_2:
                if (!expressType.equals("sending")) {
                    expressType = "sending";
                    showTab(2, false);
                }
                break;
            case R.id.top_view_back:
                finish();
                break;
            //搜索动画
            case R.id.fragment_express_searchlayout:
                // 滚动距离 y
                TranslateAnimation topAnimaion = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());
                // The top part slides up by exactly searchTopView's height. The background shrinks
                // to 85% of its width about its left edge, since no pivot is given.
                ScaleAnimation bgAnimation = new ScaleAnimation(1, 0.85f, 1, 1);
                // Screen width and the dim20 margin give the target position of the inner search
                // box.
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                int dimens = (int)resources.getDimension(R.dimen.dim20);
                // Shifts the inner box from the screen centre toward the left margin. For example,
                // a 1080 px screen, dim20 of 20 px and a 200 px box give -540 + 40 + 100 = -400
                // px.
                TranslateAnimation inAnimation = new TranslateAnimation(0, -screenWidth / 2 + dimens*2 + searchInLayout.getWidth() / 2, 0, 0);

                topAnimaion.setDuration(300);
                bgAnimation.setDuration(300);
                inAnimation.setDuration(300);
                // fillAfter keeps each view drawn at its end position after the 300 ms run.
                topAnimaion.setFillAfter(true);
                bgAnimation.setFillAfter(true);
                inAnimation.setFillAfter(true);

                topAnimaion.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The search screen opens only when the slide has ended. Request 101 is
                        // what onActivityResult matches to play the animation in reverse.
                        Intent intent = new Intent(SK_ExpressPFListActivity.this,SK_ExpressPFSearchActivity.class);
                        intent.putExtra("KEYWORDS",keywords);
                        intent.putExtra("express_type",expressType);
                        startActivityForResult(intent, 101);
                        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                    }

                });

                searchLayout.startAnimation(topAnimaion);
                searchBgView.startAnimation(bgAnimation);
                searchInLayout.startAnimation(inAnimation);

                break;

            default:

                break;
        }
    }

    /**
     * 更新顶部tab颜色
     */
    private void updateTabColors() {
        // Colours follow expressType, not the index given to showTab. The active tab's text turns
        // red and its underline shows; the other tab greys out and its line is hidden.
        switch (expressType) {

            case "wait_pickup":
                tabLayout.setVisibility(View.VISIBLE);
                waitPickupText.setTextColor(resources.getColor(R.color.sk_my_red));              /// 文字颜色
                sendingText.setTextColor(resources.getColor(R.color.text_login_hint_color));

                waitPickupLine.setVisibility(View.VISIBLE);
                sendingLine.setVisibility(View.INVISIBLE);

                break;

            case "sending":
                tabLayout.setVisibility(View.VISIBLE);
                waitPickupText.setTextColor(resources.getColor(R.color.text_login_hint_color));
                sendingText.setTextColor(resources.getColor(R.color.sk_my_red));

                waitPickupLine.setVisibility(View.INVISIBLE);
                sendingLine.setVisibility(View.VISIBLE);

                break;

            case "finished":
                // For finished, only the tab bar is hidden; the tab colours stay as they were.
                tabLayout.setVisibility(View.GONE);
                break;

            default:

                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result 100 for request 101 is the search screen's cancel. The three animations run from
        // the opening animation's end positions back to zero, which undoes it.
        if ((resultCode == 100) && (requestCode == 101)) {
              // 滚动距离 y
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            int dimens = (int)resources.getDimension(R.dimen.dim20);
            TranslateAnimation topAnimaion = new TranslateAnimation(0, 0, -searchTopView.getHeight(), 0);
            ScaleAnimation bgAnimation = new ScaleAnimation(0.85f, 1, 1, 1);
            TranslateAnimation inAnimation = new TranslateAnimation(-screenWidth / 2 + dimens*2 + searchInLayout.getWidth() / 2, 0, 0, 0);
            topAnimaion.setDuration(300);
            bgAnimation.setDuration(300);
            inAnimation.setDuration(300);
            topAnimaion.setFillAfter(true);
            bgAnimation.setFillAfter(true);
            inAnimation.setFillAfter(true);

            searchLayout.startAnimation(topAnimaion);
            searchBgView.startAnimation(bgAnimation);
            searchInLayout.startAnimation(inAnimation);
        } else if ((requestCode == 111 || requestCode == 113 || requestCode == 1001) && resultCode == Activity.RESULT_OK) {
            // For these request codes, an OK result intent is handled like a launch intent: its
            // express_type picks the tab again, without reloading.
            if(intent != null) handleIntent(intent);
        }
    }

    /**
     * Every finish, including the one from the back key, plays the left-push transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
