/*
 * Lists recharge and withdrawal records grouped by month, reusing rows through a holder. getView
 * parses each record's add_time, and its neighbours' add_time, into three shared Calendar fields.
 * It compares month and year with the previous and next record to decide two things. First,
 * whether a row opens a month group (title and full top line) or continues one (short top line).
 * Second, whether the row closes its group (bottom line). formatMonth and formatTime turn the
 * parsed time into the group title and the row's time text; grouping relies on each month's
 * records lying next to each other in the list.
 */
package com.telnotix.module.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.RECHARGE_INFO;
import com.telnotix.module.usercenter.RechargeDetailActivity;
import com.telnotix.utils.AvatarManager;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RechargeAdapter extends BaseAdapter {

    /**
     * Parses add_time strings with a two-digit year. A value that does not match this pattern
     * raises ParseException, which getView catches and prints.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

    private Context context;
    public ArrayList<RECHARGE_INFO> records;

    Resources resources;

    /**
     * Scratch calendars shared by every getView call. Each call overwrites itemTime, and
     * overwrites prevTime and nextTime only when that neighbour exists.
     */
    Calendar now;
    Calendar itemTime;
    Calendar prevTime;
    Calendar nextTime;

    TelnoTixApplication app;
    /**
     * Loaded once in the constructor for the current user's id. Every row shows this same image
     * through loadAvatar.
     */
    public Bitmap avatar;

    public RechargeAdapter(Context context, ArrayList<RECHARGE_INFO> recharge_infos) {
        this.context = context;
        this.records = recharge_infos;

        resources = this.context.getResources();

        now = Calendar.getInstance();
        itemTime = Calendar.getInstance();
        prevTime = Calendar.getInstance();
        nextTime = Calendar.getInstance();

        app = (TelnoTixApplication) this.context.getApplicationContext();
        if(app != null){
            avatar = AvatarManager.getInstance().getAvatar(app.getUser().getId());
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int arg0) {
        return records.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RechargeViewHolder holder;
        if (convertView == null) {
            holder = new RechargeViewHolder();
            View v = View.inflate(context, R.layout.rechargeitem, null);
            holder.topLine = v.findViewById(R.id.top_line);
            holder.bottomLine = v.findViewById(R.id.buttom_line);
            holder.topShortLine = v.findViewById(R.id.top_short_line);
            holder.headImg = (ImageView) v.findViewById(R.id.head_img);
            holder.titleItem = (LinearLayout) v.findViewById(R.id.title_item);
            holder.titleTime = (TextView) v.findViewById(R.id.title_time);
            holder.processType = (TextView) v.findViewById(R.id.process_type);
            holder.amount = (TextView) v.findViewById(R.id.recharge_amount);
            holder.createTime = (TextView) v.findViewById(R.id.create_time);
            holder.payStatus = (TextView) v.findViewById(R.id.pay_status);
            holder.reItem = (LinearLayout) v.findViewById(R.id.re_item);
            v.setTag(holder);
            convertView = v;
        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }
        try {
            // prevTime is refreshed only when position > 0, and nextTime only before the last row.
            // The first row reads only nextTime and the last row reads only prevTime, so no branch
            // reads a neighbour left unparsed in this call.
            itemTime.setTime(dateFormat.parse(records.get(position).getAdd_time()));
            if(position > 0){
                prevTime.setTime(dateFormat.parse(records.get(position - 1).getAdd_time()));
            }
            if(position < records.size() -1){
                nextTime.setTime(dateFormat.parse(records.get(position + 1).getAdd_time()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A single record is both first and last, so it shows the title and top line and also
        // closes with the bottom line.
        if(records.size() == 1){
            holder.titleItem.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.VISIBLE);
            holder.topShortLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else if(position == 0){
            //头条目：显示标题和顶线；与下一条同月则不显示尾线
            holder.titleItem.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.VISIBLE);
            holder.topShortLine.setVisibility(View.GONE);
            // Take three records in months A, A, B. Row 0 shows the title and hides its bottom
            // line, since row 1 is also A. Row 1 hides its title, shows the short top line, and
            // shows its bottom line, since row 2 is B. Row 2 starts a new title with the full top
            // line.
            if (( itemTime.get(Calendar.MONTH) == nextTime.get(Calendar.MONTH)) && ( nextTime.get(Calendar.YEAR) == itemTime.get(Calendar.YEAR) )) {
                holder.bottomLine.setVisibility(View.GONE);
            }else{
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }else if(position == records.size() - 1){
            //尾条目：与上一条同月则显示短线并隐藏标题，否则显示标题和顶线；显示尾线
            holder.bottomLine.setVisibility(View.VISIBLE);
            // Matching the month alone is not enough: the year is compared too, so the same month
            // in two different years starts separate groups.
            if (( itemTime.get(Calendar.MONTH) == prevTime.get(Calendar.MONTH)) && (prevTime.get(Calendar.YEAR) == itemTime.get(Calendar.YEAR) )) {
                holder.topShortLine.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.GONE);
                holder.titleItem.setVisibility(View.GONE);
            }else{
                holder.topShortLine.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.VISIBLE);
                holder.titleItem.setVisibility(View.VISIBLE);
            }
        }else{


            //中间条目：与上一条同月则显示短线并隐藏标题，否则显示标题和顶线；与下一条同月则不显示尾线
            if (( itemTime.get(Calendar.MONTH) == prevTime.get(Calendar.MONTH)) && (prevTime.get(Calendar.YEAR) == itemTime.get(Calendar.YEAR) )) {
                holder.topShortLine.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.GONE);
                holder.titleItem.setVisibility(View.GONE);
            }else{
                holder.topShortLine.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.VISIBLE);
                holder.titleItem.setVisibility(View.VISIBLE);
            }

            if (( itemTime.get(Calendar.MONTH) == nextTime.get(Calendar.MONTH)) && ( nextTime.get(Calendar.YEAR) == itemTime.get(Calendar.YEAR) )) {
                holder.bottomLine.setVisibility(View.GONE);
            }else{
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

        }






        // The title text is set on every row even when hidden, so a recycled row that becomes a
        // group head already shows its own month.
        holder.titleTime.setText(formatMonth(itemTime));
        holder.createTime.setText(formatTime(itemTime));

        holder.processType.setText(records.get(position).getType_lable());

        loadAvatar(holder.headImg);

        // Deposit amounts get a leading "+", while raply amounts are shown as stored.
        if ("deposit".equals(records.get(position).getType())) {//判断充值和提现
            holder.amount.setText("+" + records.get(position).getAmount());
        } else if ("raply".equals(records.get(position).getType())) {
            holder.amount.setText("" + records.get(position).getAmount());
        }

        // is_paid "1" shows the completed label and "0" shows the in-progress label.
        if ("1".equals(records.get(position).getIs_paid())) {
            holder.payStatus.setText(context.getResources().getString(R.string.deposit_adapter_complete));
        } else if("0".equals(records.get(position).getIs_paid())){
            holder.payStatus.setText(context.getResources().getString(R.string.deposit_adapter_running));
        }
        // Opens RechargeDetailActivity with this record's account_id and is_paid. Because position
        // is final and captured here, each row opens its own record.
        holder.reItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, RechargeDetailActivity.class);
                intent.putExtra("account_id", records.get(position).getAccount_id());
                intent.putExtra("is_paid", records.get(position).getIs_paid());
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Falls back to the default avatar drawable when no bitmap was found for the user.
     */
    private void loadAvatar(ImageView avatarImageView){
        if(avatar != null){
            avatarImageView.setImageBitmap(avatar);
        }else{
            avatarImageView.setImageResource(R.drawable.profile_no_avarta_icon_light);
        }
    }

    /**
     * Caches a recharge row's child views and is stored in the row's tag for reuse.
     */
    class RechargeViewHolder {
        ImageView headImg;
        View topLine;
        View topShortLine;
        View bottomLine;
        LinearLayout titleItem;
        LinearLayout reItem;
        TextView titleTime;
        TextView processType;
        TextView createTime;
        TextView amount;
        TextView payStatus;
    }

    /**
     * 时间格式：跨年显示年月日，今天、昨天显示时分，其余显示月日
     */
    public String formatTime(Calendar calendar) {
        // Takes a fresh current time on each call. "Yesterday" is decided by a day-of-year
        // difference of one within the same year. For example, with today as day 40, an item on
        // day 39 at 9:05 gets the yesterday label followed by 09:05.
        String formatValue;
        int month = calendar.get(Calendar.MONTH);
        Calendar now = Calendar.getInstance();
        //判断是否同一年
        if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            formatValue = calendar.get(Calendar.YEAR) + "-" + padZero(calendar.get(Calendar.MONTH) + 1) + "-" + padZero(calendar.get(Calendar.DAY_OF_MONTH));
        } else if (now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            formatValue = resources.getString(R.string.today) + padZero(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + padZero(calendar.get(Calendar.MINUTE));
        } else if (now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 1) {
            formatValue = resources.getString(R.string.yesterday) + padZero(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + padZero(calendar.get(Calendar.MINUTE));
        } else {
            formatValue = padZero(calendar.get(Calendar.MONTH) + 1) + "-" + padZero(calendar.get(Calendar.DAY_OF_MONTH));
        }
        return formatValue;
    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12". It is used for the month, day, hour
     * and minute.
     */
    private String padZero(int n) {
        if (n < 10) {
            return 0 + "" + n;
        } else {
            return n + "";
        }
    }

    public String formatMonth(Calendar value) {

        // The current year and month give 本月. Any other month gives its 1-based number plus 月,
        // with no year even for past years; for example, MONTH 2 gives 3月.
        Calendar now = Calendar.getInstance();

        if (( now.get(Calendar.YEAR) == value.get(Calendar.YEAR)) && ( now.get(Calendar.MONTH) == value.get(Calendar.MONTH))) {
            return "本月";
        } else {
            return new StringBuffer().append(value.get(Calendar.MONTH) + 1).append("月").toString();
        }
    }
}
