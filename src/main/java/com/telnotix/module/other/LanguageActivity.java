/*
 * Lets the user pick the app language from three choices and applies it. initViews makes sure the
 * "language" preference under "setting" has a value. checkCurrentLanguage then marks the matching
 * entry in checkedStates and records its position in currentIndex. The adapter's selectedStates
 * field is given that same array object, so the save handler reads whatever flags the adapter
 * holds. Saving a different choice stores its code, builds a Locale, writes it into the resource
 * configuration, posts a "changelanguage" event and reopens the home screen. Saving the current
 * choice only shows a toast. EventBus registration in initViews is undone in onDestroy.
 */
package com.telnotix.module.other;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.other.adapter.LanguageAdapter;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;
import com.telnotix.utils.event.BusEvent;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LanguageActivity extends BaseActivity {

	/**
	 * Captured in initViews and changed in place by the save handler before it is applied to the
	 * resources.
	 */
	private Configuration configuration;
	private Locale targetLocale;

	private TextView titleView;
	private TextView saveView;
	private ImageView backView;

	private XListView listView;
	private LanguageAdapter adapter;
	/**
	 * Parallel to checkedStates: entry i is selected when checkedStates[i] is true, and "auto"
	 * means follow the system locale.
	 */
	String[] languageCodes = new String[] { "auto", "zh", "en" };
	Boolean[] checkedStates = new Boolean[] { false, false, false };
	/**
	 * Position of the stored language when the screen opened; it stays 0 ("auto") if the stored
	 * value matches no code.
	 */
	int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_language);
		initViews();
	}

	public void initViews() {
		configuration = getResources().getConfiguration();
		EventBus.getDefault().register(this);
		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(getResources().getString(R.string.set_language));
		saveView = (TextView) findViewById(R.id.top_right_save);

		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}

		});

		listView = (XListView) findViewById(R.id.language_list);
		// Defaults the preference to "auto" before checkCurrentLanguage reads it, so a first run
		// shows "auto" checked.
		if (TextUtils.isEmpty(SharedPrefsUtils.getString2(this, "setting", "language"))) {
			SharedPrefsUtils.putString(this, "setting", "language", "auto");
		}

		// Uses adapter, which is assigned further down; the handler is given to the adapter only
		// after the adapter exists, so adapter is set by the time a message arrives.
		refreshHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				adapter.notifyDataSetChanged();
				LogUtil.log(checkedStates[1] + "");
			}
		};

		// Must run before the array is handed to the adapter, so the list opens with the stored
		// choice checked.
		checkCurrentLanguage();

		adapter = new LanguageAdapter(this, languageCodes);
		adapter.selectedStates = checkedStates;

		saveView.setVisibility(View.VISIBLE);
		saveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Blocks repeated taps; it is re-enabled only on the unchanged path, because a
				// real change finishes the activity.
				saveView.setEnabled(false);
				// Walks every checked flag. With flags {true, true, false} and currentIndex 0,
				// index 0 shows the toast and index 1 performs the switch.
				for (int i = 0; i < checkedStates.length; i++) {
					if (checkedStates[i]) {
						if (i != currentIndex) {
							if ("zh".equalsIgnoreCase(languageCodes[i])) {
								SharedPrefsUtils.putString(LanguageActivity.this, "setting", "language", "zh");
								targetLocale = Locale.SIMPLIFIED_CHINESE;
							} else if ("en".equalsIgnoreCase(languageCodes[i])) {
								SharedPrefsUtils.putString(LanguageActivity.this, "setting", "language", "en");
								targetLocale = Locale.ENGLISH;
							} else {
								// For "auto" the locale follows the system: the first entry of the
								// default LocaleList on API 24+, otherwise Locale.getDefault().
								SharedPrefsUtils.putString(LanguageActivity.this, "setting", "language", "auto");
								// 判断系统语言，选择跟系统一致的语言
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									LocaleList localeList = LocaleList.getDefault();
									targetLocale = localeList.get(0);
								} else {
									targetLocale = Locale.getDefault();
								}
							}
							// The update differs by API level: a LocaleList plus
							// createConfigurationContext on N+, setLocale plus updateConfiguration
							// from API 17, and a direct write of the locale field below that.
							DisplayMetrics dm = getResources().getDisplayMetrics();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								configuration.setLocales(new LocaleList(targetLocale));
								createConfigurationContext(configuration);
							} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
								configuration.setLocale(targetLocale);
								getBaseContext().getResources().updateConfiguration(configuration, dm);
							} else {
								configuration.locale = targetLocale;
								getBaseContext().getResources().updateConfiguration(configuration, dm);
							}
							// Posted before the home screen is started, so subscribers learn of
							// the change first.
							EventBus.getDefault().post(new ModelItem("changelanguage"));

							Intent intent = new Intent();
							intent.setClass(LanguageActivity.this, HomeMainActivity.class);
							startActivity(intent);
							// Closes this screen after opening the home screen; the return stops
							// the loop after the first change.
							finish();
							return;
						} else {
							MessageToast mToast = new MessageToast(LanguageActivity.this,
									resource.getString(R.string.already_language));
							mToast.setGravity(Gravity.CENTER, 0, 0);
							mToast.show();
							saveView.setEnabled(true);
						}
					}
				}

			}
		});

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter.handler = refreshHandler;
		listView.setAdapter(adapter);
	}

	/**
	 * Compares each code case-insensitively with the stored value, so a stored "EN" sets only
	 * index 2 and makes currentIndex 2.
	 */
	void checkCurrentLanguage() {
		for (int j = 0; j < languageCodes.length; j++) {
			if (languageCodes[j].equalsIgnoreCase(SharedPrefsUtils.getString2(this, "setting", "language"))) {
				checkedStates[j] = true;
				currentIndex = j;
			}else {
				checkedStates[j] = false;
			}
		}
	}

	@Subscribe
	public void onEvent(BusEvent event) {

	}

	Handler refreshHandler;

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
