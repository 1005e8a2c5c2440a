/*
 * Fills an already inflated comment layout from one CommentHelper.Comment, showing its author,
 * time, text, star rank and goods attributes. It then rebuilds a row of square thumbnails from the
 * comment's pictures. The row and the attribute line are hidden when they have nothing to show.
 */
package com.telnotix.module.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.PHOTO;
import com.telnotix.base.request.CommentHelper;
import com.meltarix.android.youcheng.R;

/**
 * One comment as the goods page and the comment lists show it: who, when, the stars, the text,
 * the chosen specification and up to three pictures.
 */
public class GoodsCommetView extends LinearLayout {

    /**
     * Pictures past the first three are not shown.
     */
    private static final int MAX_PICTURES = 3;

    public GoodsCommetView(Context context) {
        super(context);
    }

    public GoodsCommetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the child views up by id, so the layout holding them must be inflated into this view
     * before the call; getPictures() must not be null.
     */
    public void bindData(CommentHelper.Comment comment) {
        ((TextView) findViewById(R.id.tv_comment_author)).setText(comment.getAuthor());
        ((TextView) findViewById(R.id.tv_comment_time)).setText(comment.getCreateTime());
        ((TextView) findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((RatingBar) findViewById(R.id.rb_comment_rank)).setRating(comment.getRank());
        TextView attr = (TextView) findViewById(R.id.tv_comment_goods_attr);
        attr.setText(comment.getGoodsAttr());
        // An empty or null attribute text hides the line, so the layout does not keep a blank gap.
        attr.setVisibility(TextUtils.isEmpty(comment.getGoodsAttr()) ? View.GONE : View.VISIBLE);

        LinearLayout pictures = (LinearLayout) findViewById(R.id.ll_comment_pictures);
        // Clearing first lets bindData run again on the same view without piling thumbnails from
        // an earlier comment.
        pictures.removeAllViews();
        // Five pictures give n = 3; none give n = 0, and the row is hidden below.
        int n = Math.min(MAX_PICTURES, comment.getPictures().size());
        int size = DensityUtil.dp2px(getContext(), 70);
        for (int i = 0; i < n; i++) {
            PHOTO photo = comment.getPictures().get(i);
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtil.dp2px(getContext(), 5);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder shows until ImageLoader has the thumbnail.
            imageView.setImageResource(R.drawable.default_image);
            ImageLoader.getInstance().displayImage(photo.getThumb(), imageView);
            pictures.addView(imageView);
        }
        pictures.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
    }
}
