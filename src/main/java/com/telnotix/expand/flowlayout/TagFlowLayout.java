/*
 * Shows one clickable child per adapter item and keeps the selected positions in
 * selectedPositions, mirrored onto each child's selected state by refreshSelection. setAdapter and
 * every adapter notification rebuild all children, drop clicks made so far, and restore only the
 * adapter's preset positions. A click goes through doSelect before the external listener runs, so
 * the listener sees the updated state.
 */
package com.telnotix.expand.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 标签流式布局：标签来自TagAdapter，点击选中（视图的selected状态），
 * 最多选中setMaxSelectCount个；为1时是单选，点别的标签即换选。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    /**
     * -1 means no limit; 0 lets nothing be newly selected.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selectedPositions = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 最多可选几个，-1不限
     */
    public void setMaxSelectCount(int count) {
        // If more are selected than the new limit allows, the whole selection is cleared, not
        // trimmed: {1, 3, 5} with a limit of 2 becomes empty.
        if (count >= 0 && selectedPositions.size() > count) {
            selectedPositions.clear();
            refreshSelection();
        }
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        selectedPositions.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
            // The preset is not checked against maxSelectCount.
            if (preChecked.contains(i)) {
                selectedPositions.add(i);
            }
        }
        refreshSelection();
    }

    private void doSelect(int position) {
        // Clicking a selected tag unselects it, except in single-select. Single-select swaps: {2}
        // clicking 5 gives {5}. Otherwise a tag is added only below the limit, so with a limit of
        // 3 and {0, 1, 2}, clicking 4 is ignored.
        if (selectedPositions.contains(position)) {
            // 单选时再点已选的保持选中
            if (maxSelectCount != 1) {
                selectedPositions.remove(position);
            }
        } else if (maxSelectCount == 1) {
            selectedPositions.clear();
            selectedPositions.add(position);
        } else if (maxSelectCount < 0 || selectedPositions.size() < maxSelectCount) {
            selectedPositions.add(position);
        }
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child index equals adapter position because changeAdapter adds exactly one child per
            // item, in order.
            getChildAt(i).setSelected(selectedPositions.contains(i));
        }
    }
}
