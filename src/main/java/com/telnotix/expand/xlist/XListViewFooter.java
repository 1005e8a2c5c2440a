/*
 * Shows a footer made of a content area, a progress bar and a hint text, and switches which of
 * them is visible by a state value. Callers set the state (normal, ready or loading), push the
 * content up by growing its bottom margin while the user drags, and collapse or restore it with
 * hide and show. The state is stored and returned as given, and any value other than ready or
 * loading shows the normal hint.
 */
package com.telnotix.expand.xlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * XListView的加载更多脚：提示文字和加载进度
 */
public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private View contentView;
    private View progressBar;
    private TextView hintView;
    private int state = STATE_NORMAL;

    public XListViewFooter(Context context) {
        super(context);
        // Inflated with no parent, so the root's own layout parameters are not applied; the
        // match-parent width and wrap-content height are set just after adding it.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Both views are hidden first so each branch only turns on what it needs; the progress bar
        // stays hidden in the ready and normal states.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_loading);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /** 上拉时脚部下边距变大，内容随手指上移 */
    public void setBottomMargin(int height) {
        // A negative height is ignored and the margin keeps its last value.
        if (height < 0) {
            return;
        }
        // The cast needs the content view's parent in the inflated layout to be a LinearLayout.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Height 0 plus GONE collapses the content completely; show restores wrap-content and
        // VISIBLE, and neither touches the bottom margin.
        lp.height = 0;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.VISIBLE);
    }
}
