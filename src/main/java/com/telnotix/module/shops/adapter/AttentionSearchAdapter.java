/*
 * Shows a list of followed shops. Each row shows a seller's logo, name, distance, trade time and
 * notice, a mode label shown only when the manage mode equals "self", and optional favour and
 * quickpay grids. getView reuses rows through the ViewHolder kept as the view's tag and rebinds
 * every field from shops.get(position). Tapping the left area opens ShopGoodsFragmentActivity for
 * that store. Tapping the delete area passes the view and position to the listener given by
 * setOnItemDeleteListener, or does nothing while none is set.
 */
package com.telnotix.module.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.SellerDetail;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.GeoUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

public class AttentionSearchAdapter extends BaseAdapter {

	/**
	 * Receives delete taps; position is the list index the row was last bound with.
	 */
	public interface OnItemDeleteListener {
		void onItemDelete(View v,int position);
	}

	/**
	 * Stays null until setOnItemDeleteListener is called, and delete taps are dropped while it is
	 * null.
	 */
	private OnItemDeleteListener onItemDeleteListener = null;
	private Context context;
	private List<SellerDetail> shops;
	private LayoutInflater inflater;
	/**
	 * Pixel width of the right-hand delete area, read once from the dp_80 dimension and truncated
	 * from float to int.
	 */
	private int itemWidth;
	/**
	 * Both fields hold only the adapter made by the latest getView call, while each row's grid
	 * keeps the adapter it was given.
	 */
	private ShopFavourAdapter favourAdapter;
	private ShopQuickpayAdapter quickpayAdapter;

	public AttentionSearchAdapter(Context context, ArrayList<SellerDetail> shops) {
		this.context = context;
		this.shops = shops;
        inflater = LayoutInflater.from(context);
		itemWidth= (int) context.getResources().getDimension(R.dimen.dp_80);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int i) {
		return shops.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids follow list order and change when items are
		// inserted or removed.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final SellerDetail sellerDetail = shops.get(position);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder comes
        // back from the tag set here.
        if (view==null){
            view = LayoutInflater.from(context).inflate(R.layout.attention_list_adapter, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            // get holder back...much faster than inflate
            holder= (ViewHolder) view.getTag();
        }

		// The layout params are set again on every bind, including recycled rows: the left part
		// fills the row and the right part has the fixed width itemWidth.
		LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_left.setLayoutParams(param);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(params1);

        ImageLoader2.getInstance().displayImage(holder.ivShopLogo, sellerDetail.getStoreLogo());//设置商店logo图标
        holder.shopdetailShopName.setText(sellerDetail.getStoreName());//设置商店名称
        holder.tvShopDistance.setText(GeoUtils.formatDistance(sellerDetail.getDistance()));//设置距离
        holder.tvShopTime.setText(sellerDetail.getLabelTradeTime());//设置时间
        //经营模式
        if (sellerDetail.getManageMode().equals("self"))
            holder.tvShopManageMode.setVisibility(View.VISIBLE);
        else
            holder.tvShopManageMode.setVisibility(View.GONE);
        //店铺公告
        if (TextUtils.isEmpty(sellerDetail.getStoreNotice()))
            holder.tvShopNotice.setText(R.string.not_set);
        else
            holder.tvShopNotice.setText(sellerDetail.getStoreNotice());
		// Each branch sets visibility explicitly, so a recycled row that showed a grid for an
		// earlier shop hides it when the current shop has none. A new ShopFavourAdapter is built
		// on every bind.
		int favourSize = sellerDetail.getFavourables().size();
		if(favourSize > 0){
			holder.llGoodsdetailFavourItem.setVisibility(View.VISIBLE);
			favourAdapter = new ShopFavourAdapter(context, sellerDetail.getFavourables());
			holder.mgvFavour.setAdapter(favourAdapter);
		}else{
			holder.llGoodsdetailFavourItem.setVisibility(View.GONE);
		}
		//设置闪电支付
		int quickpaySize = sellerDetail.getQuickpays().size();
		if(quickpaySize > 0){
			holder.llgoodsdetailQuickpayitem.setVisibility(View.VISIBLE);
			// Only the first quickpay entry goes into the grid; a shop with three quickpays still
			// shows one item.
			ArrayList quickPays = new ArrayList<>();
			quickPays.add(sellerDetail.getQuickpays().get(0));
			quickpayAdapter = new ShopQuickpayAdapter(context, quickPays,"quickpay");
			holder.mgvQuickpay.setAdapter(quickpayAdapter);
		}else{
			holder.llgoodsdetailQuickpayitem.setVisibility(View.GONE);
		}
		// The divider shows when either section is visible. Sizes 0 and 2 make it visible, and
		// sizes 0 and 0 hide it.
		if((quickpaySize > 0 || favourSize > 0)){
			holder.midLine.setVisibility(View.VISIBLE);
		}else{
			holder.midLine.setVisibility(View.GONE);
		}

		// A fresh listener is set on every bind, so after recycling the captured position is the
		// row's current index.
		holder.item_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onItemDelete(v,position);
                }
            }
        });

		// The context is cast to Activity for the slide transition, so this adapter must be built
		// with an Activity, or a tap throws ClassCastException.
		holder.item_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, ShopGoodsFragmentActivity.class);
                intent.putExtra("merchant_id", sellerDetail.getStoreId());
                context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
            }
        });
		return view;
	}

    public void setOnItemDeleteListener(OnItemDeleteListener mOnDelListener) {
        this.onItemDeleteListener = mOnDelListener;
    }

	/**
	 * Fields are package-private so the binder in the same package can assign them during
	 * ButterKnife.bind.
	 */
	static class ViewHolder{
		@BindView(R.id.iv_shop_logo)
		CircleImage ivShopLogo;
		@BindView(R.id.shopdetail_shop_name)
		TextView shopdetailShopName;
		@BindView(R.id.tv_shop_manage_mode)
		TextView tvShopManageMode;
		@BindView(R.id.tv_shop_time)
		TextView tvShopTime;
		@BindView(R.id.tv_shop_notice)
		TextView tvShopNotice;
		@BindView(R.id.tv_shop_distance)
		TextView tvShopDistance;
		@BindView(R.id.mgv_favour)
		MyGridView mgvFavour;
		@BindView(R.id.ll_goodsdetail_favour_item)
		LinearLayout llGoodsdetailFavourItem;
		@BindView(R.id.mgv_quickpay)
		MyGridView mgvQuickpay;
		@BindView(R.id.ll_goodsdetail_quickpay_item)
		LinearLayout llgoodsdetailQuickpayitem;
		@BindView(R.id.mid_line)
		View midLine;
		@BindView(R.id.item_left)
		LinearLayout item_left;
		@BindView(R.id.item_right)
		LinearLayout item_right;
		@BindView(R.id.item_delete)
		RelativeLayout item_delete;

		ViewHolder(View view){
			ButterKnife.bind(this,view);
		}

	}
}
