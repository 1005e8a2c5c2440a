package com.telnotix.module.home.adapter;

import android.app.Activity;

import com.telnotix.base.model.LinkItem;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * Shortcut grid of the home page: an icon and a label per entry; a tap opens the entry's link
 * (the rows of DiscoverAdapter in the shortcut layout).
 */
public class QuickNewAdapter extends DiscoverAdapter {

    public QuickNewAdapter(Activity activity, ArrayList<LinkItem> items) {
        super(activity, items, R.layout.item_quick_new, R.id.iv_quick_icon, R.id.tv_quick_text);
    }
}
