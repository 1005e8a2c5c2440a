/*
 * Lets a component ask its host to show the page at position.
 */
package com.telnotix.module.listener;

/**
 * 切换到指定页（标签）
 */
public interface TabSelectListener {
    void selectPage(int position);
}
