/*
 * Binds an array of language codes to rows, each showing a name chosen from its code and a tick
 * wherever selectedStates holds true at that position. The screen sets the public selectedStates
 * and handler fields. On a tap the adapter rewrites every state itself. It then either sends
 * message 0 to handler, leaving the redraw to the screen, or refreshes itself when no handler is
 * set.
 */
package com.telnotix.module.other.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

/**
 * The languages to choose from ("auto" follows the system, "zh", "en"), one row each with its name
 * and a tick on the chosen one. A tap makes that row the only one chosen in selectedStates and
 * tells the screen through handler.
 */
public class LanguageAdapter extends BaseAdapter {

    private Context context;
    private String[] languageCodes;
    /**
     * Index-aligned with languageCodes. A null array or a null entry shows no tick. It must be set
     * before any row is tapped, because the click loop writes every entry.
     */
    public Boolean[] selectedStates;
    public Handler handler;

    public LanguageAdapter(Context context, String[] languageCodes) {
        this.context = context;
        this.languageCodes = languageCodes;
    }

    @Override
    public int getCount() {
        return languageCodes.length;
    }

    @Override
    public String getItem(int position) {
        return languageCodes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String languageName(String code) {
        // Case is ignored, so "ZH" also gives the Chinese name. Any other code, including "auto"
        // or null, shows the local-language string.
        if ("zh".equalsIgnoreCase(code)) {
            return context.getString(R.string.chinese);
        } else if ("en".equalsIgnoreCase(code)) {
            return context.getString(R.string.english);
        }
        return context.getString(R.string.local);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_language_name)).setText(languageName(languageCodes[position]));
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_language_check);
        // INVISIBLE rather than GONE keeps the tick's space, so the names stay aligned whether or
        // not they are chosen.
        check.setVisibility(selectedStates != null && Boolean.TRUE.equals(selectedStates[position]) ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with three codes and a tap on row 2, the array becomes false, false,
                // true.
                for (int i = 0; i < selectedStates.length; i++) {
                    selectedStates[i] = i == position;
                }
                // When a handler is set, it receives only an empty message 0, and the adapter does
                // not refresh itself.
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }
}
