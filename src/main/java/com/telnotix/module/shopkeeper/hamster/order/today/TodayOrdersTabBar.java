/*
 * Builds the status tab bar at the top of today's orders and tracks which tab is selected. The
 * constructor inflates the bar into the given root and binds its views and click handlers.
 * Clicking a title calls selectTab with its index, which first restyles the tabs and records the
 * index, then hands the index to the subclass's onTabSelected. Indexes run 0 paid, 1 sent, 2
 * finished, 3 all, matching the titles list passed to setTitles.
 */
package com.telnotix.module.shopkeeper.hamster.order.today;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.hamster.listener.OnTabSelectListener;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 今日订单页面顶部的订单状态导航栏
 */
public abstract class TodayOrdersTabBar implements OnTabSelectListener {
    private final Context context;

    // views
    private View allTab, sureTab, payedTab, sendTab, finishTab;
    private TextView allText, sureText, payedText, sendText, finishText;
    private ImageView soundIcon;

    // colors
    private int selectedColor, normalColor;

    // index
    private int selectedIndex = -1; // 0, 1, 2, 3

    /**
     * The bar is inflated without a parent and then appended to root, so it becomes root's last
     * child.
     */
    public TodayOrdersTabBar(SK_TodayOrdersActivity activity, ViewGroup root) {
        this.context = activity;

        View tabbar = LayoutInflater.from(activity).inflate(R.layout.sk_frag_today_orders_top, null);
        bindViews(tabbar);
        root.addView(tabbar);
    }

    /**
     * 获取视图
     */
    private void bindViews(View root) {
        // Colors are resolved once here and reused on every restyle.
        selectedColor = context.getResources().getColor(com.meltarix.android.youcheng.R.color.sk_my_red);
        normalColor = context.getResources().getColor(com.meltarix.android.youcheng.R.color.new_textColor);

        allTab = root.findViewById(R.id.today_order_all);
        sureTab = root.findViewById(R.id.today_order_sure);
        payedTab = root.findViewById(R.id.today_order_payed);
        sendTab = root.findViewById(R.id.today_order_send);
        finishTab = root.findViewById(R.id.today_order_finish);
        allText = (TextView) root.findViewById(R.id.tv_today_order_all);
        sureText = (TextView) root.findViewById(R.id.tv_today_order_sure);
        payedText = (TextView) root.findViewById(R.id.tv_today_order_payed);
        sendText = (TextView) root.findViewById(R.id.tv_today_order_send);
        finishText = (TextView) root.findViewById(R.id.tv_today_order_finish);
        soundIcon = (ImageView) root.findViewById(R.id.iv_today_orders_sound);

        // Click indexes follow the tab order, not the view order: the all title selects 3, while
        // paid, sent and finished select 0, 1 and 2.
        allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(3);
            }
        });
        payedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });
    }

    /**
     * Needs at least four titles in index order, with the last going to the all tab; with fewer,
     * get throws.
     */
    public void setTitles(ArrayList<String> titles) {
        payedText.setText(titles.get(0));
        sendText.setText(titles.get(1));
        finishText.setText(titles.get(2));
        allText.setText(titles.get(3));
    }

    /**
     * Styling first also stores the index, so an onTabSelected implementation that reads
     * getSelectedIndex sees the new tab.
     */
    public void selectTab(int index) {
        updateTabStyle(index);
        onTabSelected(index);
    }

    /**
     * Returns -1 until the first selectTab or updateTabStyle call.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void updateTabStyle(int index) {
        // Restyling is skipped when the index is already selected, but the index is stored either
        // way.
        if (index != selectedIndex) {
            allText.setTextColor(normalColor);
            allTab.setVisibility(View.INVISIBLE);
            payedText.setTextColor(normalColor);
            payedTab.setVisibility(View.INVISIBLE);
            sendText.setTextColor(normalColor);
            sendTab.setVisibility(View.INVISIBLE);
            finishText.setTextColor(normalColor);
            finishTab.setVisibility(View.INVISIBLE);

            // The sound icon is greyed along with the tabs and turns red again only on the paid
            // tab with the sound setting on, which is the default. Selecting tab 1, for example,
            // leaves it grey.
            soundIcon.setColorFilter(normalColor);

            switch (index) {
                case 0:
                    payedText.setTextColor(selectedColor);
                    payedTab.setVisibility(View.VISIBLE);

                    boolean hasSound = SharedPrefsUtils.getBoolean2(context, "setting", "sound", true);
                    if (hasSound) {
                        soundIcon.setColorFilter(selectedColor);
                    }

                    break;
                case 1:
                    sendText.setTextColor(selectedColor);
                    sendTab.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    finishText.setTextColor(selectedColor);
                    finishTab.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    allText.setTextColor(selectedColor);
                    allTab.setVisibility(View.VISIBLE);
                    break;
                // Any other index leaves every tab unhighlighted and still becomes the selected
                // index.
                default:
                    break;
            }
        }
        selectedIndex = index;
    }
}
