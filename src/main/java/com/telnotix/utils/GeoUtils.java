/*
 * Location helpers for routes, distances and cities. openRoutePlan builds a route-planning URL for
 * a map web service and opens it in the in-app web view. getDistance and getDistanceText share the
 * radian constants and a flat-earth approximation, and getDistanceText turns its metres into text
 * through formatDistance. The city methods read and write serialized lists in shared preferences:
 * one checks a stored business-city list, the other keeps a recent-city history of up to three
 * entries.
 */
package com.telnotix.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telnotix.base.model.BUSINESS_CITY;
import com.telnotix.base.model.LOCATION;
import com.telnotix.module.other.WebViewActivity;

import java.util.ArrayList;

import ru.truba.touchgallery.R;

public class GeoUtils {

	/**
	 * 用腾讯地图提供的“步行/公交”路线规划url接口，然后用内置的webview显示
	 */
	public static void openRoutePlan(Context context, String distance, LOCATION from, LOCATION to) {
		String model = "walk";
		// An empty distance counts as 0, so it gives walk mode. For example "2500" gives bus,
		// while exactly "2000" stays walk.
		if (NumberUtils.toDouble(TextUtils.isEmpty(distance) ? "0" : distance) > 2000) {
			model = "bus"; // 估算值大于2km则采用公交模式，否则采用步行模式
		}
		// 用内置的 webview
	    Intent intent = new Intent(context, WebViewActivity.class);
	    intent.putExtra("title", "导航");
		// Each coordinate pair is written latitude first, then longitude, and the app name is sent
		// as the referer.
		String url = "http://apis.map.qq.com/uri/v1/routeplan?type="+model+"&fromcoord="
		+from.getLatitude()+","
		+from.getLongitude()+"&tocoord="
		+to.getLatitude()+","
		+to.getLongitude()+"&coord_type=1"
		+"&policy=1&referer="
		+context.getResources().getString(R.string.app_name);
	    intent.putExtra("url", url);  //加载地址
		context.startActivity(intent);
	}
	
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean installed = false;
		// Installed when the package manager knows the package (the manifest's <queries> names
		// the map apps, so that it may see them).
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * 将距离字符串转成"10m"或者"1.5km"
	 */
	public static String formatDistance(String distance) {
		String text = "0m";
		if (!TextUtils.isEmpty(distance)) {
			float meters = NumberUtils.toFloat(distance);
			// For example "850.7" becomes "850m" because the int cast truncates, and "1530"
			// becomes 1.53 before it is passed to NumberUtils.formatOneDecimal. An empty or null
			// input stays "0m".
			if (meters < 1000) { 
				text = (int)meters + "m";
			}
			else {
				float km = meters / 1000;
				text = NumberUtils.formatOneDecimal(km) + "km";
			}
		}
		return text;
	}
	
	static double PI = 3.14159265359;
	static double TWO_PI = 6.28318530712;
	static double DEG_TO_RAD = 0.01745329252;
	/**< Radius of the earth in meters. */
	static double EARTH_RADIUS = 6370693.5;
	/**
	 * 计算两点的平面距离，返回格式化后的距离文本
	 */
	public static String getDistanceText(LOCATION A, LOCATION B) {
		try {
			// 经度的弧度
			double a_longitude = Double.parseDouble(A.getLongitude()) * DEG_TO_RAD;
			double a_latitude = Double.parseDouble(A.getLatitude()) * DEG_TO_RAD;
			double b_longitude = Double.parseDouble(B.getLongitude()) * DEG_TO_RAD;
			double b_latitude = Double.parseDouble(B.getLatitude()) * DEG_TO_RAD;
			
			double dis_w = a_longitude - b_longitude;
			// Folds a longitude gap beyond half a turn back, so points on either side of the 180°
			// meridian measure the short way round. The sign may flip, which doesn't matter
			// because the value is squared.
			if (dis_w > PI) dis_w = TWO_PI - dis_w;
			else if (dis_w < -PI) dis_w += TWO_PI;
			// The east-west gap is scaled by the cosine of A's latitude and the north-south gap
			// taken straight, then combined by Pythagoras. This holds well only over short
			// distances.
			double x = EARTH_RADIUS * Math.cos(a_latitude) * dis_w; // 纬度x比例
			double y = EARTH_RADIUS * (a_latitude - b_latitude); // 经度y比例
			// 勾股定理
			double distance = Math.sqrt(x * x + y * y);
			// The metres are turned into a string only because formatDistance parses strings.
			return formatDistance(distance +"");
		} catch (java.lang.NullPointerException ex) {
			ex.printStackTrace();
			// A null location or coordinate ends here with "0km".
			return "0km";
		}
	}
	
