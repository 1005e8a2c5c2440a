/*
 * Binds a list of bank cards or platforms to list rows, one row per card, reusing rows through a
 * holder kept in each view's tag. Each row shows the card name and icon, plus a divider chosen by
 * whether it is the last row. It also shows a label and a trailing icon, picked from the
 * adapter-wide bindState and the card's own status and selected_status strings. bindState and
 * those card strings must be non-null, because equals is called on them.
 */
package com.telnotix.module.usercenter.adapter;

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
 * 绑定的平台列表adapter
 *
 */
public class BankCardAdapter extends BaseAdapter {
    private ArrayList<TelnoTix_USER_INFO_BANKCARD> cards;
    private Context context;
    public Resources resources;
    /**
     * Compared with "0" in getView. "0" means every row shows the bind label and no trailing icon;
     * any other value lets each card's status decide the label and icon.
     */
    private String bindState;

    public BankCardAdapter(Context context, ArrayList<TelnoTix_USER_INFO_BANKCARD> cards, String bindState) {
        this.context = context;
        this.cards = cards;
        resources = context.getResources();
        this.bindState = bindState;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Only a new row pays for inflating and the findViewById lookups; a recycled convertView
        // brings its holder back through getTag.
        BankCardViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new BankCardViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.platform_list_item, null);
            holder.bindText = (TextView) view.findViewById(R.id.bank_withdraw_yes);
            holder.cardName = (TextView) view.findViewById(R.id.bank_card_name);
            holder.bankIcon = (ImageView) view.findViewById(R.id.bank_card_imga);
            holder.shortLine = view.findViewById(R.id.bottom_short_line);
            holder.longLine = view.findViewById(R.id.bottom_long_line);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.bank_withdraw_img);
            view.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
            view = convertView;

        }
        // The last row swaps the short divider for the long one. Both dividers are set on every
        // call because a recycled row may arrive in either state.
        if (position == cards.size() - 1) {
            holder.shortLine.setVisibility(View.GONE);
            holder.longLine.setVisibility(View.VISIBLE);
        } else {
            holder.shortLine.setVisibility(View.VISIBLE);
            holder.longLine.setVisibility(View.GONE);
        }
        holder.cardName.setText(cards.get(position).getConnect_name());
        ImageLoader2.getInstance(context).displayImage(holder.bankIcon, cards.get(position).getBank_icon());
        if (bindState.equals("0")) {//不显示选中图标
            holder.selectedIcon.setVisibility(View.GONE);
            holder.bindText.setText(resources.getString(R.string.platform_bind));
        } else {//已绑定时，按选中状态显示选中图标
            if (cards.get(position).getStatus().equals("1")) {
                holder.bindText.setText(resources.getString(R.string.platform_bind));
                if (cards.get(position).getSelected_status().equals("1")) {
                    holder.selectedIcon.setImageResource(R.drawable.chenk_one);
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so bound rows stay
                    // aligned whether or not they are selected.
                    holder.selectedIcon.setVisibility(View.INVISIBLE);
                }
            } else {//未绑定显示箭头
                // An unbound card gets the bind_no label and an arrow, shown in the same ImageView
                // that holds the check mark for bound cards.
                holder.bindText.setText(resources.getString(R.string.bind_no));
                holder.selectedIcon.setImageResource(R.drawable.header_right_arrow);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Caches one row's child views so recycled rows skip lookups; one instance is stored in each
     * inflated view's tag.
     */
    class BankCardViewHolder {
        TextView bindText;//绑定与否

        TextView cardName;
        ImageView bankIcon;//银行图标
        ImageView selectedIcon;//选中图标
        View shortLine;
        View longLine;
    }
}
