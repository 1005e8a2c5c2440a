package com.telnotix.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.BUSINESS_CITY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The business cities of the city chooser, in the order given (by index letter), each row with the
 * city name and, above the first city of a letter, that letter. The list shows one header row
 * above these, so letterPositions gives each letter's first row as the list counts it, and
 * sectionLetters is indexed by the same list position.
 */
public class CityListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BUSINESS_CITY> cities;
    /** letter -> the list position of its first city */
    public HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    /** list position -> the letter of the city there ("" for the header row) */
    public String[] sectionLetters;

    public CityListAdapter(Context context, ArrayList<BUSINESS_CITY> cities) {
        this.context = context;
        this.cities = cities;
        indexLetters();
    }

    private void indexLetters() {
        letterPositions.clear();
        sectionLetters = new String[cities.size() + 1];
        sectionLetters[0] = "";
        for (int i = 0; i < cities.size(); i++) {
            String letter = cities.get(i).getIndex_letter();
            sectionLetters[i + 1] = letter;
            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i + 1);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        indexLetters();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public BUSINESS_CITY getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
            holder = new ViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.tv_city_letter);
            holder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BUSINESS_CITY city = cities.get(position);
        holder.name.setText(city.getBusiness_city_name());
        String letter = city.getIndex_letter();
        String previous = position > 0 ? cities.get(position - 1).getIndex_letter() : null;
        if (letter != null && !letter.equals(previous)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(letter);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
