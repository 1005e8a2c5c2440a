/*
 * Walks the user down a region hierarchy one list at a time and returns the picked ids and names
 * as an activity result. The first request asks for parent "0" at level 0; each successful reply
 * whose level matches the current one goes to advanceLevel, which either raises the level and
 * shows the loader's allRegions, or, when that list is empty, sends the collected ids and names
 * back with RESULT_OK. A tap records the choice for the current level and requests that region's
 * children. While a request runs, the loading dialog is up and the list is disabled.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.component.api.MerchantComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.view.LoadingDialog;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.adapter.RegionAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.meltarix.android.youcheng.R;
import com.umeng.message.PushAgent;

/**
 * 选择区域地址页面
 *
 */
public class SK_AddressChooseActivity extends BaseActivity implements ResponseListener {

    private ImageView backView;
    private TextView cancelView;
    private TextView titleView;
    private TextView selectedTitleView;
    private TextView provinceView;
    private TextView cityView;
    private TextView districtView;
    private TextView countryView;
    private ListView listView;
    //标题
    private String defaultTitle;
    //请求层级
    private int level = 0;

    /**
     * Built once on the first non-empty reply over regionLoader.allRegions; later levels only call
     * notifyDataSetChanged, so rows change only while the loader refills that same list object.
     */
    private RegionAdapter adapter;

    private MerchantComponent regionLoader;

