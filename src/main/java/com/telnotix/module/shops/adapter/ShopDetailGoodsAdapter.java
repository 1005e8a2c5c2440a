/*
 * Binds a shop's SIMPLEGOODS rows with picture, name, price and each goods' number in the cart.
 * Row taps open the goods' detail; -, + and spec taps become calls on three listeners the host
 * sets. The number shown comes from goodsCountMap when it holds the goods id, else from the goods'
 * own goodsNumber, which setCartData refreshes from cart lines. The adapter never changes counts
 * itself, so after the cart changes the host must push new data: setCartData redraws, while
 * setGoodsCountMap alone does not. When shopClosed is "1" both button blocks are hidden.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.module.goods.GoodsCartUpdateListener;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.OnAddToCartAnimationLitsener;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The goods found in one shop, each with its number in the shop's cart and -/+ buttons (or a
 * "选规格" button for goods with specifications). "+" flies the goods into the cart (the host adds
 * it when the animation ends); "-" takes one off, the last one out of the cart. A closed shop
 * ("1") shows no cart buttons.
 */
public class ShopDetailGoodsAdapter extends BaseAdapter {

    /**
     * Gets the tapped spec button and the row position; getGoods(position) gives the goods it
     * belongs to.
     */
    public interface OnSpecClickListener {
        void onSpecClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<SIMPLEGOODS> goodsList;
    /**
     * Only the exact string "1" means closed; any other value, null included, is treated as open.
     */
    private final String shopClosed;
    private OnAddToCartAnimationLitsener animationListener;
    private GoodsCartUpdateListener cartUpdateListener;
    private OnSpecClickListener specClickListener;
    /** goods id -> its number in the cart. */
    private HashMap<String, Integer> goodsCountMap = new HashMap<>();

    public ShopDetailGoodsAdapter(Context context, ArrayList<SIMPLEGOODS> goodsList, String shopClosed) {
        this.context = context;
        this.goodsList = goodsList;
        this.shopClosed = shopClosed;
    }

    public void setOnAddToCartAnimationListener(OnAddToCartAnimationLitsener listener) {
        this.animationListener = listener;
    }

    public void setGoodsCartUpdateListener(GoodsCartUpdateListener listener) {
        this.cartUpdateListener = listener;
    }

    public void setOnSpecClickListener(OnSpecClickListener listener) {
        this.specClickListener = listener;
    }

    /**
     * Replaces the map without redrawing. A null map is accepted, since numberOf then falls back
     * to goodsNumber.
     */
    public void setGoodsCountMap(HashMap<String, Integer> goodsCountMap) {
        this.goodsCountMap = goodsCountMap;
    }

    /** Each goods' number becomes its number in the cart (lines of all its specs summed). */
    public void setCartData(HashMap<String, Integer> goodsCountMap, ArrayList<GOODS_LIST> cartGoods) {
        // Each goods gets the sum of its cart lines. For example, lines of 2 and 3 for goods 7
        // under two specs give goods 7 a number of 5, and goods with no line get 0. The map set
        // here still wins in numberOf for any id it contains, and the loop costs goods times
        // lines.
        this.goodsCountMap = goodsCountMap;
        for (SIMPLEGOODS goods : goodsList) {
            int number = 0;
            for (GOODS_LIST line : cartGoods) {
                if (line.getGoods_id() == goods.getId()) {
                    number += line.getGoods_number();
                }
            }
            goods.setGoodsNumber(number);
        }
        notifyDataSetChanged();
    }

