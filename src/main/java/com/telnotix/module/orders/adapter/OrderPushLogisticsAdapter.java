/*
 * Supplies rows built from MessageItem entries, drawn as a logistics timeline with an optional
 * header on the first row. The style string and header text given to the constructor decide how
 * the first row looks. "gray" and "Highlight" show the header with swapped colors and icons, while
 * "hide" collapses it. Each row's time string is cut into a date part and a clock part, and clicks
 * on the contact icon go with the row position to the listener from setItemClickListener.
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

import com.telnotix.base.model.MessageItem;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.List;

// 物流信息
public class OrderPushLogisticsAdapter extends BaseAdapter {

    private Context context;
    public List<MessageItem> logistics;

    /**
     * 加载布局
     */
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Checked with equals only for position 0, where it must be non-null. Only the exact,
     * case-sensitive values "gray", "hide" and "Highlight" set the first-row views; any other
     * value leaves them as inflated or as last recycled.
     */
    private String statusStyle;
    /**
     * Shown in tv_log_status_top. It is set on every row, but only the first row can have its
     * header visible.
     */
    private String topStatusText;
    private OnPushContactClickListener itemClickListener = null;

    /**
     * The list is kept by reference and read on every getCount and getView, so callers that change
     * it must notify the adapter.
     */
    public OrderPushLogisticsAdapter(Context context, List<MessageItem> list, String style, String top_status) {
        this.context = context;
        this.logistics = list;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.statusStyle = style;
        this.topStatusText = top_status;
    }

    @Override
    public int getCount() {
        return logistics.size();
    }

    @Override
    public Object getItem(int position) {
        return logistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageItem push = logistics.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_push_status_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row hides its top connector in every style. Its header, header colors and
        // status icon background depend on statusStyle.
        if (position == 0) {
            //第一条的时候 需要分三种情况
            if (statusStyle.equals("gray")) {
                //【灰色】
                holder.itme_top_lin.setVisibility(View.VISIBLE);
                holder.push_top_txt.setBackgroundResource(R.drawable.act_pushlogististics_two);
                holder.tv_log_status_top.setTextColor(context.getResources().getColor(R.color.filter_text_color));
                holder.tvLogStatus.setTextColor(context.getResources().getColor(R.color.my_black));
                holder.ivStatus.setBackgroundResource(R.drawable.act_pushlogististics_one);

            } else if (statusStyle.equals("hide")) {
                //【隐藏】
                //得关掉显示
                holder.tvLogStatus.setTextColor(context.getResources().getColor(R.color.my_black));
                holder.itme_top_lin.setVisibility(View.GONE);
                holder.ivStatus.setBackgroundResource(R.drawable.act_pushlogististics_one);

            } else if (statusStyle.equals("Highlight")) {
                //【高亮】

                holder.itme_top_lin.setVisibility(View.VISIBLE);
                holder.push_top_txt.setBackgroundResource(R.drawable.act_pushlogististics_one);
                holder.tv_log_status_top.setTextColor(context.getResources().getColor(R.color.my_black));
                holder.tvLogStatus.setTextColor(context.getResources().getColor(R.color.filter_text_color));
                holder.ivStatus.setBackgroundResource(R.drawable.act_pushlogististics_two);
            }
            holder.lineTop.setVisibility(View.INVISIBLE);


        } else {
            //把上面那条关掉，只有第一条才显示上面的
            holder.itme_top_lin.setVisibility(View.GONE);
            // Every later row collapses the header and uses the plain title color and the
            // act_pushlogististics_two icon, resetting whatever a recycled first row had.
            holder.tvLogStatus.setTextColor(context.getResources().getColor(R.color.filter_text_color));
            holder.ivStatus.setBackgroundResource(R.drawable.act_pushlogististics_two);
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        // With one entry the first row is also the last, so both connectors are hidden.
        if (position == logistics.size() - 1) {
            holder.lineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
        holder.tv_log_status_top.setText(topStatusText);//第一条标题
        holder.tvLogStatus.setText(push.getContext());//标题
        // getTime must be non-null. For a value shaped "yyyy-MM-dd HH:mm:ss" (19 chars),
        // substring(5, 16) gives "MM-dd HH:mm". Chars 0-5 of that go to tvLogText as "MM-dd", and
        // chars 6-11 go to tv_log_text_time as "HH:mm". A value of 16 chars or fewer, such as
        // "yyyy-MM-dd HH:mm", fails the length check and both fields are blanked.
        String fname = push.getTime();
        if (fname.length() > 16) {
            String timetype = fname.substring(5, 16);
            holder.tvLogText.setText(timetype);//时间
            LogUtil.log("===fname==22=" + timetype);
            String fda1 = timetype.substring(0, 5);
            String fda2 = timetype.substring(6, 11);
            holder.tvLogText.setText(fda1);
            holder.tv_log_text_time.setText(fda2);

        } else {
            // Blanking keeps a recycled row from showing the previous entry's date and time.
            holder.tvLogText.setText("");
            holder.tv_log_text_time.setText("");
        }
        // 联系跑腿
        holder.ivContactCourier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onContactClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Besides the detail-status fields, it holds the split time text and the first-row header
     * views. All are filled by the matching ViewBinder during ButterKnife.bind.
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

        @BindView(R.id.tv_log_text_time)
        TextView tv_log_text_time;

        @BindView(R.id.itme_top_lin)
        LinearLayout itme_top_lin;

        @BindView(R.id.tv_log_status_top)
        TextView tv_log_status_top; //最顶端的一条文字

        @BindView(R.id.push_top_txt)
        TextView push_top_txt; //推送文字

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPushContactClickListener {
        void onContactClick(View v, int position);
    }

    /**
     * Passing null makes contact clicks do nothing.
     */
    public void setItemClickListener(OnPushContactClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
