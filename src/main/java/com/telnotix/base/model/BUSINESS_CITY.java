/*
 * Holds one city record and its list of districts, and converts it to and from a JSON object that
 * uses the same snake_case keys in both directions. fromJson reads the scalar fields, then builds
 * the district list one ADDRESS at a time through ADDRESS.fromJson. toJson writes the scalars and
 * rebuilds the array through ADDRESS.toJson, so a parsed city can be written back under the same
 * keys.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家所在城市
 *
 */
public class BUSINESS_CITY implements Serializable {

	private String businessCity;              // 城市关键字
	private String businessCityName;          // 城市名称
	private String businessCityAlias;         // 城市别名
	private String indexLetter;               // 城市拼音首字母
	private String pinyin;                    // 城市拼音
	/**
	 * Starts as an empty list rather than null, so fromJson can append to it directly and toJson
	 * can iterate it; if the setter replaces it with null, toJson fails on the size call.
	 */
	private ArrayList<ADDRESS> businessDistrictList = new ArrayList<ADDRESS>();     // 城市商圈详情列表

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getBusiness_city() {
		return businessCity;
	}

	public void setBusiness_city(String businessCity) {
		this.businessCity = businessCity;
	}

	public String getBusiness_city_name() {
		return businessCityName;
	}

	public void setBusiness_city_name(String businessCityName) {
		this.businessCityName = businessCityName;
	}

	public String getBusiness_city_alias() {
		return businessCityAlias;
	}

	public void setBusiness_city_alias(String businessCityAlias) {
		this.businessCityAlias = businessCityAlias;
	}

	public String getIndex_letter() {
		return indexLetter;
	}

	public void setIndex_letter(String indexLetter) {
		this.indexLetter = indexLetter;
	}

	public ArrayList<ADDRESS> getBusiness_district_list() {
		return businessDistrictList;
	}

	public void setBusiness_district_list(ArrayList<ADDRESS> businessDistrictList) {
		this.businessDistrictList = businessDistrictList;
	}

	public BUSINESS_CITY() {

	}

	/**
	 * Returns null for a null input; a missing string key becomes an empty string through
	 * optString, never null.
	 */
	public static BUSINESS_CITY fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		BUSINESS_CITY model = new BUSINESS_CITY();

		model.businessCity = json.optString("business_city");
		model.businessCityName = json.optString("business_city_name");
		model.businessCityAlias = json.optString("business_city_alias");
		model.indexLetter = json.optString("index_letter");
		model.pinyin = json.optString("pinyin");

		// optJSONArray gives null when the key is absent or holds something other than an array,
		// and the district list then stays empty.
		JSONArray jsonshopDistrictList = json.optJSONArray("business_district_list");

		if (jsonshopDistrictList != null && jsonshopDistrictList.length() > 0 && !jsonshopDistrictList.toString().equals("")) {
			for (int ii = 0; ii < jsonshopDistrictList.length(); ii++) {
				// Each district is parsed on its own, so one bad entry is dropped without losing
				// the rest: an array of three whose second item is a plain string yields a list of
				// two.
				try {
					ADDRESS districtModel = ADDRESS.fromJson(jsonshopDistrictList.getJSONObject(ii));
					model.businessDistrictList.add(districtModel);
				} catch (Exception e) {
					// 跳过无法解析的商圈
				}

			}
		}


		return model;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonshopDistrictList = new JSONArray();

		json.put("business_city", businessCity);
		json.put("business_city_name", businessCityName);
		json.put("business_city_alias", businessCityAlias);
		json.put("index_letter", indexLetter);
		json.put("pinyin", pinyin);


		for (int ii=0; ii<businessDistrictList.size(); ii++) {
			ADDRESS districtModel = businessDistrictList.get(ii);
			jsonshopDistrictList.put(districtModel.toJson());
		}

		// The key is always written, as an empty array when there are no districts.
		json.put("business_district_list", jsonshopDistrictList);


		return json;
	}


}
