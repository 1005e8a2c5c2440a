/*
 * Shows the available payment methods as rows and tracks which one is chosen. Tapping a row sends
 * a Message whose arg1 is the row position to the handler given in the constructor. It then marks
 * only that PAYMENT as selected and calls notifyDataSetChanged, so getView redraws every row's
 * selected state from the model. loadPayIcon maps each pay code to an icon.
 */
package com.telnotix.module.usercenter.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.PAYMENT;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 支付方式adapter
 *
 */
public class PaymentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PAYMENT> payments;
    /**
     * Receives one Message per tap; arg1 carries the tapped position, and no other field of the
     * message is set.
     */
    public Handler handler;


    @Override
    public int getCount() {
        return payments.size();
    }

    public PaymentAdapter(Context context, ArrayList<PAYMENT> payments, Handler handler) {
        this.context = context;
        this.payments = payments;
        this.handler = handler;

    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PaymentViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new PaymentViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.yue_item, null);
            holder.payItem = (LinearLayout) view.findViewById(R.id.pay_item);
            holder.payText = (TextView) view.findViewById(R.id.pay_text);
            holder.shortLine = view.findViewById(R.id.shortline);
            holder.longLine = view.findViewById(R.id.longline);
            holder.paySelected = (ImageView) view.findViewById(R.id.pay_selected);
            holder.payImage = (ImageView) view.findViewById(R.id.pay_image);
            view.setTag(holder);
        } else {
            holder = (PaymentViewHolder) convertView.getTag();
            view = convertView;

        }
        holder.payText.setText(payments.get(position).getPay_name());
        // A fresh listener is attached on every bind, so a recycled row reports its current
        // position rather than the one it was first built for.
        holder.payItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.arg1 = position;
                LogUtil.print("payid==" + position);
                handler.sendMessage(msg);
                // Clears every other entry and sets the tapped one, so at most one payment is
                // selected. For example, tapping position 2 of 4 leaves only index 2 true.
                for (int i = 0; i < payments.size(); i++) {
                    if (position != i) {
                        payments.get(i).setIsSelected(false);
                    } else {
                        payments.get(i).setIsSelected(true);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // The long divider is shown under the last row only; the short divider, set further down,
        // is shown on the first row only.
        if (position == payments.size() - 1) {
            holder.longLine.setVisibility(View.VISIBLE);
        } else {
            holder.longLine.setVisibility(View.GONE);
        }
        if (payments.size() == 1) {
            holder.longLine.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            holder.shortLine.setVisibility(View.VISIBLE);
        } else {
            holder.shortLine.setVisibility(View.GONE);
        }
        loadPayIcon(holder.payImage, payments.get(position).getPay_code());
        // Selection is read from the model, not kept in the view, so recycled rows show the right
        // state after notifyDataSetChanged.
        if (payments.get(position).isSelected()) {
            holder.paySelected.setSelected(true);
        } else {
            holder.paySelected.setSelected(false);
        }
        return view;
    }

    /**
     * Only pay_alipay, pay_wxpay_app and pay_balance have icons; any other code hides the image
     * with GONE. pay_code must be non-null, because equals is called on it.
     */
    private void loadPayIcon(ImageView payIcon, String pay_code) {
        if (pay_code.equals("pay_alipay")) {
            payIcon.setImageResource(R.drawable.pay_alipay);
            payIcon.setVisibility(View.VISIBLE);
        } else if (pay_code.equals("pay_wxpay_app")) {
            payIcon.setImageResource(R.drawable.pay_wxpay);
            payIcon.setVisibility(View.VISIBLE);
        } else if (pay_code.equals("pay_balance")) {
            payIcon.setImageResource(R.drawable.pay_yuepay);
            payIcon.setVisibility(View.VISIBLE);
        } else {
            payIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Caches one payment row's child views; it is stored in the row's tag and fetched again when
     * the row is recycled.
     */
    class PaymentViewHolder {
        LinearLayout payItem;
        TextView payText;
        View shortLine;
        View longLine;
        ImageView payImage;
        ImageView paySelected;
    }
}