    //组装返回地址ID值
    private String countryId="";
    private String provinceId="";
    private String cityId="";
    private String countyId="";
    //组装返回地址name值
    private String countryName="";
    private String provinceName="";
    private String cityName="";
    private String countyName="";

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_address_b);
        PushAgent.getInstance(this).onAppStart();
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Any key released while the dialog shows, back included, dismisses it and closes the
        // activity without a result.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    loadingDialog.dismiss();
                    SK_AddressChooseActivity.this.finish();
                }
                return false;
            }
        });
        backView = (ImageView) findViewById(R.id.address_title_back);
        titleView = (TextView) findViewById(R.id.address_title);
        cancelView = (TextView) findViewById(R.id.address_title_cancle);
        selectedTitleView = (TextView) findViewById(R.id.address_choosed_title);
        countryView = (TextView) findViewById(R.id.address_choosed_area);//国家
        provinceView = (TextView) findViewById(R.id.address_choosed_area1);//省份
        cityView = (TextView) findViewById(R.id.address_choosed_area2);//城市
        districtView = (TextView) findViewById(R.id.address_choosed_area3);//地区
        listView = (ListView) findViewById(R.id.address_list);

        defaultTitle = resources.getString(R.string.sk_customer_address_select_country);//默认的标题
        titleView.setText(defaultTitle);
        selectedTitleView.setText(R.string.sk_customer_address_selected_area);
        countryView.setText("");

        regionLoader = new MerchantComponent(this);
        regionLoader.addListener(this);
        // This first request shows no loading dialog; its reply moves level from 0 to 1, so the
        // first list appears under the default title.
        regionLoader.requestRegions("0", level);//最初请求

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadingDialog.show();
                listView.setEnabled(false);
                // Level 1 taps fill the country, 2 the province, 3 the city and 4 the county,
                // shown in districtView; at level 5 or above nothing is recorded but children are
                // still requested.
                if (level == 1) {
                    countryId=regionLoader.allRegions.get(position).getId()+"";
                    countryName=regionLoader.allRegions.get(position).getName();
                    countryView.setText(regionLoader.allRegions.get(position).getName());
                }
                else if (level == 2) {
                    provinceId=regionLoader.allRegions.get(position).getId()+"";
                    provinceName=regionLoader.allRegions.get(position).getName();
                    provinceView.setText(regionLoader.allRegions.get(position).getName());
                }
                else if (level == 3) {
                    cityId=regionLoader.allRegions.get(position).getId()+"";
                    cityName=regionLoader.allRegions.get(position).getName();
                    cityView.setText(regionLoader.allRegions.get(position).getName());
                }
                else if (level == 4) {
                    countyId=regionLoader.allRegions.get(position).getId()+"";
                    countyName=regionLoader.allRegions.get(position).getName();
                    districtView.setText(regionLoader.allRegions.get(position).getName());
                }
                // Children are requested with the current level, not level + 1; onResponse
                // compares the reply's level with the current one and advanceLevel raises it
                // afterwards. A tap at level 2 sends 2, and the reply advances to 3 and shows
                // cities.
                regionLoader.requestRegions(regionLoader.allRegions.get(position).getId() + "", level);//其他以后请求
            }
        });
        // 返回按钮监听
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SK_AddressChooseActivity.this.finish();
            }
        });

        // 清空已选地址,从第一级重新选择
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // At level 0 no list has arrived and the button does nothing; at level 1 nothing
                // is picked yet, so it closes instead of reloading.
                if (level != 0) {
                    if (level == 1) {
                        SK_AddressChooseActivity.this.finish();
                        return;
                    }
                    titleView.setText(defaultTitle);
                    countryView.setText("");
                    provinceView.setText(null);
                    cityView.setText(null);
                    districtView.setText(null);
                    countryId="";provinceId="";cityId="";countyId="";
                    countryName="";provinceName="";cityName="";countyName="";
                    // Resetting to 0 also makes onResponse drop late replies tagged with a deeper
                    // level, so only the fresh root request advances the list.
                    level = 0;

                    loadingDialog.show();
                    regionLoader.requestRegions("0", level);//最初请求
                }
            }
        });
    }

    /**
     * 更新选择的地区或者完成地址选择跳转页面回带地址数据
     */
    public void advanceLevel() {

        String province = resources.getString(R.string.sk_select_province);
        String city = resources.getString(R.string.sk_select_city);
        String county = resources.getString(R.string.sk_select_area);

        // An empty list ends the walk and returns whatever was picked so far; every id and name
        // not reached stays an empty string, and an empty first reply returns all of them empty.
        if (regionLoader.allRegions.size() == 0) {
            Intent intent = new Intent();
            //ID值
            intent.putExtra("country_id", countryId);
            intent.putExtra("province_id",provinceId);
            intent.putExtra("city_id", cityId);
            intent.putExtra("county_id",countyId);
            //name值
            intent.putExtra("country_name", countryName);
            intent.putExtra("province_name",provinceName);
            intent.putExtra("city_name",cityName);
            intent.putExtra("county_name",countyName);
            SK_AddressChooseActivity.this.setResult(RESULT_OK, intent);//回传值
            SK_AddressChooseActivity.this.finish();

            return;
        }
        // Level 1 keeps the default title from onCreate; only 2, 3 and 4 get a prompt, and deeper
        // levels keep the last one.
        this.level += 1;

        if (this.level == 2) {
            this.titleView.setText(province);
        } else if (this.level == 3) {
            this.titleView.setText(city);
        }  else if (this.level == 4) {
            this.titleView.setText(county);
        }

        if (this.adapter == null) {
            adapter = new RegionAdapter(this,regionLoader.allRegions);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every close, including the result path and the default back handling, plays the push-up exit
     * transition.
     */
    public void finish()
    {
        super.finish();
        //退出动画
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public void onResponse(String url, String rs, ApiResponse msg, ApiRequest apitype) {
        if ("shop/region".equals(url)) {
            if (msg.getStatus()== 1) {
                // Drops replies for a level the user has already left, such as one arriving after
                // a cancel reset.
                if (level == apitype.getLevel()) {
                    advanceLevel();
                    loadingDialog.dismiss();
                    listView.setEnabled(true);
                }
            } else if (msg.getStatus() == 0) {
                // Status 0 re-enables the list so the tap can be retried and shows a network
                // error; other statuses change nothing here.
                if (level ==  apitype.getLevel()) {
                    loadingDialog.dismiss();
                    listView.setEnabled(true);
                    MessageDialog dialog = new MessageDialog(SK_AddressChooseActivity.this,SK_AddressChooseActivity.this.resources.getString(R.string.sk_error_network));
                    dialog.show();

                }
            }
        }

    }



}