    public SIMPLEGOODS getGoods(int position) {
        return goodsList.get(position);
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int numberOf(SIMPLEGOODS goods) {
        // Keys are the id turned into a string, so id 42 is looked up as "42"; a null map or a
        // missing key falls back to the goods' own number.
        Integer number = goodsCountMap == null ? null : goodsCountMap.get(goods.getId() + "");
        return number != null ? number : goods.getGoodsNumber();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shop_detail_goods_list, parent, false);
        }
        final SIMPLEGOODS goods = goodsList.get(position);
        // Read once per bind and captured by the click listeners below, so a tap acts on the
        // number shown. A stale row stays stale until the host refreshes it.
        final int number = numberOf(goods);
        ImageView image = (ImageView) view.findViewById(R.id.goods_image);
        // A goods without an image object passes a null address to the loader.
        ImageLoader2.getInstance().displayImage(image, goods.getImg() != null ? goods.getImg().getThumb() : null);
        ((TextView) view.findViewById(R.id.name)).setText(goods.getName());
        ((TextView) view.findViewById(R.id.goods_price)).setText(
                TextUtils.isEmpty(goods.getPromote_price()) ? goods.getShop_price() : goods.getPromote_price());
        TextView numberText = (TextView) view.findViewById(R.id.goods_number);
        TextView specNumberText = (TextView) view.findViewById(R.id.goods_number2);
        // The same count is written to both the normal and the spec count text; only the one in
        // the visible block is seen.
        numberText.setText("" + number);
        specNumberText.setText("" + number);
        // The divider is hidden under the last row only.
        view.findViewById(R.id.bottom_line).setVisibility(position == goodsList.size() - 1 ? View.GONE : View.VISIBLE);

        boolean open = !"1".equals(shopClosed);
        // Goods with specifications get the spec block, the rest get -/+; a closed shop gets
        // neither.
        boolean hasSpec = goods.getSpecifications().size() > 0;
        view.findViewById(R.id.fl_choose_attr).setVisibility(open && hasSpec ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.fl_choose_normal).setVisibility(open && !hasSpec ? View.VISIBLE : View.GONE);
        // At 0 the counts and the minus button hide, leaving only +.
        specNumberText.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.goods_edit_delete).setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        numberText.setVisibility(number > 0 ? View.VISIBLE : View.GONE);

        View.OnClickListener toDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods.getId() + "");
                context.startActivity(intent);
            }
        };
        view.findViewById(R.id.goods_item).setOnClickListener(toDetail);
        image.setOnClickListener(toDetail);

        view.findViewById(R.id.goods_edit_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no uid stored under "userInfo" the user goes to the login screen instead
                // and nothing is added.
                if (TextUtils.isEmpty(SharedPrefsUtils.getString2(context, "userInfo", "uid"))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Without an animation listener the tap does nothing, since adding happens only
                // through the animation.
                if (animationListener == null) {
                    return;
                }
                // The + button's window coordinates become the start point of the flight into the
                // cart.
                int[] start = new int[2];
                v.getLocationInWindow(start);
                // The number sent is the new total, not a step: at 0 the goods is added as ADD
                // with 1, while at 2 it goes out as UPDATE with 3.
                if (number == 0) {
                    animationListener.animateAddToCart(start, OnAddToCartAnimationLitsener.UpdateType.ADD,
                            goods.getId() + "", 1, goods.getProduct_id());
                } else {
                    animationListener.animateAddToCart(start, OnAddToCartAnimationLitsener.UpdateType.UPDATE,
                            goods.getId() + "", number + 1, goods.getProduct_id());
                }
            }
        });
        view.findViewById(R.id.goods_edit_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartUpdateListener == null) {
                    return;
                }
                // At 3 the quantity is set to 2, at 1 the goods is removed, and at 0 nothing is
                // sent (the minus button is hidden then).
                if (number > 1) {
                    cartUpdateListener.updateGoodsQuantity(goods.getId() + "", number - 1);
                } else if (number == 1) {
                    cartUpdateListener.removeGoods(goods.getId() + "");
                }
            }
        });
        // The spec button hands the row position to the host, which picks the specification.
        view.findViewById(R.id.fl_choose_attr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specClickListener != null) {
                    specClickListener.onSpecClick(v, position);
                }
            }
        });
        return view;
    }
}
