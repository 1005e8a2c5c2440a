/*
 * Lists bank cards by nickname, with a second line that shows the cardholder when the card's
 * isEndbank flag is true and a not-set string otherwise. Rows are recycled through a view holder
 * stored in the view tag, as in the other bank card adapters, and the context's resources are kept
 * to look up that string.
 */
package com.telnotix.module.withdraw.bankcard;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.TelnoTix_USER_INFO_BANKCARD;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 功能:
 * 银行卡信息列表适配器
 */
public class BankInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards;
    public Resources resources;

    public BankInfoAdapter(Context context, ArrayList<TelnoTix_USER_INFO_BANKCARD> bankCards) {
        this.context = context;
        this.bankCards = bankCards;
        // Resources are fetched once here so getView can read the not-set string for each row.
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
        // The position serves as the id, so ids are not tied to particular cards.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankInfoViewHolder holder;
        // With no row to reuse, a new one is inflated and its two text views are found once and
        // kept in the holder.
        if (convertView == null) {
            holder = new BankInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_info_item, null);
            holder.withdrawYesView = (TextView) convertView.findViewById(R.id.bank_withdraw_yes);
            holder.bankNameView = (TextView) convertView.findViewById(R.id.bank_card_name);
            convertView.setTag(holder);
        } else {
            holder = (BankInfoViewHolder) convertView.getTag();
        }

        holder.bankNameView.setText(bankCards.get(position).getBank_nickname());
        // Both branches write the second text view, since a recycled row would otherwise keep the
        // previous card's text; a row reused from a flagged card for an unflagged one switches to
        // the not-set string.
        if (bankCards.get(position).isEndbank()) {
            holder.withdrawYesView.setText(bankCards.get(position).getCardholder());
        } else {
            holder.withdrawYesView.setText(resources.getString(R.string.not_set));
        }

        return convertView;
    }

    class BankInfoViewHolder {
        TextView bankNameView;
        TextView withdrawYesView;

    }
}
