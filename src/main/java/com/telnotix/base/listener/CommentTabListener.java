/*
 * A single callback that receives the position of the selected tab.
 */
package com.telnotix.base.listener;

/**
 * 评论分类标签被选中
 */
public interface CommentTabListener {
    void onTabSelected(int position);
}
