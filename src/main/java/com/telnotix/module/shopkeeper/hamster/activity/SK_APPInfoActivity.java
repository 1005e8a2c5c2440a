/*
 * Shows an about screen with the app name and the installed package's version name and code, plus
 * a back button that closes it.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.youcheng.R;

public class SK_APPInfoActivity extends BaseActivity{

	private TextView titleView;
	private TextView tv_version;
	private ImageView btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_appinfo);
		initViews();
	}

	private void initViews()
	{

		titleView = (TextView) findViewById(R.id.top_view_text);
		tv_version = (TextView) findViewById(R.id.tv_version);
		// The about label is joined directly to the app name; resources comes from BaseActivity.
		titleView.setText(resources.getText(R.string.sk_about).toString() + resources.getText(R.string.sk_app_name).toString());

		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		try
		{
			pi = pm.getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// Example: versionName 2.1 and versionCode 7 give the app name followed by "2.1", a line
		// break, then "7".
		tv_version.setText(resources.getText(R.string.sk_app_name).toString() + pi.versionName + "\n" + pi.versionCode);

		btnBack = (ImageView) findViewById(R.id.top_view_back);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
