/*
 * Turns a list of BONUS records into red-packet rows, caching two colors and three label strings
 * from resources once in the constructor. getView picks the icons, the used or expired overlay and
 * the text colors from the record's status string. It then fills in the amount, name, minimum
 * spend, validity range and seller limit. formatAmount resizes parts of the amount text.
 * setBonuses only swaps the backing list, so the caller must call notifyDataSetChanged afterwards
 * for the list to redraw.
 */
package com.telnotix.module.usercenter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.BONUS;
import com.telnotix.utils.CountdownUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 红包列表adapter
 *
 */
public class BonusAdapter extends BaseAdapter {

    ArrayList<BONUS> bonuses;
    LayoutInflater inflater;
    private Context context;
    private int colorRed;
    private int colorDisabled;
    /**
     * Prefix and suffix wrapped around a seller name, plus the text used when a bonus is valid at
     * every seller; all three are filled from resources in the constructor.
     */
    String commandText = "";
    String useText = "";
    String useAllText = "";

    public BonusAdapter(ArrayList<BONUS> bonuses, Context context) {
        this.bonuses = bonuses;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.colorRed = context.getResources().getColor(R.color.my_red);
        this.colorDisabled = context.getResources().getColor(R.color.disable_color);
        Resources resources = context.getResources();
        commandText = resources.getString(R.string.bonus_command);
        useText = resources.getString(R.string.bonus_use);
        useAllText = resources.getString(R.string.bonus_use_all);
    }

    /**
     * Replaces the list reference without notifying observers. getCount and getView read the new
     * list, but the view only redraws after a refresh such as notifyDataSetChanged.
     */
    public void setBonuses(ArrayList<BONUS> bonuses) {
        this.bonuses = bonuses;
    }

    @Override
    public int getCount() {
        return bonuses.size();
    }

    @Override
    public Object getItem(int position) {
        return bonuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BONUS bonus = bonuses.get(position);
        // A new row is inflated only when convertView is null; otherwise the holder comes back
        // from the tag set below.
        BonusViewHolder holder = null;
        if (convertView == null) {
            holder = new BonusViewHolder();
            convertView = inflater.inflate(R.layout.redpapper_list_item, null);
            holder.feeText = (TextView) convertView.findViewById(R.id.red_redpaper_fee);
            holder.nameText = (TextView) convertView.findViewById(R.id.red_paper_name);
            holder.minAmountText = (TextView) convertView.findViewById(R.id.min_goods_amount);//满******使用
            holder.useTimeText = (TextView) convertView.findViewById(R.id.red_use_time);
            holder.rightBg = (ImageView) convertView.findViewById(R.id.paper_type_right_bg);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.red_paper_type);//显示红包可用图标
            holder.bottomView = convertView.findViewById(R.id.buttom_view);
            holder.sellerText = (TextView) convertView.findViewById(R.id.red_redpaper_seller_name);
            convertView.setTag(holder);
        } else {
            holder = (BonusViewHolder) convertView.getTag();
        }

        //判断是否可用  可用，已使用，过期对应右边不同的图标
        if (bonus.getStatus().equals("allow_use")) {//可用
            // Status strings are compared with equals, so getStatus must not return null. A usable
            // bonus gets no overlay and black texts. Used and expired both turn the texts grey and
            // differ only in the overlay drawable, paper_used or paper_overdue.
            holder.typeIcon.setBackgroundResource(R.drawable.redpaper_useful);
            holder.rightBg.setVisibility(View.GONE);
            holder.feeText.setTextColor(colorRed);
            holder.minAmountText.setTextColor(Color.BLACK);
            holder.useTimeText.setTextColor(Color.BLACK);
            holder.nameText.setTextColor(Color.BLACK);
        } else if (bonus.getStatus().equals("is_used")) {//已使用
            holder.typeIcon.setBackgroundResource(R.drawable.redpaper_unuseful);
            holder.rightBg.setVisibility(View.VISIBLE);
            holder.rightBg.setBackgroundResource(R.drawable.paper_used);
            holder.feeText.setTextColor(colorDisabled);
            holder.minAmountText.setTextColor(colorDisabled);
            holder.useTimeText.setTextColor(colorDisabled);
            holder.nameText.setTextColor(colorDisabled);

        } else if (bonus.getStatus().equals("expired")) {//过期
            holder.typeIcon.setBackgroundResource(R.drawable.redpaper_unuseful);
            holder.rightBg.setVisibility(View.VISIBLE);
            holder.rightBg.setBackgroundResource(R.drawable.paper_overdue);
            holder.feeText.setTextColor(colorDisabled);
            holder.minAmountText.setTextColor(colorDisabled);
            holder.useTimeText.setTextColor(colorDisabled);
            holder.nameText.setTextColor(colorDisabled);

        }
        holder.feeText.setTextColor(colorRed);
        holder.typeIcon.setVisibility(View.GONE);

        // Only the final row shows bottomView. Every other row hides it, which also resets
        // recycled rows that were last bound as the final row.
        if (position == (bonuses.size() - 1)) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        // Seller id "0" marks a bonus usable at any seller and shows useAllText. Any other id
        // shows commandText, then the seller name, then useText.
        if (bonus.getSeller_id().equals("0")) {
            holder.sellerText.setText(useAllText);
        } else {
            holder.sellerText.setText(commandText + bonus.getSeller_name() + useText);
        }

        holder.feeText.setText(formatAmount(bonus.getFormatted_bonus_amount()), TextView.BufferType.SPANNABLE);
        holder.nameText.setText(bonus.getBonus_name());
        // The minimum spend reads as 满, then the formatted request amount, then 使用; for example,
        // "100" yields 满100使用.
        holder.minAmountText.setText("满" + bonus.getFormatted_request_amount() + "使用");
        // The start and end dates each go through CountdownUtil.formatDate with the pattern
        // yyyy.MM.dd and are joined by a hyphen.
        holder.useTimeText.setText(CountdownUtil.formatDate(bonus.getFormatted_start_date(), "yyyy.MM.dd") + "-" + CountdownUtil.formatDate(bonus.getFormatted_end_date(), "yyyy.MM.dd"));
        return convertView;
    }

    /**
     * Applies a 16 dip AbsoluteSizeSpan to the first character and another to the last two
     * characters, leaving the middle at the view's own size. For example, with "12.50" the "1" and
     * the "50" get the span. The text needs at least two characters, because the second span
     * starts at length minus two.
     */
    SpannableString formatAmount(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, 256);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), spannableString.length() - 2, spannableString.length(), 256);
        return spannableString;
    }

    /**
     * Per-row cache of child views, stored as the row view's tag so getView can reuse it.
     */
    private class BonusViewHolder {
        ImageView typeIcon;
        /*已使用或过期标记*/
        ImageView rightBg;
        TextView feeText;
        TextView nameText;
        /*满*使用*/
        TextView minAmountText;
        TextView useTimeText;
        /*商家使用limit*/
        TextView sellerText;
        View bottomView;
    }

}
