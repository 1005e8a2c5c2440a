/*
 * Renders refund records from a caller-owned list as list rows, and starts follow-up screens when
 * parts of a row are tapped. getView reuses a row through the ViewHolder stored in its tag. On
 * every call it resets the row's texts, visibility and click listeners from the record at that
 * position, so a recycled row shows nothing from its previous record except where a branch leaves
 * a view untouched. A row shows either a single-goods block, a horizontal RecyclerView with at
 * most three goods, or neither. Every click handler casts the context to Activity, so the adapter
 * must be built with an Activity context.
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

import com.telnotix.base.model.ORDER_GOODS_LIST;
import com.telnotix.base.model.REFUND_DETAIL;
import com.telnotix.module.orders.OrderRefundActivity;
import com.telnotix.module.orders.OrderRefundDetailActivity;
import com.telnotix.module.orders.OrderRefundPayrecord;
import com.telnotix.module.shopkeeper.util.ImageLoader2;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 订单列表
 *
 */
public class OrderRefundListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private Resources resources;
    /**
     * Public and read directly by getCount, getItem and getView. The adapter keeps the caller's
     * list without copying it, so changes made through this field appear on later calls. A null
     * list makes getCount throw.
     */
    public ArrayList<REFUND_DETAIL> refundDetails;
    /**
     * Replaced by a fresh list for each multi-goods row before that list is handed to the row's
     * TradeGoodsAdapter. As a result, an adapter made for an earlier row keeps its own list and
     * does not pick up a later row's goods.
     */
    private ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<>();

	private RefundListener refundListener = null;
    /**
     * Holds only the goods adapter most recently created in getView. Each multi-goods row gets its
     * own instance.
     */
    private TradeGoodsAdapter tradeGoodsAdapter;


	/**
	 * Returns the same REFUND_DETAIL that getView shows at this position.
	 */
	@Override
	public Object getItem(int position) {
		return getRefundDetail(position);
	}

    /**
     * Stores the list reference as given and takes the inflater and resources once from context.
     * getView uses them for every row.
     */
    public OrderRefundListAdapter(Context context, ArrayList<REFUND_DETAIL> refundDetails) {
        this.context = context;
        this.refundDetails = refundDetails;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return refundDetails.size();
    }

    public REFUND_DETAIL getRefundDetail(int position) {
        return refundDetails.get(position);
    }


	/**
	 * The position doubles as the id, so an id follows the place in the list rather than the
	 * refund record.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The position must be a valid index into refundDetails. Every view the branches below can
	 * change is reset on each call, because a recycled row still carries the state of the record
	 * it showed before.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final REFUND_DETAIL refundDetail = refundDetails.get(position);
		View v = view;
		ViewHolder viewHolder;
		// A new row is inflated and bound once, and its holder is kept in the tag. A recycled row
		// reuses its holder without any view lookups.
		if (view == null) {
			// The row is inflated with no parent, so the root's layout attributes are not resolved
			// against the list.
			v = inflater.inflate(R.layout.act_order_refund_list, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}



        // The status code must not be null, because each check calls equals on it. "going",
        // "refunded", "canceled" and "refused" each set the comment button.
        if (refundDetail.getService_status_code().equals("going")){
            viewHolder.tvTradeComment.setVisibility(View.GONE);
        }else if (refundDetail.getService_status_code().equals("refunded")){
            viewHolder.tvTradeComment.setVisibility(View.VISIBLE);
            viewHolder.tvTradeComment.setText(resources.getString(R.string.order_refund_check));
        }else if (refundDetail.getService_status_code().equals("canceled")){
            //已取消的退款隐藏评论按钮
            viewHolder.tvTradeComment.setVisibility(View.GONE);
        }else if (refundDetail.getService_status_code().equals("refused")){
            viewHolder.tvTradeComment.setVisibility(View.VISIBLE);
            viewHolder.tvTradeComment.setText(resources.getString(R.string.order_refund_again));
        }

        // Any status other than the four above leaves the comment button as the recycled row had
        // it. The listener is replaced on every bind so that it acts on this row's record. A click
        // does nothing unless the status is "refused" or "refunded".
        viewHolder.tvTradeComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refundDetail.getService_status_code().equals("refused")){
                    // A refused refund reopens the refund form prefilled from this record, with
                    // flag 5, and the hosting activity gets request code 110.
                    Intent intent = new Intent(context, OrderRefundActivity.class);
                    LogUtil.log("===position==3="+refundDetail.getOrder_id());
                    intent.putExtra("order_id", refundDetail.getOrder_id());
                    intent.putExtra("refund_sn", refundDetail.getRefund_sn());
                    intent.putExtra("refund_type", refundDetail.getRefund_type());
                    intent.putExtra("reason_id", refundDetail.getReason_id());
                    intent.putExtra("refund_desc", refundDetail.getRefund_desc());
                    intent.putExtra("flag", 5);
                    ((Activity) context).startActivityForResult(intent,110);
                }else if (refundDetail.getService_status_code().equals("refunded")){
                    // A refunded record opens the payment record for its refund_sn in "details"
                    // mode, also with request code 110.
                    Intent intent = new Intent(context, OrderRefundPayrecord.class);
                    intent.putExtra("refund_sn", refundDetail.getRefund_sn());
                    intent.putExtra("type", "details");
                    ((Activity) context).startActivityForResult(intent,110);
                }
            }
        });
        viewHolder.tvTradeSellerName.setText(refundDetail.getStore_name());
        // The tvTradeCost view receives the formatted add time, not an amount.
        viewHolder.tvTradeCost.setText(refundDetail.getFormated_add_time());
        viewHolder.tvTradeType.setText(refundDetail.getLabel_service_status());
        viewHolder.tv_refund_action.setText(refundDetail.getLabel_refund_type());
        viewHolder.tv_trade_total_fee.setText(refundDetail.getTotal_refund_amount());
        // Concatenating with empty strings turns the count into text, for example 4 becomes "4".
        // The result is empty only if the getter returns an empty string, and a null object
        // becomes "null".
        String goodsNum = refundDetail.getTotal_goods_number()+"" + "";
        String goods = context.getResources().getString(R.string.balance_goods_num);
        //总共 goods_num 件
        if (!TextUtils.isEmpty(goodsNum)){
        // Each "#replace#" in the template is replaced with the count. Both count views get the
        // same text.
        viewHolder.tv_single_trade_num.setText(goods.replace("#replace#",  goodsNum));
        viewHolder.tv_single_trade_num_one.setText(goods.replace("#replace#",  goodsNum));


        }
        //总钱数
        viewHolder.tv_trade_cost_one.setText(refundDetail.getTotal_refund_amount());


        // Hidden on every bind so that a recycled row does not keep it. Only the
        // more-than-three-goods branch shows it again.
        viewHolder.tv_trade_imge.setVisibility(View.GONE);
        // Chooses the layout by goods count: exactly 1 shows the single block, 2 or more show the
        // horizontal list, and 0 hides both. getGoods_list must not be null.
        if (refundDetail.getGoods_list().size() == 1) {
            viewHolder.llSingleTradeGoods.setVisibility(View.VISIBLE);
            viewHolder.llMultipleTradeGoods.setVisibility(View.GONE);
            viewHolder.tvSingleTradeGoods.setText(refundDetail.getGoods_list().get(0).getName());
            // The spec line is shown only when the first item's attribute text is non-empty, and
            // is otherwise removed from the layout.
            if (!TextUtils.isEmpty(refundDetail.getGoods_list().get(0).getAttr())){
                viewHolder.tvSingleTradeGoodsSpec.setVisibility(View.VISIBLE);
                viewHolder.tvSingleTradeGoodsSpec.setText(refundDetail.getGoods_list().get(0).getAttr());
            }else {
                viewHolder.tvSingleTradeGoodsSpec.setVisibility(View.GONE);
            }
            ImageLoader2.getInstance(context).displayImage(viewHolder.ivSingleTradeGoods,refundDetail.getGoods_list().get(0).getImg().getThumb());
        } else if (refundDetail.getGoods_list().size() > 1) {
            viewHolder.llSingleTradeGoods.setVisibility(View.GONE);
            viewHolder.llMultipleTradeGoods.setVisibility(View.VISIBLE);
            // A new horizontal layout manager is attached on every bind, replacing the one a
            // recycled row had.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.rlvTradeGoods.setLayoutManager(layoutManager);
            //最多显示三个商品
            if (refundDetail.getGoods_list().size() > 3) {
                viewHolder.tv_trade_imge.setVisibility(View.VISIBLE);
                // Copies the first three goods. For example, with 5 goods, indices 0 to 2 are
                // shown and the extra image indicates that more exist.
                goodsList = new ArrayList<>();
                for (int i = 0; i < 3; i++){
                    goodsList.add(refundDetail.getGoods_list().get(i));
                }
            }else {
                // With 2 or 3 goods, every item is copied in order.
                goodsList = new ArrayList<>();
                for (int i = 0; i <refundDetail.getGoods_list().size(); i++){
                    goodsList.add(refundDetail.getGoods_list().get(i));
                }
            }
            LogUtil.log("===goods_list==="+goodsList.size());
            tradeGoodsAdapter = new TradeGoodsAdapter(context, goodsList);
            viewHolder.rlvTradeGoods.setAdapter(tradeGoodsAdapter);
            // Tapping any goods item opens the same refund detail screen, and the tapped position
            // is not used. Note that the key "order_sn" carries the order id.
            tradeGoodsAdapter.setOnGoodsClickListener(new TradeGoodsAdapter.OnGoodsClickListener() {
                @Override
                public void onGoodsClick(View v, int pos) {
                    Intent intent = new Intent(context, OrderRefundDetailActivity.class);
                    intent.putExtra("refund_sn", refundDetail.getRefund_sn());
                    intent.putExtra("order_sn", refundDetail.getOrder_id());
                    intent.putExtra("store_name",refundDetail.getStore_name());
                    LogUtil.log("===position==="+refundDetail.getOrder_id());
                    LogUtil.log("===position==="+refundDetail.getRefund_sn());
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

        } else {
            // No goods: both blocks are hidden, and the row keeps only its header and totals.
            viewHolder.llSingleTradeGoods.setVisibility(View.GONE);
            viewHolder.llMultipleTradeGoods.setVisibility(View.GONE);
        }
        // Set on every bind, even when the block is hidden. It opens the same refund detail screen
        // as a tap on a multi-goods item, with request code 1.
        viewHolder.llSingleTradeGoods.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderRefundDetailActivity.class);
                intent.putExtra("refund_sn", refundDetail.getRefund_sn());
                intent.putExtra("order_sn", refundDetail.getOrder_id());
                intent.putExtra("store_name",refundDetail.getStore_name());
                LogUtil.log("===position==00="+refundDetail.getRefund_sn());
                LogUtil.log("===position==001="+refundDetail.getOrder_id());

                ((Activity) context).startActivityForResult(intent, 1);
            }
        });

        // Opens the store page for this refund's store id, then applies a slide-in transition.
        viewHolder.ll_trade_seller_enter_Lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(context, ShopGoodsFragmentActivity.class);
                it.putExtra("merchant_id", refundDetail.getStore_id());
                // The activity is started through the plain context. The transition that follows
                // needs the context cast to Activity.
                context.startActivity(it);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });


		return v;
	}
    public static interface RefundListener {

    }
	/**
	 * One holder per inflated row, kept in the row's tag. ButterKnife.bind fills each annotated
	 * field from the view with the matching id.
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
        @BindView(R.id.tv_trade_imge)
        ImageView tv_trade_imge;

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
        @BindView(R.id.ll_trade_seller_enter_Lin)
        LinearLayout ll_trade_seller_enter_Lin;

        @BindView(R.id.tv_refund_action)
        TextView tv_refund_action;
        @BindView(R.id.tv_trade_total_fee)
        TextView tv_trade_total_fee;
        @BindView(R.id.tv_single_trade_num)
        TextView tv_single_trade_num;
        @BindView(R.id.tv_trade_cost_one)
        TextView tv_trade_cost_one;
        @BindView(R.id.tv_single_trade_num_one)
        TextView tv_single_trade_num_one;



		/**
		 * Binding happens in the constructor, so every annotated id must exist in the row layout.
		 */
		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