	/**
	 * 返回是否是市区
	 * @param context
	 * @return
	 */
	public static boolean isBusinessCity(Context context,String city){
		// The list stored under file "location", key "business_city", is searched for an exact
		// code match. A null or empty list gives false.
		ArrayList<BUSINESS_CITY> list = (ArrayList<BUSINESS_CITY>) SharedPrefsUtils
				.getObject(context, "location", "business_city");
		if (null != list && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (city.equals(list.get(i).getBusiness_city())) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * 去除末尾的'市'
	 */
	public static String trimCitySuffix(String cityName) {
		// For example "上海市" becomes "上海". Names without the suffix come back unchanged.
		if (cityName.length() > 0 && cityName.endsWith("市")) {
			return cityName.substring(0, cityName.length() - 1);
		}
		return cityName;
	}
	
	/**
	 * 计算两点的平面距离，返回单位(米)
	 */
	public static double getDistance(LOCATION A, LOCATION B) {
		// Same computation as getDistanceText, but returns raw metres, and 0 when a location or
		// coordinate is null.
		try {
			// 经度的弧度
			double a_longitude = Double.parseDouble(A.getLongitude()) * DEG_TO_RAD;
			double a_latitude = Double.parseDouble(A.getLatitude()) * DEG_TO_RAD;
			double b_longitude = Double.parseDouble(B.getLongitude()) * DEG_TO_RAD;
			double b_latitude = Double.parseDouble(B.getLatitude()) * DEG_TO_RAD;
			
			double dis_w = a_longitude - b_longitude;
			if (dis_w > PI) dis_w = TWO_PI - dis_w;
			else if (dis_w < -PI) dis_w += TWO_PI;
			double x = EARTH_RADIUS * Math.cos(a_latitude) * dis_w; // 纬度x比例
			double y = EARTH_RADIUS * (a_latitude - b_latitude); // 经度y比例
			// 勾股定理
			return Math.sqrt(x * x + y * y);
		} catch (java.lang.NullPointerException ex) {
			ex.printStackTrace();
			return 0;
		}
	
	}

	private static double X_PI =  52.35987755982988;  // PI * 3000.0 / 180.0;


	public static LOCATION convertToBd09(LOCATION location)
	{
		double x = NumberUtils.toDouble(location.getLongitude());
		double y = NumberUtils.toDouble(location.getLatitude());
		// The polar radius z and angle theta of the point are each nudged by a small sine or
		// cosine term. The result is then shifted by fixed offsets of 0.0065 in longitude and
		// 0.006 in latitude.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		double lon = z * Math.cos(theta) + 0.0065;
		double lat = z * Math.sin(theta) + 0.006;
		// The LOCATION constructor here takes longitude first, then latitude.
		return new LOCATION(String.valueOf(lon),String.valueOf(lat));
	}

	public static void saveHistoryCity(Context context, String code,String name) {
		LogUtil.debug("===deposit_City="+code+"+"+name);
		ArrayList<BUSINESS_CITY> list_do = (ArrayList<BUSINESS_CITY>) SharedPrefsUtils
				.getObject(context, "location", "history_list_city");
		BUSINESS_CITY business_City2 = new BUSINESS_CITY();
		business_City2.setBusiness_city(code);
		business_City2.setBusiness_city_name(name);

		if (null != list_do) {
			boolean flag = false;
			LogUtil.debug("===take_list_city=01=");
			for (int i = 0; i < list_do.size(); i++) {
				// A code already in the history leaves the list as it is: the existing entry is
				// not moved to the front.
				if (list_do.get(i).getBusiness_city().equals(code)) {
					flag = true;
					break;
				}
			}
			LogUtil.debug("===take_list_city="+flag);
			if (!flag) {
				// At three entries the oldest is dropped before inserting, so [B,C,D] plus A gives
				// [A,B,C].
				if (list_do.size() == 3) {
					list_do.remove(2);
					list_do.add(0, business_City2);
				} else {
					list_do.add(0, business_City2);
				}
			}
		} else {
			list_do = new ArrayList<BUSINESS_CITY>();
			list_do.add(0, business_City2);
		}
		// The list is written back even when nothing changed.
		SharedPrefsUtils.putObject(context, "location", "history_list_city", list_do);
	}
}
