/*
 * Lets the user pick a city and hands the choice back to the caller as the activity result.
 * onCreate builds the list and then tries the preference cache. A network request for regions goes
 * out only when the cache yields no city. The request's callback re-reads the same cache after a
 * successful answer. The cities list is shared by the adapter and the click handler, so a row
 * position always means the same city to both.
 */
package com.telnotix.module.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.hamster.model.REGIONS;
import com.telnotix.utils.LocaleUtils;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 选择收货地址所在城市：列出 "userInfo" 里缓存的城市（没有时先读取），点一个交回 city_name 和 city_id。
 */
public class ChooseCityActivity extends Activity implements ApiResultCallback {

    /**
     * Backs the adapter and is read by the click handler, so its order is the row order;
     * readCities refills it in place and it is never replaced.
     */
    private final ArrayList<REGIONS> cities = new ArrayList<REGIONS>();
    private ArrayAdapter<REGIONS> cityAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleUtils before the activity uses it, so this screen's
        // resources come from the returned context.
        super.attachBaseContext(LocaleUtils.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_city);

        TelnoTixTopView cityTopView = (TelnoTixTopView) findViewById(R.id.choose_city_topview);
        cityTopView.setTitleText(R.string.choose_city);
        cityTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        cityTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView cityList = (ListView) findViewById(R.id.lv_choose_city);
        // ArrayAdapter would show each REGIONS through toString; the getView override puts getName
        // into the same TextView instead.
        cityAdapter = new ArrayAdapter<REGIONS>(this, R.layout.item_choose_city, R.id.tv_choose_city, cities) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_choose_city)).setText(getItem(position).getName());
                return view;
            }
        };
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight onto cities because the list has no header rows; the
                // picked name and id go back as extras with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("city_name", cities.get(position).getName());
                intent.putExtra("city_id", cities.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Must run after cityAdapter is assigned, since readCities notifies it; a non-empty cache
        // skips the network request entirely.
        if (!readCities()) {
            ShopDataRequest regionRequest = new ShopDataRequest(this);
            regionRequest.addResultCallback(this);
            regionRequest.requestRegions("", 2);
        }
    }

    /** Shows the cached cities; false when there are none yet. */
    private boolean readCities() {
        // Casts whatever is stored under "list_city" in "userInfo" to the list type; a null result
        // leaves cities empty, so the method returns false.
        ArrayList<REGIONS> cached = (ArrayList<REGIONS>) SharedPrefsUtils.getObject(this, "userInfo", "list_city");
        cities.clear();
        if (cached != null) {
            cities.addAll(cached);
        }
        cityAdapter.notifyDataSetChanged();
        return !cities.isEmpty();
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {
        // Only a successful answer for "shop/region/2" counts, and the list is re-read from the
        // cache rather than from content, so cities appear only if the cache now holds some.
        if ("shop/region/2".equals(path) && result.getSucceed() == 1) {
            readCities();
        }
    }
}
