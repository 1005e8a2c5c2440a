/*
 * Fills goods rows of a shop detail list and turns clicks on them into cart and navigation events.
 * getView reuses row views through a tagged ViewHolder. It picks which controls to show from the
 * stored uid login flag, the type string, whether the goods have specifications, their count and
 * whether the row is last. The add and delete buttons parse the count shown in goods_number and
 * report the new value to OnCartChangeListener. Add also relays the button's screen position
 * through onAddToCart to the animation listener. The adapter never changes a count on click;
 * counts change only when updateGoodsNumbers runs.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.view.DensityUtil;
import com.telnotix.module.shops.interfaces.OnCartChangeListener;
import com.telnotix.module.shops.interfaces.OnAddToCartAnimationLitsener;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class NewShopDetailGoodsAdapter extends BaseAdapter implements OnAddToCartAnimationLitsener {

    private Context context;
    /**
     * Items are read in place, and updateGoodsNumbers writes their counts directly into these
     * objects.
     */
    public ArrayList<SIMPLEGOODS> goodsList;
    /**
     * 区别编辑与查看
     */
    private String type;
    private final int dpPadding;

    /**
     * Set to the row position by the add and delete handlers.
     */
    private int lastClickPosition;
    OnCartChangeListener cartListener;
    OnAddToCartAnimationLitsener cartAnimationListener;
    /**
     * Defaults to 0, so the last row shows seller_bj until setSellerFlag stores a non-zero value.
     */
    private int sellerFlag;

    public void setAddToCartListener(OnAddToCartAnimationLitsener listener){
        this.cartAnimationListener = listener;
    }

    public NewShopDetailGoodsAdapter(Context context, ArrayList<SIMPLEGOODS> goodsList, String type) {
        this.context = context;
        this.goodsList = goodsList;
        dpPadding = DensityUtil.dip2px(context, 15);
        this.type = type;
    }

    @Override
    public int getCount() {
        // goodsList must be non-null; its size is the row count.
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    public SIMPLEGOODS getGoods(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewShopDetailGoodsAdapter.ViewHolder holder;
        // The holder is stored as the view's tag, so a recycled row skips the view lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_detail_goods_list, null);
            holder = new NewShopDetailGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (NewShopDetailGoodsAdapter.ViewHolder)convertView.getTag();
        }

        // 判断用户登录才显示
        if (TextUtils.isEmpty(SharedPrefsUtils.getString2(context, "userInfo", "uid"))) {
            holder.goods_edit_delete.setVisibility(View.GONE);
            holder.goods_number.setVisibility(View.GONE);
        }else{
            holder.goods_edit_delete.setVisibility(View.VISIBLE);
            holder.goods_number.setVisibility(View.VISIBLE);
        }

        final SIMPLEGOODS goods = goodsList.get(position);

        // type must be non-null. Only "0" shows either choose frame; every other value hides both.
        if (type.equals("0")){
            // 判断是否有规格
            if (goods.getSpecifications().size() > 0){
                holder.fl_choose_normal.setVisibility(View.GONE);
                holder.fl_choose_attr.setVisibility(View.VISIBLE);

                // With specifications, goods_number2 shows the count only when it is above 0.
                if (goods.getGoodsNumber() > 0){

                    holder.goods_number2.setVisibility(View.VISIBLE);

                }else{
                    holder.goods_number2.setVisibility(View.GONE);
                }

            }else{
                holder.fl_choose_normal.setVisibility(View.VISIBLE);
                holder.fl_choose_attr.setVisibility(View.GONE);

                // Without specifications, a count of 0 hides the delete button and the count.
                if (goods.getGoodsNumber() > 0){
                    holder.goods_edit_delete.setVisibility(View.VISIBLE);
                    holder.goods_number.setVisibility(View.VISIBLE);
                }else{
                    holder.goods_edit_delete.setVisibility(View.GONE);
                    holder.goods_number.setVisibility(View.GONE);
                }
            }
        }else{
            holder.fl_choose_attr.setVisibility(View.GONE);
            holder.fl_choose_normal.setVisibility(View.GONE);
        }

        // 最后一个商品
        if (goodsList.size() == 1 || position == goodsList.size() - 1) {

            holder.bottom_line.setVisibility(View.GONE);

            LogUtil.debug("===More=0=" + sellerFlag);
            if (sellerFlag == 0){
                holder.seller_bj.setVisibility(View.VISIBLE);
            }else{
                holder.seller_bj.setVisibility(View.GONE);
            }

        }else if(position != goodsList.size() - 1){
            // 不是最后一个商品
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.seller_bj.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(goods.getImg() != null ? goods.getImg().getThumb() : null, holder.goods_image);

        holder.name.setText(goods.getName());

        // Falls back to the promote price when the shop price is null or empty.
        if (!TextUtils.isEmpty(goods.getShop_price()) && !goods.getShop_price().equals("")){
            holder.goods_price.setText(goods.getShop_price());
        }else{
            holder.goods_price.setText(goods.getPromote_price());
        }

        // The click handlers below parse goods_number back into an int. Writing it from an int
        // here keeps that text numeric.
        holder.goods_number.setText("" + goods.getGoodsNumber());
        holder.goods_number2.setText("" + goods.getGoodsNumber());

        // 进商品详情
        holder.goods_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods.getId() + "");
                intent.putExtra("product_id", goods.getProduct_id());
                intent.putExtra("product_goods_attr", goods.getProduct_goods_attr());
                context.startActivity(intent);
            }
        });

        // 进商品详情
        holder.goods_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods.getId() + "");
                intent.putExtra("product_id", goods.getProduct_id());
                intent.putExtra("product_goods_attr", goods.getProduct_goods_attr());
                context.startActivity(intent);
            }
        });

        // Nothing happens without a cartListener, not even the login redirect.
        holder.goods_edit_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartListener != null) {

                    // 未登录则跳转登录
                    if (TextUtils.isEmpty(SharedPrefsUtils.getString2(context, "userInfo", "uid"))) {
                        Intent it = new Intent(context, LoginActivity.class);
                        context.startActivity(it);
                        return;
                    }

                    int[] start_location = new int[2];
                    v.getLocationOnScreen(start_location);

                    LogUtil.debug("x == " + start_location[0] + "  y == " + start_location[1]);

                    // The count comes from the row's text, not from goods, so it reflects the last
                    // bind.
                    int goodsCount = Integer.parseInt(holder.goods_number.getText().toString());

                    // Example: a shown 0 sends ADD with number 0 plus onAddGoods. A shown 2 sends
                    // UPDATE with 3 plus onUpdateNumberById with 3.
                    if (goodsCount == 0) {

                        onAddToCart(start_location, UpdateType.ADD, goods.getId()+"", 0);

                        cartListener.onAddGoods(goods.getId()+"", true,goods.getProduct_id(),goods.getProduct_goods_attr());

                    }else if (goodsCount > 0){

                        // The pre-increment gives both the animation and the cart listener the new
                        // count.
                        onAddToCart(start_location, UpdateType.UPDATE, goods.getId()+"", ++goodsCount);

                        cartListener.onUpdateNumberById(goods.getId()+"", goodsCount,true);

                    }

                    lastClickPosition = position;
                }
            }
        });

        // No login check here; a shown count of 0 triggers no cart call and only records the
        // position.
        holder.goods_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cartListener != null) {
                    int goodsCount = Integer.parseInt(holder.goods_number.getText().toString());

                    // Above 1 the count drops by one (3 becomes 2). At exactly 1 the goods go to
                    // onRemoveGoodsById instead of a count of 0.
                    if (goodsCount > 1) {
                        cartListener.onUpdateNumberById(goods.getId()+"", --goodsCount,true);
                    } else if (goodsCount == 1) {

                        cartListener.onRemoveGoodsById(goods.getId()+"", true);

                    }
                    lastClickPosition = position;
                }
            }
        });

        // Spec goods are chosen through the external listener, which receives the row position.
        holder.fl_choose_attr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (attrClickListener != null)
                    attrClickListener.onAttrClick(v, position);
            }
        });

        return convertView;
    }

    /**
     * Fields are package-private so the binder class can assign and clear them.
     */
    static class ViewHolder {

        @BindView(R.id.goods_item)
        View goods_item;
        @BindView(R.id.goods_image)
        ImageView goods_image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.goods_price)
        TextView goods_price;
        @BindView(R.id.goods_edit_delete)
        ImageView goods_edit_delete;
        @BindView(R.id.fl_choose_normal)
        FrameLayout fl_choose_normal;
        @BindView(R.id.fl_choose_attr)
        FrameLayout fl_choose_attr;
        @BindView(R.id.goods_edit_add)
        ImageView goods_edit_add;
        @BindView(R.id.goods_number)
        TextView goods_number;
        @BindView(R.id.goods_number2)
        TextView goods_number2;
        @BindView(R.id.bottom_line)
        View bottom_line;
        @BindView(R.id.seller_bj)
        View seller_bj;

        ViewHolder(View view) {
            // Fills every annotated field from the row view through its ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The refresh redraws the last row, whose seller_bj visibility depends on this flag.
     */
    public void setSellerFlag(int sellerFlag){
        this.sellerFlag = sellerFlag;

        notifyDataSetChanged();
    }

    /**
     * Relays to cartAnimationListener when one is set; the add button calls this, so the adapter
     * acts as its own relay.
     */
    @Override
    public void onAddToCart(int[] start_location, UpdateType action, String id, int number) {
        if (cartAnimationListener != null) {
            cartAnimationListener.onAddToCart(start_location, action, id, number);
        }
    }

    public interface OnAttrClickListener {

        void onAttrClick(View v, int position);
    }

    /**
     * Null by default, so clicks on the attribute frame are ignored until a listener is set.
     */
    private OnAttrClickListener attrClickListener = null;

    public void setAttrClickListener(OnAttrClickListener listener) {

        this.attrClickListener = listener;
    }

    public void setOnCartChangeListener(OnCartChangeListener cartListener) {
        this.cartListener = cartListener;
    }


    public void syncCartState(HashMap<String, Integer> cartList, HashMap<String, String> sellerCheckMap) {

    }


    /**
     * For each own goods, it looks up the id as a string in map. When the key is missing, the
     * count becomes 0. When it is present, every entry of the passed list with an equal product id
     * overwrites the count with that entry's goods number, so the last match wins. With no match,
     * the count stays unchanged. Example: map {"12":2} and an entry with the same product id and
     * goods number 5 give goods 12 a count of 5; the map value is only logged. Product ids of the
     * passed entries must be non-null.
     */
    public void updateGoodsNumbers(HashMap<String, Integer> map, ArrayList<GOODS_LIST> goodsList) {
        for (int i = 0; i< this.goodsList.size(); i++) {
            String id = this.goodsList.get(i).getId()+"";
            if (map.get(id) != null) {

                LogUtil.debug("===goodsParent_id=0="+ map.get(id) + "====" + this.goodsList.get(i).getProduct_id());

                for (int j = 0; j < goodsList.size(); j++) {

                    if (goodsList.get(j).getProduct_id().equals(this.goodsList.get(i).getProduct_id())) {

                        int goodsNumber = map.get(id);
                        LogUtil.debug("===goodsParent_id=1="+goodsList.get(j).getGoods_number());

                        this.goodsList.get(i).setGoodsNumber(goodsList.get(j).getGoods_number());
                    }

                }
            }else {
                this.goodsList.get(i).setGoodsNumber(0);
            }

        }
        // Redraws every row so the new counts reach goods_number and goods_number2.
        notifyDataSetChanged();
    }

}
