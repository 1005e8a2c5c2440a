/*
 * Supplies the data and one tag view per item to TagFlowLayout, plus a set of positions to show as
 * selected whenever the tags are rebuilt. Changes reach the layout through a single
 * OnDataChangedListener, which TagFlowLayout.setAdapter registers.
 */
package com.telnotix.expand.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout的数据：每条数据一个标签视图，可预先设定选中的位置
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    /**
     * Returned live by getPreCheckedList and read on every rebuild.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    /**
     * 设定选中的位置，标签随之刷新
     */
    public void setSelectedList(int... positions) {
        // Replaces the earlier preset; duplicate positions collapse in the set.
        checkedPositions.clear();
        if (positions != null) {
            for (int position : positions) {
                checkedPositions.add(position);
            }
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public int getCount() {
        // A null list counts as empty; getItem has no such guard.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
