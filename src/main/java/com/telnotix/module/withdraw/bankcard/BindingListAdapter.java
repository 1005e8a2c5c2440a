/*
 * Shows bank cards for binding: each row has the bank name, the bank icon, a bottom divider that
 * is long only under the last row, and a checkbox image that is checked when the card's isEndbank
 * flag is true. It follows the same recycling scheme as the bank card list adapter, with the extra
 * status image kept in the same view holder stored in the view tag. The caller's list is kept by
 * reference and read on every getCount and getView call.
 */
package com.telnotix.module.withdraw.bankcard;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.module.shopkeeper.util.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 功能:提现银行卡列表适配器
 */
public class BindingListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards;
    public Resources resources;

    public BindingListAdapter(Context context, ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards) {
        this.context = context;
        this.bankCards = bankCards;
        this.resources = context.getResources();
    }

    @Override
    public int getCount() {
        return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its slot rather than its card.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindingViewHolder holder;
        // A new row is inflated only when none is offered for reuse; all child views, the status
        // image included, are found once here.
        if (convertView == null) {
            holder = new BindingViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.banding_list_item, null);
            holder.withdrawYesView = (TextView) convertView.findViewById(R.id.bank_withdraw_yes);
            holder.bankNameView = (TextView) convertView.findViewById(R.id.bank_card_name);
            holder.bankIconView = (ImageView) convertView.findViewById(R.id.bank_card_imga);
            holder.bottomShortLine = convertView.findViewById(R.id.bottom_short_line);
            holder.bottomLongLine = convertView.findViewById(R.id.bottom_long_line);
            holder.bindingStatusView = (ImageView) convertView.findViewById(R.id.binding_is);
            convertView.setTag(holder);
        } else {
            holder = (BindingViewHolder) convertView.getTag();
        }

        // The last row gets the long divider; with a single card, position 0 is also the last, so
        // only the long line shows. Both lines are set in each branch because recycled rows keep
        // their old visibility.
        if (position == bankCards.size() - 1) {
            holder.bottomShortLine.setVisibility(View.GONE);
            holder.bottomLongLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomShortLine.setVisibility(View.VISIBLE);
            holder.bottomLongLine.setVisibility(View.GONE);
        }

        holder.bankNameView.setText(bankCards.get(position).getBank_name());
        // ImageLoader2 here comes from the shopkeeper util package, not from com.telnotix.utils as in
        // BankCardListAdapter.
        ImageLoader2.getInstance(context).displayImage(holder.bankIconView, bankCards.get(position).getBank_icon());
        // Both branches set the checkbox image, so a reused row never keeps the check state of the
        // card it showed before.
        if (bankCards.get(position).isEndbank()) {
            holder.bindingStatusView.setImageResource(R.drawable.collect_checkbox_checked);
        } else {
            holder.bindingStatusView.setImageResource(R.drawable.collect_checkbox_unchecked);
        }
        return convertView;
    }

    /**
     * Keeps the row's child views, including the binding status image, so rebinding skips the
     * lookups.
     */
    class BindingViewHolder {
        TextView bankNameView;
        TextView withdrawYesView;
        ImageView bankIconView, bindingStatusView;
        View bottomShortLine;
        View bottomLongLine;
    }
}
