/*
 * Backs the withdrawal bank card list: the adapter keeps the caller's card list, reports its size
 * and items by position, and getView fills each row with the bank name and icon. Rows are recycled
 * through a view holder kept in the view tag, so each row's child views are looked up only once.
 * The last row swaps the short bottom divider for a long one.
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
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 功能:提现银行卡列表适配器
 */
public class BankCardListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference, so changes the caller makes to it show up here; getCount and
     * getView read it on every call.
     */
    private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards;
    public Resources resources;

    public BankCardListAdapter(Context context, ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards) {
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
        // The position doubles as the id, so an id follows its slot and not its card when the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // child views are found once and stored in the holder through setTag.
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_list_item, null);
            holder.withdrawYesView = (TextView) convertView.findViewById(R.id.bank_withdraw_yes);
            holder.bankNameView = (TextView) convertView.findViewById(R.id.bank_card_name);
            holder.bankIconView = (ImageView) convertView.findViewById(R.id.bank_card_imga);
            holder.bottomShortLine = convertView.findViewById(R.id.bottom_short_line);
            holder.bottomLongLine = convertView.findViewById(R.id.bottom_long_line);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }

        // Only the last position gets the long divider: with three cards, positions 0 and 1 show
        // the short line and position 2 the long one. Both branches set both views because a
        // recycled row keeps the visibility from its previous position.
        if (position == bankCards.size() - 1) {
            holder.bottomShortLine.setVisibility(View.GONE);
            holder.bottomLongLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomShortLine.setVisibility(View.VISIBLE);
            holder.bottomLongLine.setVisibility(View.GONE);
        }

        holder.bankNameView.setText(bankCards.get(position).getBank_name());
        // The icon is set on every bind, including reused rows, so a recycled row is handed this
        // card's icon instead of keeping the earlier one.
        ImageLoader2.getInstance(context).displayImage(holder.bankIconView, bankCards.get(position).getBank_icon());
        return convertView;
    }

    /**
     * Holds the row's child views found at inflate time, so rebinding a recycled row skips
     * findViewById.
     */
    class BankCardViewHolder {
        TextView bankNameView;
        TextView withdrawYesView;
        ImageView bankIconView;
        View bottomShortLine;
        View bottomLongLine;
    }
}
