/*
 * Supplies rows to an AdapterView from OrderStatusLog entries, drawn as a vertical timeline.
 * getView reuses rows through a ViewHolder stored in the view tag and first applies a default look
 * that depends only on whether the row is first. The entry's status code then picks the icon, and
 * connectors are hidden above the first row and below the last. The courier contact icon appears
 * only for the pickup code, and its clicks are passed with the row position to the listener given
 * to setItemClickListener.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.OrderStatusLog;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.List;

// 订单详情物流信息
public class OrderDetailStatusAdapter  extends BaseAdapter {
    private Context context;
    /**
     * Read directly on every getCount and getView call. The constructor keeps the caller's list by
     * reference, so changes made through it show once the adapter is told the data changed. A null
     * list makes getCount throw.
     */
    public List<OrderStatusLog> statuses;

    /** 加载布局 */
    private LayoutInflater inflater;
    /**
     * Cached once so color lookups in getView do not go through the context each time.
     */
    private Resources resources;

    /**
     * Stays null until setItemClickListener is called; clicks before then are ignored.
     */
    private OnContactClickListener itemClickListener=null;
    public interface OnContactClickListener {
        void onContactClick(View v, int position);
    }
    @Override
    public Object getItem(int position) {
        return getStatus(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if entries are inserted or
        // removed.
        return position;
    }

    public OrderDetailStatusAdapter(Context context, List<OrderStatusLog> list) {
        this.context = context;
        this.statuses = list;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    @Override
    public int getCount() {
        return statuses.size();
    }



    /**
     * Like List.get, throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public OrderStatusLog getStatus(int position) {
        return statuses.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderStatusLog status = statuses.get(position);
       final ViewHolder holder;
        if (convertView == null) {
            // A fresh row is inflated only when the widget has none to recycle. Its holder is kept
            // in the tag so later reuse skips the id lookups.
            convertView = inflater.inflate(R.layout.order_detail_status_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the previous entry's icon, colors and visibilities.
            // That is why every branch below sets each property in both cases instead of only the
            // one that differs.
            holder = (ViewHolder) convertView.getTag();
        }

        // Default look before the status code is considered: the first row gets the green
        // background, green tint and colored icon, and every other row gets the white background,
        // white tint and gray icon. The blocks below replace only the icon and the top line, so
        // backgrounds and tints stay as set here.
        if (position == 0) {
            holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2);
            holder.llStatusBg.setBackgroundResource(R.drawable.shape_trade_light_green_background);
            holder.ivStatusBg.setColorFilter(resources.getColor(R.color.light_green));
            holder.lineTop.setVisibility(View.INVISIBLE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.llStatusBg.setBackgroundResource(R.drawable.shape_trade_white_background);
            holder.ivStatusBg.setColorFilter(resources.getColor(R.color.white));
            holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2_gray);
        }
       /**
        * 【已发货】
        * */
        if ("shipped".equals(status.getCode())) {
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 【配送中】
         * */
        if ("shipping".equals(status.getCode())) {
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 【已付款】
         * */
        if ("payed".equals(status.getCode())) {
            // The icons chosen here are the same as the defaults above, so for "payed" this block
            // only reasserts them and the top line.
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 【未付款】
         * */

        if ("unpay".equals(status.getCode())) {
            // As with "payed", the icons match the defaults set above.
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 【已下单】
         * */
        if ("place_order".equals(status.getCode())) {
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status1);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status1_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 【已收货】
         * */

        if ("confirm_receipt".equals(status.getCode())) {
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 【已完成】
         * */
        if ("finished".equals(status.getCode())) {
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 【自提】
         * */
        if ("express_user_pickup".equals(status.getCode())) {
            // Only this code shows the contact icon. The else branch hides it for every other
            // code, which also clears it on a recycled row that last showed a pickup entry.
            holder.ivContactCourier.setVisibility(View.VISIBLE);

            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }else{
            holder.ivContactCourier.setVisibility(View.GONE);
        }

        /**
         * 【商家处理中】
         * */
        if ("merchant_process".equals(status.getCode())) {
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 【取消】
         * */
        if ("cancel".equals(status.getCode())) {
            if (position == 0) {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status6);
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status6_gray);
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        }

        
        // Position 0 already hid the top line, and the last row hides the bottom one, so with a
        // single entry both connectors are hidden.
        if (position == statuses.size() -1) {
            holder.lineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.lineBottom.setVisibility(View.VISIBLE);
        }

        holder.tvLogStatus.setText(status.getStatusText());
        holder.tvLogTime.setText(status.getLogTime());
        holder.tvLogText.setText(status.getLogText());
        // Logs the code on every row bind, so scrolling emits one line per row shown.
        LogUtil.log("===STATUS_CANCEL==2=" + status.getCode());
        // A new listener is attached on every bind so a recycled view reports its current
        // position. itemClickListener is read at click time, so a listener set after binding still
        // receives clicks.
        holder.ivContactCourier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onContactClick(v,position);
                }
            }
        });

        return convertView;
    }

    /**
     * The fields are filled by the matching ViewBinder when ButterKnife.bind runs in the
     * constructor. Each id must exist in order_detail_status_item, or the required lookup fails.
     */
    static class ViewHolder {
        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.line_bottom)
        View lineBottom;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.iv_status_bg)
        ImageView ivStatusBg;
        @BindView(R.id.iv_contact_courier)
        ImageView ivContactCourier;
        @BindView(R.id.ll_status_bg)
        LinearLayout llStatusBg;
        @BindView(R.id.tv_log_status)
        TextView tvLogStatus;
        @BindView(R.id.tv_log_time)
        TextView tvLogTime;
        @BindView(R.id.tv_log_text)
        TextView tvLogText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Passing null turns contact clicks back into no-ops.
     */
    public void setItemClickListener(OnContactClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
