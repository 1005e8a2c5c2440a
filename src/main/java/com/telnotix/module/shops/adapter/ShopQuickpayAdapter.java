/*
 * Adapts a list of QUICKPAY entries to rows of one layout that holds two sections, a quick section
 * and a favour section. The list type given at construction picks which section shows. For
 * "quick", each row shows the title and an optional time-limit note. For "quickpay", each row
 * shows the title, with a badge visible only on the first row.
 */
package com.telnotix.module.shops.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.QUICKPAY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class ShopQuickpayAdapter extends BaseAdapter {
    public ArrayList<QUICKPAY> quickpays;
    /**
     * Only "quick" and "quickpay" are handled. With any other type, a recycled row keeps its
     * previous section visibility and text, and a fresh row keeps its layout defaults.
     */
    private String listType;
    private Context context;

    public ShopQuickpayAdapter(Context context, ArrayList<QUICKPAY> datas, String type) {
        this.context = context;
        quickpays = datas;
        listType = type;
    }

    @Override
    public int getCount() {
        return quickpays.size();
    }

    @Override
    public Object getItem(int position) {
        return quickpays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @BindView(R.id.favour_type)
        TextView favourType;
        @BindView(R.id.favour_name)
        TextView favourName;
        @BindView(R.id.favour_item)
        LinearLayout favourItem;
        @BindView(R.id.favour_lin)
        LinearLayout favourLin;
        @BindView(R.id.quick_lin)
        LinearLayout quickLin;
        @BindView(R.id.quick_type)
        TextView quickType;
        @BindView(R.id.quick_name)
        TextView quickName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The entry is read before the row is inflated or reused; its fields then overwrite
        // whatever a recycled row showed.
        ViewHolder holder;
        QUICKPAY quickpay = quickpays.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.favour_shop_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (listType.equals("quick")) {
            holder.favourLin.setVisibility(View.GONE);
            holder.quickLin.setVisibility(View.VISIBLE);

            holder.quickType.setText(quickpay.getTitle());
            // "nolimit" gives an empty note. Otherwise the weekly and daily limits are joined
            // inside parentheses with two spaces between them, for example weekly "Mon-Fri" and
            // daily "9-18" give "(Mon-Fri  9-18)".
            if (quickpay.getLimit_time_type().equals("nolimit")) {
                holder.quickName.setText("");
            } else {
                holder.quickName.setText("(" + quickpay.getLimit_time_weekly() + "  " + quickpay.getLimit_time_daily() + ")");
            }
            // Visibility depends only on the weekly text. A non-empty weekly value therefore shows
            // the note even for "nolimit", where the text is empty, and an empty weekly value
            // hides a note that has only a daily part.
            if (!TextUtils.isEmpty(quickpay.getLimit_time_weekly())) {
                holder.quickName.setVisibility(View.VISIBLE);
            } else {
                holder.quickName.setVisibility(View.GONE);
            }
        } else if (listType.equals("quickpay")) {
            holder.favourLin.setVisibility(View.VISIBLE);
            holder.quickLin.setVisibility(View.GONE);
            holder.favourName.setText(quickpay.getTitle());

            // Both branches set the same text and background, so recycled rows stay consistent.
            // Later rows use INVISIBLE rather than GONE, so they keep the badge's space and their
            // titles line up with the first row.
            if (position == 0) {
                holder.favourType.setText("买单");
                holder.favourType.setBackgroundResource(R.drawable.shape_public_huang_corner_bg);
                holder.favourType.setVisibility(View.VISIBLE);
            } else {
                holder.favourType.setText("买单");
                holder.favourType.setBackgroundResource(R.drawable.shape_public_huang_corner_bg);
                holder.favourType.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }
}
