/*
 * Shows an empty or error state as an image above a line of text, centred in a vertical layout.
 * The views come from a layout inflated into this view, and the two setters change the image and
 * the text.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * 无数据或出错时显示的页面：一张图和一行文字
 */
public class ErrorView extends LinearLayout {

    private ImageView errorImage;
    private TextView errorText;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with attachToRoot true places the layout's views inside this LinearLayout, so
        // the findViewById calls below search its own children.
        LayoutInflater.from(context).inflate(R.layout.widgets_error_view, this, true);
        errorImage = (ImageView) findViewById(R.id.widgets_error_image);
        errorText = (TextView) findViewById(R.id.widgets_error_text);
    }

    /**
     * Takes a drawable resource id and replaces whatever image the layout set.
     */
    public void setErrorImageResource(int resId) {
        errorImage.setImageResource(resId);
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }
}
