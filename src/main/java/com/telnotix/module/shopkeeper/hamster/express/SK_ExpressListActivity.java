/*
 * Hosts the express task lists in fl_container, one ExpressFragment per task type, and switches
 * between them with two tabs and a title chosen from the "express_type" extra. The expressType
 * field drives everything: parseIntent and the tab clicks set it, updateTabStyle styles the tabs
 * from it, and showTab creates each fragment lazily with the value it has at that moment, then
 * hides the others and shows the chosen one in one transaction. Tapping the search bar plays a
 * collapse animation and opens the search screen. Returning from it with result code 100 plays the
 * same animation backwards.
 */
package com.telnotix.module.shopkeeper.hamster.express;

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

public class SK_ExpressListActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Current task type, "wait_pickup", "sending" or "finished" in the handled cases; it must be
     * set before showTab runs because updateTabStyle reads it.
     */
    private String expressType;
    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private TextView tab1Text;
    private TextView tab2Text;
    private View tab1Indicator;
    private View tab2Indicator;
    /**
     * Passed to the search screen as "KEYWORDS"; nothing in this class changes it from the empty
     * string set in onCreate.
     */
    private String keywords;
    /**
     * 系统资源类对象
     */
    private Resources resources;
    //fragmentcontainer
    private FragmentManager fragmentManager;

    //wait_pickup：待揽件；sending：已揽件；finished：已完成
    private ExpressFragment waitPickupFragment;
    /**
     * Each fragment field stays null until its tab is first shown, and from then on the same
     * instance is hidden and shown rather than replaced.
     */
    private ExpressFragment sendingFragment;
    private ExpressFragment finishedFragment;
    private LinearLayout searchContainer;
    private LinearLayout searchBox;
    private LinearLayout searchTopView;
    private ImageView mback;
    private View mbackground;
    private TextView title;
    private TextView searchText;
    private LinearLayout tabContainer;
    private FrameLayout searchLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_fragact_expresslist);
        keywords = "";
        resources = getResources();
        // initViews runs before parseIntent because parseIntent sets the title and commits a
        // fragment transaction through the views and manager found there.
        initViews();
        parseIntent(getIntent());
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        tab1Layout = (RelativeLayout) findViewById(R.id.rl_1);
        tab2Layout = (RelativeLayout) findViewById(R.id.rl_2);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);

        tab1Text = (TextView) findViewById(R.id.tv_1);
        tab2Text = (TextView) findViewById(R.id.tv_2);

        tab1Indicator = findViewById(R.id.line_1);
        tab2Indicator = findViewById(R.id.line_2);

        title = (TextView) findViewById(R.id.top_view_text);
        mback = (ImageView) findViewById(R.id.top_view_back);
        mback.setOnClickListener(this);
        searchContainer = (LinearLayout) findViewById(R.id.ll_search);
        mbackground = findViewById(R.id.fragment_express_searchlayout_bg);
        searchText = (TextView) findViewById(R.id.et_express_search);
        searchBox = (LinearLayout) findViewById(R.id.fragment_express_searchlayout_in);
        searchTopView = (LinearLayout) findViewById(R.id.express_search_topview);

        searchLayout = (FrameLayout) findViewById(R.id.fragment_express_searchlayout);
        searchLayout.setOnClickListener(this);

        tabContainer = (LinearLayout) findViewById(R.id.ll_express_tab);
    }

    private void parseIntent(Intent intent) {
        expressType = intent.getStringExtra("express_type");
        // An unknown type falls to the default branch, which sets no title and shows no fragment.
        switch (expressType) {
            case "wait_pickup": {
                // wait_pickup and sending share one title, while finished gets its own title and
                // tab 3, whose style hides the tab bar.
                title.setText(R.string.sk_my_merchant_express);
                showTab(1, false);
                break;
            }
            case "sending": {
                title.setText(R.string.sk_my_merchant_express);
                showTab(2, false);
                break;
            }
            case "finished": {
                title.setText(R.string.sk_my_history_express);
                showTab(3, false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 填充tabcontainer
     *
     * @param index
     */
    private void showTab(int index, boolean isRefresh) {
        // Tab styling depends only on expressType, not on index, so callers keep the two in step:
        // wait_pickup with 1, sending with 2, finished with 3.
        updateTabStyle();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every existing fragment is hidden, including the one about to be shown, and the show
        // below in the same transaction makes it visible again; with isRefresh each is also
        // reloaded first, though every call in this class passes false.
        if (waitPickupFragment != null) {
            if (isRefresh) waitPickupFragment.refresh();
            fragmentTransaction.hide(waitPickupFragment);
        }
        if (sendingFragment != null) {
            if (isRefresh) sendingFragment.refresh();
            fragmentTransaction.hide(sendingFragment);
        }
        if (finishedFragment != null) {
            if (isRefresh) finishedFragment.refresh();
            fragmentTransaction.hide(finishedFragment);
        }

        // An index outside 1 to 3 adds or shows nothing, leaving all fragments hidden.
        switch (index) {
            case 1:
                // A fragment created here keeps the expressType current at creation as its
                // argument; later changes to the field do not reach it.
                if (waitPickupFragment == null) {
                    waitPickupFragment = ExpressFragment.newInstance(expressType);
                    fragmentTransaction.add(R.id.fl_container, waitPickupFragment);
                } else {
                    fragmentTransaction.show(waitPickupFragment);
                }
                break;
            case 2:
                if (sendingFragment == null) {
                    sendingFragment = ExpressFragment.newInstance(expressType);
                    fragmentTransaction.add(R.id.fl_container, sendingFragment);
                } else {
                    fragmentTransaction.show(sendingFragment);
                }
                break;
            case 3:
                if (finishedFragment == null) {
                    finishedFragment = ExpressFragment.newInstance(expressType);
                    fragmentTransaction.add(R.id.fl_container, finishedFragment);
                } else {
                    fragmentTransaction.show(finishedFragment);
                }
                break;
        }

        // commit() schedules the transaction; the fragment changes take effect when the manager
        // runs it.
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking the tab that is already selected does nothing, so the list is neither
            // re-shown nor reloaded.
            case R.id.rl_1:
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
            case R.id.fragment_express_searchlayout:
                /**
                 * 点击顶部来到的是列表的搜索界面
                 */
                TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());
                // Three 300 ms animations play together: the search container slides up by the top
                // bar's height, the background shrinks from full to 85% width about its left edge
                // (the default pivot), and the search box slides left.
                ScaleAnimation scaleanim = new ScaleAnimation(1, 0.85f, 1, 1);
                int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
                int dim20 = (int) resources.getDimension(R.dimen.dim20);
                // The box moves by -width/2 + 2·dim20 + boxWidth/2, so if it starts centred its
                // left edge ends 2·dim20 from the screen's left. Example: width 1080, dim20 40 and
                // box 600 give -540 + 80 + 300 = -160, a 160 px move left.
                TranslateAnimation langdu = new TranslateAnimation(0, -widthPixels / 2 + dim20 * 2 + searchBox.getWidth() / 2, 0, 0);
                translate.setDuration(300);
                scaleanim.setDuration(300);
                langdu.setDuration(300);
                // fillAfter keeps each view at its end position after the animation, so the bar
                // stays collapsed until onActivityResult animates it back.
                translate.setFillAfter(true);
                scaleanim.setFillAfter(true);
                langdu.setFillAfter(true);
                // Only the slide-up carries a listener; because all three share one duration, the
                // search screen opens when the whole collapse has finished.
                translate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intentSearch = new Intent(SK_ExpressListActivity.this, SK_ExpressSearchActivity.class);
                        intentSearch.putExtra("KEYWORDS", keywords);
                        intentSearch.putExtra("express_type", expressType);
                        // Request 101 combined with result code 100 is what onActivityResult
                        // treats as the return from search.
                        startActivityForResult(intentSearch, 101);
                        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                    }
                });
                searchContainer.startAnimation(translate);
                mbackground.startAnimation(scaleanim);
                searchBox.startAnimation(langdu);
                break;
            case R.id.top_view_back:
                // finish() is overridden below to add the exit transition.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 更改tab的样式
     */
    private void updateTabStyle() {
        // The finished type only hides the tab bar and leaves the tab colours and indicators as
        // they were; an unknown type changes nothing.
        switch (expressType) {
            case "wait_pickup":
                tabContainer.setVisibility(View.VISIBLE);
                tab1Text.setTextColor(resources.getColor(R.color.sk_my_red));
                tab2Text.setTextColor(resources.getColor(R.color.text_login_hint_color));
                tab1Indicator.setVisibility(View.VISIBLE);
                tab2Indicator.setVisibility(View.INVISIBLE);
                break;
            case "sending":
                tabContainer.setVisibility(View.VISIBLE);
                tab1Text.setTextColor(resources.getColor(R.color.text_login_hint_color));
                tab2Text.setTextColor(resources.getColor(R.color.sk_my_red));
                tab1Indicator.setVisibility(View.INVISIBLE);
                tab2Indicator.setVisibility(View.VISIBLE);
                break;
            case "finished":
                tabContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 从top搜索返回的内容
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mirror of the collapse: each animation runs from the end point used in onClick back to
        // zero, with the same offsets, durations and fillAfter. Any other result code for request
        // 101 runs neither branch, so the collapsed layout stays in place.
        if (resultCode == 100 && requestCode == 101) {
            int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
            int dim20 = (int) resources.getDimension(R.dimen.dim20);
            TranslateAnimation translateanim2 = new TranslateAnimation(0, 0, -searchTopView.getHeight(), 0);
            ScaleAnimation scaleanim2 = new ScaleAnimation(0.85f, 1, 1, 1);
            TranslateAnimation langdu2 = new TranslateAnimation(-widthPixels / 2 + dim20 * 2 + searchBox.getWidth() / 2, 0, 0, 0);
            translateanim2.setDuration(300);
            scaleanim2.setDuration(300);
            langdu2.setDuration(300);
            translateanim2.setFillAfter(true);
            scaleanim2.setFillAfter(true);
            langdu2.setFillAfter(true);
            searchContainer.startAnimation(translateanim2);
            mbackground.startAnimation(scaleanim2);
            searchBox.startAnimation(langdu2);
        } else if (requestCode == 111 || requestCode == 113 || requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    parseIntent(data);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish() call, including the toolbar back button, so each exit uses the
        // push-left transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
