/*
 * Inflates five tab views, routes their clicks through onClick to selectTab, and keeps the name of
 * the shown page in currentTab. selectTab works on the fragment manager: it finds each page by its
 * tab name used as a tag, creates a page with createPage on first use, and otherwise hides or
 * shows the pages in one transaction. A fresh start selects home, while a recreation only restores
 * the saved name and the tab marks. onResume rereads the cart badge each time the screen comes
 * back.
 */
package com.telnotix.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.shopping.ShoppingCartActivity;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

/**
 * Bottom tab bar of the main screen. The page tabs (home, categories, discover, mine) show their
 * fragment in the host's fragment_container, keeping the others alive but hidden; the cart tab
 * opens the cart screen. The cart tab carries the stored cart count as a badge.
 */
public class TabsFragment extends Fragment implements View.OnClickListener {

    /**
     * These names are the pages' fragment tags and the values saved in instance state, so renaming
     * one would leave pages already added under the old tag unmatched.
     */
    public static final String TAB_HOME = "tab_one";
    public static final String TAB_CATEGORY = "tab_two";
    public static final String TAB_FIND = "tab_three";
    public static final String TAB_CART = "tab_four";
    public static final String TAB_MINE = "tab_five";

    private LinearLayout tabOne;
    private LinearLayout tabTwo;
    private LinearLayout tabThree;
    private LinearLayout tabFour;
    private LinearLayout tabFive;
    private TextView cartNumText;

    /**
     * Null until the first selectTab or restore; saved in onSaveInstanceState so it survives
     * recreation.
     */
    private String currentTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        tabOne = (LinearLayout) view.findViewById(R.id.tab_one);
        tabTwo = (LinearLayout) view.findViewById(R.id.tab_two);
        tabThree = (LinearLayout) view.findViewById(R.id.tab_three);
        tabFour = (LinearLayout) view.findViewById(R.id.tab_four);
        tabFive = (LinearLayout) view.findViewById(R.id.tab_five);
        cartNumText = (TextView) view.findViewById(R.id.tv_tab_cart_num);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        tabFive.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no saved state this is the first creation, so the home page is added and marked.
        if (savedInstanceState == null) {
            selectTab(TAB_HOME);
        } else {
            // Only the name and the marks are restored here; the page fragments come back through
            // the fragment manager's own saved state.
            currentTab = savedInstanceState.getString("current_tab", TAB_HOME);
            markTabs(currentTab);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_tab", currentTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on every resume makes a count changed while the cart screen was open show up
        // on return.
        updateCartBadge();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_one:
                selectTab(TAB_HOME);
                break;
            case R.id.tab_two:
                selectTab(TAB_CATEGORY);
                break;
            case R.id.tab_three:
                selectTab(TAB_FIND);
                break;
            case R.id.tab_four:
                selectTab(TAB_CART);
                break;
            case R.id.tab_five:
                selectTab(TAB_MINE);
                break;
        }
    }

    /**
     * Shows the page of the named tab ("tab_one" to "tab_five"). The cart tab opens the cart screen
     * and leaves the current page as it is; an unknown name does nothing.
     */
    public void selectTab(String tab) {
        // The cart is not a page: it opens an activity and returns before currentTab or the marks
        // change, so the previous tab stays highlighted.
        if (TAB_CART.equals(tab)) {
            startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return;
        }
        // Any name that is not one of the four page names stops here, before a transaction is
        // begun.
        if (!TAB_HOME.equals(tab) && !TAB_CATEGORY.equals(tab) && !TAB_FIND.equals(tab) && !TAB_MINE.equals(tab)) {
            return;
        }

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Pages already made are only hidden, so each keeps its state and loaded data.
        for (String name : new String[]{TAB_HOME, TAB_CATEGORY, TAB_FIND, TAB_MINE}) {
            Fragment page = manager.findFragmentByTag(name);
            if (page != null && !name.equals(tab)) {
                transaction.hide(page);
            }
        }
        Fragment page = manager.findFragmentByTag(tab);
        // The first visit to a tab adds its page under the tab name; later visits only show it.
        if (page == null) {
            transaction.add(R.id.fragment_container, createPage(tab), tab);
        } else {
            transaction.show(page);
        }
        // Commits even after the state has been saved; a switch made at that point may not be kept
        // if the activity is recreated.
        transaction.commitAllowingStateLoss();

        currentTab = tab;
        markTabs(tab);
    }

    /**
     * Any name other than category, discover or mine falls through to HomeFragment, which is how
     * TAB_HOME is served.
     */
    private Fragment createPage(String tab) {
        if (TAB_CATEGORY.equals(tab)) {
            return new SearchFragment();
        } else if (TAB_FIND.equals(tab)) {
            return new PushFragment();
        } else if (TAB_MINE.equals(tab)) {
            return new MineFragment();
        }
        return new HomeFragment();
    }

    /**
     * tabFour is never marked, since the cart never becomes the current page.
     */
    private void markTabs(String tab) {
        tabOne.setSelected(TAB_HOME.equals(tab));
        tabTwo.setSelected(TAB_CATEGORY.equals(tab));
        tabThree.setSelected(TAB_FIND.equals(tab));
        tabFive.setSelected(TAB_MINE.equals(tab));
        setChildrenSelected(tabOne);
        setChildrenSelected(tabTwo);
        setChildrenSelected(tabThree);
        setChildrenSelected(tabFive);
    }

    /**
     * Each direct child gets its tab's selected state; deeper descendants are not visited here.
     */
    private void setChildrenSelected(LinearLayout tab) {
        for (int i = 0; i < tab.getChildCount(); i++) {
            tab.getChildAt(i).setSelected(tab.isSelected());
        }
    }

    /**
     * Shows the cart count that the cart requests store (preferences "car", "car_goods_num") on
     * the cart tab; no badge when the cart is empty.
     */
    public void updateCartBadge() {
        // May be called before the view exists or after detaching; in both cases nothing is shown.
        if (cartNumText == null || getActivity() == null) {
            return;
        }
        // A missing value reads as 0, which hides the badge.
        int count = SharedPrefsUtils.getInt2(getActivity(), "car", "car_goods_num", 0);
        if (count > 0) {
            cartNumText.setVisibility(View.VISIBLE);
            // Caps the text: 120 shows as "99+" and 7 as "7".
            cartNumText.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            cartNumText.setVisibility(View.GONE);
        }
    }
}
