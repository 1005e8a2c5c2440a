/*
 * Turns a list of GOODORDER objects into trade_item rows and routes taps on those rows to other
 * screens. getView fills a new or reused row through ViewHolder and chooses colours, button texts
 * and visibility from the order's status and mode strings. It shows either one goods entry or up
 * to three in a horizontal RecyclerView fed by TradeGoodsAdapter. Taps on the row or on a goods
 * thumbnail go through openOrderDetail, which calls mapStatusToFlag and starts a detail activity
 * for a result. Taps on the action, comment and receive views go to the OnTradeActionListener with
 * the row position. The context given to the constructor must be an Activity, because the shop and
 * detail launches cast it.
 */
package com.telnotix.module.orders.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.GOODORDER;
import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.module.orders.OrderShopConsumerDetailActivity;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class TradeAdapter extends BaseAdapter {

    /**
     * The constructor assigns the caller's list directly, so the caller and this adapter share one
     * list, and getCount and getView read it on every call.
     */
    public ArrayList<GOODORDER> orders;
    private Context context;
    private LayoutInflater inflater;
    private Resources resources;

    /**
     * Replaced by a new TradeGoodsAdapter each time a row with several goods is bound, so it
     * refers only to the row bound most recently.
     */
    private TradeGoodsAdapter goodsAdapter;

    /**
     * Set by mapStatusToFlag right before a detail screen opens, then sent as the "flag" extra.
     * Statuses outside the four mapped codes give 0.
     */
    public int orderStatusFlag;

    /**
     * Status codes compared against getOrder_status_code(). The code "canceled" is compared inline
     * in getView instead.
     */
    private final String statusFinished = "finished";
    private final String statusShipped = "shipped";
    private final String statusAwaitShip = "await_ship";
    private final String statusAwaitPay = "await_pay";
    private final String statusPayed = "payed";


    /**
     * Stays null until setOnTradeActionListener is called. Each button handler checks it, so those
     * taps do nothing before then.
     */
    private OnTradeActionListener onTradeActionListener = null;

    /**
     * Caches the inflater and resources from the given context. The same context later starts
     * activities and is cast to Activity for results and transitions.
     */
    public TradeAdapter(Context context, ArrayList<GOODORDER> orders) {
        this.context = context;

        this.orders = orders;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getCount()-1, as ArrayList.get
     * does.
     */
    public GOODORDER getOrder(int index) {
        return orders.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // position and order are final, so the listeners created below capture the order and index
        // of this binding.
        final GOODORDER order = orders.get(position);
        final ViewHolder holder;
        // A row is inflated only when there is no view to reuse. The holder in the tag lets reused
        // rows skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trade_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTradeSellerName.setText(order.getSeller_name());
        holder.tvTradeCost.setText(order.getFormated_total_fee());
        holder.tvTradeType.setText(order.getLabel_order_status());
        //时间
        holder.tv_trade_time.setText(order.getOrder_time());
        //商品数量
        String goods_num = "" + order.getGoods_number();
        // The goods count replaces the #replace# marker in the balance_goods_num string. For a
        // goods number of 3, that string is shown with 3 in place of the marker, in both count
        // views.
        String format = context.getResources().getString(R.string.balance_goods_num);
        if (!TextUtils.isEmpty(goods_num)) {
            String goods_num_result = format.replace("#replace#", goods_num);
            holder.tv_single_trade_num.setText(goods_num_result);
            holder.tv_single_trade_num_one.setText(goods_num_result);
        }
        holder.tv_trade_cost_one.setText(order.getFormated_total_fee());
        // The order mode label is shown wrapped in 【 】 brackets.
        holder.oder_label_order_mode.setText("【" + order.getLabel_order_mode() + "】");
        // Colour of the status label: await_pay, await_ship, shipped and any unlisted code use
        // public_theme_color_normal, finished uses my_black, and canceled uses my_dark. Every
        // branch sets a colour, so a reused row never keeps the colour from its previous order.
        if (order.getOrder_status_code().equals(statusAwaitPay)) {
            holder.tvTradeType.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));

        } else if (order.getOrder_status_code().equals(statusAwaitShip)) {
            holder.tvTradeType.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));

        } else if (order.getOrder_status_code().equals(statusShipped)) {
            holder.tvTradeType.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));

        } else if (order.getOrder_status_code().equals(statusFinished)) {
            holder.tvTradeType.setTextColor(context.getResources().getColor(R.color.my_black));

        } else if (order.getOrder_status_code().equals("canceled")) {
            holder.tvTradeType.setTextColor(context.getResources().getColor(R.color.my_dark));

        } else {
            holder.tvTradeType.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));
        }


        //未确认订单：已付款显示“再次购买”，否则显示“立即支付”按钮
        if (order.getOrder_status().equals("0")) {
            holder.tvTradeAction.setVisibility(View.VISIBLE);
            // When order_status is "0", only the status code payed gets the buy-again text. Every
            // other code shows pay now.
            if (order.getOrder_status_code().equals(statusPayed)) {
                holder.tvTradeAction.setText(resources.getString(R.string.trade_buy_again));
            }
            else {
                holder.tvTradeAction.setText(resources.getString(R.string.order_paynow));
            }
        }
        // 已确认订单显示“再次购买”按钮，到店消费订单隐藏
        else {
            holder.tvTradeAction.setText(resources.getString(R.string.trade_buy_again));
            // Visibility is set in both branches, so a reused row does not keep GONE from an
            // earlier storebuy order.
            if (order.getOrder_mode().equals("storebuy")) {
                holder.tvTradeAction.setVisibility(View.GONE);
            } else {
                holder.tvTradeAction.setVisibility(View.VISIBLE);
            }
        }

        // shop_consumer is hidden for default and storebuy orders. Other modes leave its
        // visibility unchanged.
        if (order.getOrder_mode().equals("default")) {
            holder.shop_consumer.setVisibility(View.GONE);
        }
        //到店消费
        else if (order.getOrder_mode().equals("storebuy")) {
            holder.shop_consumer.setVisibility(View.GONE);

        }

        // The receive view appears only for shipped orders, and the comment view only for finished
        // ones. Both report taps through onTradeActionListener.
        if (order.getOrder_status_code().equals(statusShipped)) {
            holder.tvTradeReceive.setVisibility(View.VISIBLE);
        } else {
            holder.tvTradeReceive.setVisibility(View.GONE);
        }

        if (order.getOrder_status_code().equals(statusFinished)) {
            holder.tvTradeComment.setVisibility(View.VISIBLE);
        } else {
            holder.tvTradeComment.setVisibility(View.GONE);
        }

        // The goods area depends on the list size. Exactly 1 uses the single-goods block, more
        // than 1 uses the horizontal list, and 0 shows the single block without setting its text
        // or image. getGoods_list() must not be null.
        if (order.getGoods_list().size() == 1) {
            holder.llSingleTradeGoods.setVisibility(View.VISIBLE);
            holder.llMultipleTradeGoods.setVisibility(View.GONE);

            holder.tvSingleTradeGoods.setText(order.getGoods_list().get(0).getName());

            // The spec line is hidden when the first item's attribute is null or empty.
            if (!TextUtils.isEmpty(order.getGoods_list().get(0).getAttr())) {
                holder.tvSingleTradeGoodsSpec.setVisibility(View.VISIBLE);
                holder.tvSingleTradeGoodsSpec.setText(order.getGoods_list().get(0).getAttr());
            } else {
                holder.tvSingleTradeGoodsSpec.setVisibility(View.GONE);
            }
            ImageLoader2.getInstance(context).displayImage(holder.ivSingleTradeGoods, order.getGoods_list().get(0).getImg().getThumb());

        } else if (order.getGoods_list().size() > 1) {
            holder.llSingleTradeGoods.setVisibility(View.GONE);
            holder.llMultipleTradeGoods.setVisibility(View.VISIBLE);
            // A new horizontal LinearLayoutManager is created on every binding and replaces
            // whatever manager the reused row's RecyclerView had.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rlvTradeGoods.setLayoutManager(layoutManager);
            // 最多展示前三件商品
            ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<>();
            // Copies at most the first three goods. With 5 goods, indices 0 to 2 are shown and
            // tv_trade_imge becomes visible. With 2 goods, both are shown and it is hidden.
            if (order.getGoods_list().size() > 3) {
                for (int i = 0; i < 3; i++) {
                    goodsList.add(order.getGoods_list().get(i));
                }
            } else {
                for (int i = 0; i < order.getGoods_list().size(); i++) {
                    goodsList.add(order.getGoods_list().get(i));
                }
            }
            goodsAdapter = new TradeGoodsAdapter(context, goodsList);
            holder.rlvTradeGoods.setAdapter(goodsAdapter);


            // Tapping any goods thumbnail opens the details of the whole order at this row's
            // position, and goodsPosition is not used.
            goodsAdapter.setOnGoodsClickListener(new TradeGoodsAdapter.OnGoodsClickListener() {
                @Override
                public void onGoodsClick(View view, int goodsPosition) {
                    openOrderDetail(position);
                }
            });
            if (order.getGoods_list().size() > 3) {
                holder.tv_trade_imge.setVisibility(View.VISIBLE);
            }else{
                holder.tv_trade_imge.setVisibility(View.GONE);
            }
        } else {
            holder.llSingleTradeGoods.setVisibility(View.VISIBLE);
            holder.llMultipleTradeGoods.setVisibility(View.GONE);
        }

        // 进入店铺
        holder.llTradeSellerEnter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The seller id is sent as merchant_id. The cast to Activity for the slide
                // transition requires the adapter's context to be an Activity.
                Intent intent = new Intent();
                intent.setClass(context, ShopGoodsFragmentActivity.class);
                intent.putExtra("merchant_id", order.getSeller_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        // A tap anywhere on the item block opens the detail screen for this position.
        holder.llTradeItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openOrderDetail(position);
            }
        });

        // The action, comment and receive views share one callback, so only the view that is
        // passed tells the listener which of the three was tapped.
        holder.tvTradeAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onTradeActionListener != null)
                    onTradeActionListener.onAction(v, position);
            }
        });

        holder.tvTradeComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onTradeActionListener != null)
                    onTradeActionListener.onAction(v, position);
            }
        });

        holder.tvTradeReceive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onTradeActionListener != null)
                    onTradeActionListener.onAction(v, position);
            }
        });
        return convertView;
    }

    /**
     * Looks up the order by list index. For the modes default and storepickup it starts
     * OrderDetailActivity, and for storebuy it starts OrderShopConsumerDetailActivity. Each launch
     * sends order_id, pay_code and flag with request code 1, so the result comes back to the
     * hosting activity. Any other mode opens nothing.
     */
    private void openOrderDetail(int id) {
        // getOrder_info() is read before the mode check, so every call needs a non-null order
        // info, even for a mode that opens nothing.
        LogUtil.log("===Pay_code==" + orders.get(id).getOrder_info().getPay_code());
        // 若为网店订单 进入订单详情
        if (orders.get(id).getOrder_mode().equals("default")) {

            String orderStatus = orders.get(id).getOrder_status_code();

            // mapStatusToFlag must run before the flag extra is added, because it writes the
            // shared orderStatusFlag field that the next lines read. For example, a shipped order
            // sends flag 3.
            mapStatusToFlag(orderStatus);

            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("order_id", orders.get(id).getOrder_id());
            intent.putExtra("pay_code", orders.get(id).getOrder_info().getPay_code());
            intent.putExtra("flag", orderStatusFlag);
            LogUtil.log("===flag===" + orderStatusFlag);
            LogUtil.log("===position===" + id);
            ((Activity) context).startActivityForResult(intent, 1);

        }
        // 若为到店消费 进入消费详情
        else if (orders.get(id).getOrder_mode().equals("storebuy")) {

            String orderStatus = orders.get(id).getOrder_status_code();
            mapStatusToFlag(orderStatus);
            Intent intent = new Intent(context,
                    OrderShopConsumerDetailActivity.class);
            intent.putExtra("order_id", orders.get(id).getOrder_id());
            intent.putExtra("pay_code", orders.get(id).getOrder_info().getPay_code());
            intent.putExtra("flag", orderStatusFlag);
            LogUtil.log("===flag==1=" + orderStatusFlag);
            LogUtil.log("===position===" + id);
            ((Activity) context).startActivityForResult(intent, 1);

        } else if (orders.get(id).getOrder_mode().equals("storepickup")) {
            String orderStatus = orders.get(id).getOrder_status_code();

            mapStatusToFlag(orderStatus);

            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("order_id", orders.get(id).getOrder_id());
            intent.putExtra("pay_code", orders.get(id).getOrder_info().getPay_code());
            intent.putExtra("flag", orderStatusFlag);
            LogUtil.log("===flag===" + orderStatusFlag);
            LogUtil.log("===position===" + id);
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills in the constructor. getView stores the
     * holder as the row tag, so the ids are resolved once per inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.tv_trade_seller_name)
        TextView tvTradeSellerName;
        @BindView(R.id.tv_trade_type)
        TextView tvTradeType;

        @BindView(R.id.iv_single_trade_goods)
        ImageView ivSingleTradeGoods;
        @BindView(R.id.tv_single_trade_goods)
        TextView tvSingleTradeGoods;
        @BindView(R.id.tv_single_trade_goods_spec)
        TextView tvSingleTradeGoodsSpec;
        @BindView(R.id.ll_single_trade_goods)
        LinearLayout llSingleTradeGoods;
        @BindView(R.id.ll_multiple_trade_goods)
        LinearLayout llMultipleTradeGoods;
        @BindView(R.id.rlv_trade_goods)
        RecyclerView rlvTradeGoods;

        @BindView(R.id.tv_trade_cost)
        TextView tvTradeCost;
        @BindView(R.id.tv_trade_receive)
        TextView tvTradeReceive;
        @BindView(R.id.tv_trade_comment)
        TextView tvTradeComment;
        @BindView(R.id.tv_trade_action)
        TextView tvTradeAction;

        @BindView(R.id.ll_trade_item)
        LinearLayout llTradeItem;
        @BindView(R.id.ll_trade_seller_enter)
        LinearLayout llTradeSellerEnter;

        @BindView(R.id.shop_consumer)
        TextView shop_consumer;


        @BindView(R.id.tv_trade_time)
        TextView tv_trade_time;

        @BindView(R.id.tv_single_trade_num)
        TextView tv_single_trade_num;

        @BindView(R.id.tv_trade_cost_one)
        TextView tv_trade_cost_one;
        @BindView(R.id.tv_single_trade_num_one)
        TextView tv_single_trade_num_one;
        @BindView(R.id.oder_label_order_mode)
        TextView oder_label_order_mode;

        /**
         * Made visible only for orders with more than three goods.
         */
        @BindView(R.id.tv_trade_imge)
        ImageView tv_trade_imge;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped view and the row position, which indexes orders and getOrder.
     */
    public interface OnTradeActionListener {
        public void onAction(View view, int position);
    }

    /**
     * Passing null turns the action, comment and receive taps into no-ops.
     */
    public void setOnTradeActionListener(OnTradeActionListener l) {
        onTradeActionListener = l;
    }

    /**
     * Maps await_pay to 1, payed to 2, shipped to 3 and finished to 4. Any other code, including
     * await_ship, sets orderStatusFlag to 0.
     */
    private void mapStatusToFlag(String status) {
        // 待付款
        if (status.equals(statusAwaitPay)) {
            orderStatusFlag = 1;
        }
        // 待发货
        else if (status.equals(statusPayed)) {
            orderStatusFlag = 2;
        }
        // 待收货
        else if (status.equals(statusShipped)) {
            orderStatusFlag = 3;
        }
        // 待评价
        else if (status.equals(statusFinished)) {
            orderStatusFlag = 4;
        } else {
            orderStatusFlag = 0;
        }
    }

}
