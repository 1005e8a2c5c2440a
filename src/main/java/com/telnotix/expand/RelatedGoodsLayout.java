/*
 * Shows one related product: bindData fills image, name, price and stock count from a RELATED_GOOD
 * and installs click handlers that pass every action to an OnRelatedGoodsListener. Child views are
 * looked up by id on demand, so binding works after the layout's children have been added. Tapping
 * the tile reports the goods id; tapping the attribute area or the cart icon first checks login,
 * then opens attribute selection for goods with specifications or asks for a one-unit add from the
 * tapped view's screen position.
 */
package com.telnotix.expand;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.model.RELATED_GOOD;
import com.telnotix.module.goods.OnAddToCartAnimationLitsener;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

public class RelatedGoodsLayout extends FrameLayout {
    /**
     * Read at tap time, not bind time, so it may be set before or after bindData; while null,
     * every tap does nothing.
     */
    OnRelatedGoodsListener mListener;
    /**
     * Goods from the latest bindData call; the click handlers read it when tapped.
     */
    RELATED_GOOD mRelatedGood;
    SimpleDateFormat format;

    RelativeLayout imageViewLL;
    ImageView goodsImageIV;
    TextView goodsNameText;
    TextView goodsPriceText;
    FrameLayout choose_attr_ll;
    TextView goodsNumberText;
    ImageView addToCart;

    private Context mContext;


    public RelatedGoodsLayout(Context context) {
        this(context, null);
    }

    public RelatedGoodsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children inflated from XML are added only after the constructor returns, so the lookups in
     * init may still find nothing until bindData runs init again.
     */
    public RelatedGoodsLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        format = new SimpleDateFormat("yyyy-MM-dd");
        init();
    }

    public interface OnRelatedGoodsListener {
        public void onGoodsClick(String goods_id);

        /**
         * start_location holds the tapped view's on-screen x and y; this layout always passes ADD
         * and a quantity of 1.
         */
        public void onAddToCart(int[] start_location, OnAddToCartAnimationLitsener.UpdateType type, String good_id, int goods_number, String goods_product_id);

        public boolean isLoggedIn();

        public void onLoginRequired();

        public void onChooseAttributes(Context mContext, RELATED_GOOD mRelatedGood);
    }


    public RelativeLayout getImageViewLL() {
        return imageViewLL;
    }

    /**
     * Each view is looked up only while its field is still null, so repeated calls keep views
     * already found and retry only the missing ones.
     */
    void init() {
        if (imageViewLL == null) {
            imageViewLL = (RelativeLayout) findViewById(R.id.goods_image_ll);
        }
        if (goodsImageIV == null) {
            goodsImageIV = (ImageView) findViewById(R.id.goods_image);
        }
        if (goodsNameText == null) {
            goodsNameText = (TextView) findViewById(R.id.goods_name);
        }
        if (goodsPriceText == null) {
            goodsPriceText = (TextView) findViewById(R.id.goods_price);
        }
        if (choose_attr_ll == null) {
            choose_attr_ll = (FrameLayout) findViewById(R.id.choose_attr_ll);
        }
        if (goodsNumberText == null) {
            goodsNumberText = (TextView) findViewById(R.id.mylove_goods_number);
        }
        if (addToCart == null) {
            addToCart = (ImageView) findViewById(R.id.add_to_cart);
        }
    }

    public void bindData(final RELATED_GOOD RelatedGood) {
        init();
        mRelatedGood = RelatedGood;
        // RelatedGood and its getImg() are dereferenced without checks, so neither may be null.
        ImageLoader.getInstance().displayImage(RelatedGood.getImg().getThumb(), goodsImageIV);
        goodsNameText.setText(RelatedGood.getGood_name());

        // A promote price is used when it is non-empty and not the text "null"; whichever price is
        // used shows as 免费 when NumberUtils.toFloat gives 0, e.g. promote "0" shows 免费, while
        // promote "" with shop "12.50" shows 12.50.
        if (!TextUtils.isEmpty(RelatedGood.getPromote_price()) && !RelatedGood.getPromote_price().equals("null")) {
            if (0f == NumberUtils.toFloat(RelatedGood.getPromote_price())) {
                goodsPriceText.setText("免费");
            } else {
                goodsPriceText.setText(RelatedGood.getPromote_price());
            }

        } else {
            goodsPriceText.setText(RelatedGood.getShop_price());
            if (0f == NumberUtils.toFloat(RelatedGood.getShop_price())) {
                goodsPriceText.setText("免费");
            } else {
                goodsPriceText.setText(RelatedGood.getShop_price());
            }
        }


        //商品规格显示规则
        if (RelatedGood.getSpecifications().size() > 0) {
            // The attribute area appears only for goods with specifications; within that case the
            // stock label shows only when goods_number is above 0, e.g. 3 shows it, 0 or -1 hides
            // it.
            choose_attr_ll.setVisibility(VISIBLE);

            //商品数字显示规则
            if (RelatedGood.getGoods_number() <= 0) {
                goodsNumberText.setVisibility(GONE);
            } else {
                goodsNumberText.setVisibility(VISIBLE);

            }
        } else {
            choose_attr_ll.setVisibility(GONE);

        }

        // The count text is set even while the label is hidden.
        goodsNumberText.setText("" + RelatedGood.getGoods_number());

        // Listeners are installed again on every bind, replacing those from the previous goods.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (mListener != null) {
                    mListener.onGoodsClick(mRelatedGood.getId() + "");
                }
            }
        });

        //现实界面选择商品规格
        choose_attr_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (mListener == null) {
                    return;
                }
                // A logged-out user is sent to login and nothing is added.
                if (!mListener.isLoggedIn()) {
                    mListener.onLoginRequired();
                } else {
                    // Goods with specifications go to attribute selection instead of a direct add.
                    if (mRelatedGood.getSpecifications().size() > 0) {
                        mListener.onChooseAttributes(mContext, mRelatedGood);
                    } else {
                        //获取该view在屏幕的位置
                        int[] start_location = new int[2];
                        // The tapped view's screen position is passed as the start point, e.g. a
                        // view at x 40, y 600 sends {40, 600}.
                        v.getLocationOnScreen(start_location);
                        LogUtil.log("x == " + start_location[0] + "  y == " + start_location[1]);

                        mListener.onAddToCart(start_location, OnAddToCartAnimationLitsener.UpdateType.ADD, mRelatedGood.getId() + "", 1, mRelatedGood
                                .getProduct_id());
                    }
                }
            }
        });


        // Follows the same steps as the attribute area: login check, then attribute selection or a
        // one-unit add starting from this icon's position.
        addToCart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (mListener != null) {
                    if (!mListener.isLoggedIn()) {
                        mListener.onLoginRequired();
                    } else {
                        if (mRelatedGood.getSpecifications().size() > 0) {
                            mListener.onChooseAttributes(mContext, mRelatedGood);
                        } else {
                            //获取该view在屏幕的位置
                            int[] start_location = new int[2];
                            v.getLocationOnScreen(start_location);
                            LogUtil.log("x == " + start_location[0] + "  y == " + start_location[1]);

                            mListener.onAddToCart(start_location, OnAddToCartAnimationLitsener.UpdateType.ADD, mRelatedGood.getId() + "", 1, mRelatedGood
                                    .getProduct_id());
                        }
                    }

                }


            }
        });


    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);


    }


    /**
     * Can be called before or after bindData, because the handlers read mListener only when
     * tapped.
     */
    public void setRelatedGoodsLayoutClickListener(
            OnRelatedGoodsListener listener) {
        mListener = listener;
    }


}
