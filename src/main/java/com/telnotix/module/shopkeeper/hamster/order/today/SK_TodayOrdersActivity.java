/*
 * Shows today's orders in four tabs (paid, sent, finished, all), each one an orders fragment, and
 * keeps the screen on while open. onCreate fills the fragment and title lists first, then builds
 * the top bar and the tab bar; selecting a tab swaps the visible fragment through switchFragment.
 * startRefreshCountdown runs a 20-second countdown in the top bar and refreshes the selected tab's
 * fragment when it ends. playNewOrderSound plays the new-order sound when the sound setting allows
 * it. The timer and the sound pool are released in onDestroy.
 */
package com.telnotix.module.shopkeeper.hamster.order.today;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telnotix.module.shopkeeper.component.view.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.view.RefreshTipDialog;
import com.telnotix.module.shopkeeper.component.view.TabViewPager;
import com.telnotix.module.shopkeeper.consts.OrderType;
import com.telnotix.module.shopkeeper.hamster.activity.OrdersFragment;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class SK_TodayOrdersActivity extends FragmentActivity {

    private TabViewPager tabViewPager;
    private LinearLayout tabLayout;
    private TodayOrdersTabBar tabBar;
    private TelnoTixTopView topView;

    private Fragment currentFragment;

    /**
     * fragments and titles are parallel lists: index i is tab i, in the order paid, sent,
     * finished, all, and the tab bar's indexes follow the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    private int soundId;

    private SoundPool soundPool;

    private CountDownTimer refreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_fragact_today_orders);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // loadData must run before initViews, because initViews passes titles to the tab bar and
        // selects tab 0, which reads fragments.get(0).
        loadData();
        initViews();
    }

    private void loadData() {
        initFragments();
        initTitles();
    }

    private void initViews() {
        topView = (TelnoTixTopView) findViewById(R.id.today_orders_topview);
        topView.setTitleType(TelnoTixTopView.TitleType.SUBHEAD);
        topView.setTitleText(R.string.my_today_orders);
        topView.setSubheadText(R.string.sk_today_order_subhead);
        topView.setRightType(TelnoTixTopView.RIGHT_TEXT);
        topView.setRightText(R.string.sk_today_order_20s_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshTipDialog dialog = new RefreshTipDialog(SK_TodayOrdersActivity.this);
                dialog.showTip();
            }
        });
        topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        topView.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SK_TodayOrdersActivity.this.finish();
            }
        });

        tabViewPager = (TabViewPager) findViewById(R.id.list_vierpager);
        tabLayout = (LinearLayout) findViewById(R.id.list_tablayout);

        initTabs();
        tabBar.setTitles(titles);
        // Selecting tab 0 makes the first switchFragment call, which adds the paid-orders fragment
        // to the frame.
        tabBar.selectTab(0);
    }

    private void initTabs() {
        tabBar = new TodayOrdersTabBar(SK_TodayOrdersActivity.this, tabLayout) {
            @Override
            public void onTabSelected(int index) {
                // Each index picks the fragment at the same position, and an index outside 0 to 3
                // switches nothing. The tags one to four reach only fragments added after the
                // first.
                switch (index) {
                    case 0:
                        switchFragment(fragments.get(0), "one");
                        break;
                    case 1:
                        switchFragment(fragments.get(1), "two");
                        break;
                    case 2:
                        switchFragment(fragments.get(2), "three");
                        break;
                    case 3:
                        switchFragment(fragments.get(3), "four");
                        break;
                }
            }
        };
    }

    public void switchFragment(Fragment targetFragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            // When nothing is shown yet, the first fragment is added with no tag whatever target
            // was passed; currentFragment is still set to the target below.
            transaction.add(R.id.list_frame, fragments.get(0)).commit();
        } else if (currentFragment != targetFragment) {
            // A fragment not yet added is attached and the old one hidden, so each tab's fragment
            // keeps its state once created.
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment)
                        .add(R.id.list_frame, targetFragment, tag)
                        .commit();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commit();
                // A tab shown again is refreshed; the tab bar stores the new index before calling
                // onTabSelected, so getSelectedIndex already names this fragment's position.
                OrdersFragment fragment = (OrdersFragment) fragments.get(tabBar.getSelectedIndex());
                fragment.refreshOrders();
            }
        }

        currentFragment = targetFragment;
    }

    /**
     * 初始化导航条数据
     */
    private void initTitles() {
        titles.clear();
        titles.add(getResources().getString(R.string.payed));
        titles.add(getResources().getString(R.string.is_send));
        titles.add(getResources().getString(R.string.is_finish));
        titles.add(getResources().getString(R.string.all_orders));
    }

    private void initFragments() {
        fragments.add(OrdersFragment.newInstance(OrderType.PAYED, true));
        fragments.add(OrdersFragment.newInstance(OrderType.SHIPPED, true));
        fragments.add(OrdersFragment.newInstance(OrderType.FINISHED, true));
        fragments.add(OrdersFragment.newInstance(OrderType.ALL, true));
    }

    /**
     * 开始计时
     */
    public void startRefreshCountdown() {
        // An existing timer is cancelled and reused, so calling this again restarts the full 20
        // seconds instead of running two timers.
        if(refreshTimer != null) {
            refreshTimer.cancel();
        }
        if(refreshTimer == null) {
            refreshTimer = new CountDownTimer(20000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds come from integer division: with 15400 ms left the bar reads
                    // 15秒刷新.
                    topView.setRightText((millisUntilFinished / 1000) + "秒刷新");
                }

                @Override
                public void onFinish() {
                    topView.setRightText("刷新中");

                    // Refreshes whichever tab is selected when time runs out; the countdown does
                    // not restart itself here.
                    OrdersFragment fragment = (OrdersFragment) fragments.get(tabBar.getSelectedIndex());
                    fragment.refreshOrders();
                }
            };
        }
        refreshTimer.start();
    }

    /**
     * 播放新订单提示音
     */
    public void playNewOrderSound() {
        // The sound setting counts as on when it has never been saved.
        boolean hasSound = SharedPrefsUtils.getBoolean2(this, "setting", "sound", true);
        if (hasSound) {
            // The pool is built on first use with room for one stream. Loading is asynchronous, so
            // that first sound plays from the load-complete callback, and later calls play the
            // loaded sample at once.
            if (soundPool == null) {
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
                soundId = soundPool.load(this, R.raw.new_order, 1);

                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                    }
                });
            } else {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after finish for every way this screen closes,
        // including the back image.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from refreshing a fragment after the activity is
        // gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if(soundPool != null) {
            soundPool.release();
        }
    }
}
