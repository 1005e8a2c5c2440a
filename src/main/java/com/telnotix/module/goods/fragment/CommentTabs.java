/*
 * Builds the five-tab header of the comment screen (all, positive, moderate, negative, with
 * pictures): it inflates its layout into a given parent, shows a title and a count on each tab,
 * and colors the chosen tab. A click on a tab's layout calls onTabClick with a 1-based position,
 * which first recolors through updateTabColor and then hands the position to onTabSelected, which
 * subclasses supply. The only state shared between calls is currentTab, the last position passed
 * in. setCommentCounts can be called at any time after construction to fill in the labels.
 */
package com.telnotix.module.goods.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.base.listener.CommentTabListener;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Left abstract so the owner decides what a tab selection does; this class only handles colors and
 * labels.
 */
public abstract class CommentTabs implements View.OnClickListener,CommentTabListener {

    private View countLayout, positiveLayout, moderateLayout, negativeLayout,
            showorderLayout;
    private TextView countName, positiveName, moderateName, negativeName,
            showorderName;
    private TextView countText, positiveText, moderateText, negativeText,
            showorderText;

    private int normalColor;
    private int selectedColor;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * -1 matches no case in updateTabColor, so the first selection only colors the new tab and
     * resets nothing.
     */
    private int currentTab = -1;

    private final Context context;

    /**
     * The fragment must already be attached, because getActivity() supplies both the context and
     * the inflater.
     */
    public CommentTabs(Fragment fragment, ViewGroup parent) {
        this.context = fragment.getActivity();
        LocaleUtils.setLocale(context);
        // Inflated without a root view and then appended as the parent's last child.
        View view = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.fragment_goods_comment_top, null);
        initViews(view);
        parent.addView(view);
    }

    private void initViews(View view) {
        // Both colors are resolved once here: the selected color for the active tab and the normal
        // color for the others.
        selectedColor = context.getResources().getColor(R.color.my_red);
        normalColor = context.getResources().getColor(R.color.my_dark);

        countLayout = view.findViewById(R.id.comment_count_ll);
        positiveLayout = view.findViewById(R.id.comment_positive_ll);
        moderateLayout = view.findViewById(R.id.comment_moderate_ll);
        negativeLayout = view.findViewById(R.id.comment_negative_ll);
        showorderLayout = view.findViewById(R.id.comment_showorder_ll);

        countName = (TextView) view.findViewById(R.id.comment_count_name);
        positiveName = (TextView) view.findViewById(R.id.comment_positive_name);
        moderateName = (TextView) view.findViewById(R.id.comment_moderate_name);
        negativeName = (TextView) view.findViewById(R.id.comment_negative_name);
        showorderName = (TextView) view
                .findViewById(R.id.comment_showorder_name);

        countText = (TextView) view.findViewById(R.id.comment_count);
        positiveText = (TextView) view.findViewById(R.id.comment_positive);
        moderateText = (TextView) view.findViewById(R.id.comment_moderate);
        negativeText = (TextView) view.findViewById(R.id.comment_negative);
        showorderText = (TextView) view.findViewById(R.id.comment_showorder);

        // Positions run 1 to 5 in layout order, and they must match the cases in updateTabColor
        // and in the subclass's onTabSelected.
        countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(1);
            }
        });
        positiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(2);
            }
        });
        moderateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(3);
            }
        });
        negativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(4);
            }
        });
        showorderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(5);
            }
        });
    }

    /** 显示评论数量及标题 */
    public void setCommentCounts(ArrayList<String> titles,
                                 ArrayList<String> counts) {
        // Both lists need at least five entries in the order all, positive, moderate, negative,
        // with pictures; a shorter list throws IndexOutOfBoundsException, and any extra entries
        // are ignored.
        countName.setText(titles.get(0));
        positiveName.setText(titles.get(1));
        moderateName.setText(titles.get(2));
        negativeName.setText(titles.get(3));
        showorderName.setText(titles.get(4));

        countText.setText(counts.get(0));
        positiveText.setText(counts.get(1));
        moderateText.setText(counts.get(2));
        negativeText.setText(counts.get(3));
        showorderText.setText(counts.get(4));
    }

    /**
     * Also called directly by the owner to preselect a tab. The callback fires even when the
     * position is already selected.
     */
    public void onTabClick(int position) {
        updateTabColor(position);
        onTabSelected(position);
    }

    /** 刷新Tab当中的文字颜色 */
    public void updateTabColor(int position) {
        // Re-clicking the current tab skips the recoloring. Example: with currentTab 2, a click on
        // 4 turns the positive tab back to normal, colors the negative tab red and stores 4.
        if (position != currentTab) {
            switch (currentTab) {
                case 1:
                    countName.setTextColor(normalColor);
                    countText.setTextColor(normalColor);
                    break;
                case 2:
                    positiveName.setTextColor(normalColor);
                    positiveText.setTextColor(normalColor);
                    break;
                case 3:
                    moderateName.setTextColor(normalColor);
                    moderateText.setTextColor(normalColor);
                    break;
                case 4:
                    negativeName.setTextColor(normalColor);
                    negativeText.setTextColor(normalColor);
                    break;
                case 5:
                    showorderName.setTextColor(normalColor);
                    showorderText.setTextColor(normalColor);
                    break;

                default:
                    break;
            }
            // A position outside 1 to 5 resets the old tab but colors nothing, and it is still
            // stored as currentTab below.
            switch (position) {
                case 1:
                    countName.setTextColor(selectedColor);
                    countText.setTextColor(selectedColor);
                    break;
                case 2:
                    positiveName.setTextColor(selectedColor);
                    positiveText.setTextColor(selectedColor);
                    break;
                case 3:
                    moderateName.setTextColor(selectedColor);
                    moderateText.setTextColor(selectedColor);
                    break;
                case 4:
                    negativeName.setTextColor(selectedColor);
                    negativeText.setTextColor(selectedColor);
                    break;
                case 5:
                    showorderName.setTextColor(selectedColor);
                    showorderText.setTextColor(selectedColor);
                    break;

                default:
                    break;
            }
        }
        currentTab = position;
    }

    /**
     * Tab clicks go through the per-layout listeners set in initViews, not through this method.
     */
    @Override
    public void onClick(View arg0) {

    }

}
