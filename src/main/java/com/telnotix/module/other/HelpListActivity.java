/*
 * Shows help articles grouped under headings in an expandable list, and opens one in
 * HelpWebActivity on tap. HelpRequest loads the groups. The adapter reads helpRequest.helpGroups
 * each time it is asked, so it owns no data. When the "shop/help" result arrives, onApiResult
 * refreshes the adapter, expands every group and toggles the empty view; a failure shows the
 * server's error text instead.
 */
package com.telnotix.module.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.ArticleGroup;
import com.telnotix.base.model.ArticleItem;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.HelpRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.LocaleUtils;
import com.meltarix.android.youcheng.R;

/**
 * 帮助中心：按分组列出帮助文章（全部展开），点一篇打开 HelpWebActivity。
 */
public class HelpListActivity extends Activity implements ApiResultCallback {

    private ExpandableListView helpList;
    private View nullView;
    private HelpRequest helpRequest;
    private HelpAdapter helpAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help_list);

        TelnoTixTopView helpTopView = (TelnoTixTopView) findViewById(R.id.help_list_topview);
        helpTopView.setTitleText(R.string.help_title);
        helpTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        helpTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        nullView = findViewById(R.id.help_list_null);
        helpList = (ExpandableListView) findViewById(R.id.help_list);
        helpAdapter = new HelpAdapter();
        // The adapter is attached before helpRequest is created below, which is why getGroupCount
        // checks for null.
        helpList.setAdapter(helpAdapter);
        helpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The article's id and title travel as extras; HelpWebActivity shows this title
                // until the article itself arrives.
                ArticleItem article = helpAdapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent(HelpListActivity.this, HelpWebActivity.class);
                intent.putExtra("id", article.getId());
                intent.putExtra("title", article.getTitle());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                // Returning true marks the click as handled.
                return true;
            }
        });

        helpRequest = new HelpRequest(this);
        helpRequest.addResultCallback(this);
        // The list is loaded once, when the screen is created.
        helpRequest.requestHelpList();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        if ("shop/help".equals(path)) {
            if (result.getSucceed() == 1) {
                helpAdapter.notifyDataSetChanged();
                // Groups in an ExpandableListView start collapsed, so each one is expanded after
                // every successful load; with three groups this expands 0, 1 and 2.
                for (int i = 0; i < helpAdapter.getGroupCount(); i++) {
                    helpList.expandGroup(i);
                }
                // The empty view depends only on the group count, so a group with no articles
                // still counts as content.
                nullView.setVisibility(helpAdapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                MessageToast toast = new MessageToast(this, result.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    private class HelpAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Covers any call made between setAdapter and the creation of helpRequest in onCreate,
            // answering zero groups.
            return helpRequest == null ? 0 : helpRequest.helpGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reads the articles list of the group, so each group is expected to carry a non-null
            // list.
            return getGroup(groupPosition).articles.size();
        }

        @Override
        public ArticleGroup getGroup(int groupPosition) {
            return helpRequest.helpGroups.get(groupPosition);
        }

        @Override
        public ArticleItem getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).articles.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and repeat across groups for children, while hasStableIds
            // reports false, so the list does not rely on them across reloads.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_help_group, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_help_group)).setText(getGroup(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_help_article, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_help_article)).setText(getChild(groupPosition, childPosition).getTitle());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows take clicks, which the OnChildClickListener set in
            // onCreate depends on.
            return true;
        }
    }
}
