/*
 * Holds a user profile parsed from JSON and writes it back with toJson under the same snake_case
 * keys; nested order counts, bonus entries and bound platform entries go through their own
 * fromJson and toJson. Getters and setters are named after those keys, and every field can be
 * replaced after parsing, including both lists. Unlike the other models here, fromJson never
 * returns null.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class USER implements Serializable {
	
	private String id;					//用户id
	private String name;				//用户名
	private String rankName;			//会员等级名称
	private int rankLevel;				//会员等级级别
	private String collectionNum;		//收藏数量
	private String email;				//邮箱
	private String mobilePhone;			//手机号码
	private String avatarImg;			//头像
	private ORDER_NUM orderNum;			//订单状态数量
	private String formatedUserMoney;	//用户钱包
	private String userPoints;			//用户积分
	private String userBonusCount;		//红包数量
	private String signupRewardUrl;		//注册有好礼链接
	private String updateUsernameTime;  //更新用户名称次数
	
	private String openId;		//微信openId
	
	private String userMoney;	//用户余额

	/**
	 * Created empty so fromJson can append to it and toJson always has a list to write;
	 * setBonus_list replaces the list object itself.
	 */
	private ArrayList<BONUS> bonusList = new ArrayList<BONUS>(); //红包列表
	
	private String wechatIsBind;	//是否绑定微信公众平台
	private String wechatNickname;	//微信昵称
	
	private String accountStatus;	//账户状态
	private String deleteTime;		//删除时间
	
	private String hasPaypassword;  //是否有支付密码
	
	/**
	 * Like bonusList, it starts empty and its setter swaps in the caller's list object.
	 */
	private ArrayList<TelnoTix_USER_INFO_BANKCARD> bindedWechatPlatform = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();    //绑定的微信平台
	
	/**
	 * Returns the live list, so entries a caller adds or removes show up in the next toJson call.
	 */
	public ArrayList<TelnoTix_USER_INFO_BANKCARD> getBinded_wechat_platform() {
		return bindedWechatPlatform;
	}

	public void setBinded_wechat_platform(
			ArrayList<TelnoTix_USER_INFO_BANKCARD> bindedWechatPlatform) {
		this.bindedWechatPlatform = bindedWechatPlatform;
	}

	public String getHas_paypassword() {
		return hasPaypassword;
	}

	public void setHas_paypassword(String hasPaypassword) {
		this.hasPaypassword = hasPaypassword;
	}

	public String getWechat_is_bind() {
		return wechatIsBind;
	}

	public void setWechat_is_bind(String wechatIsBind) {
		this.wechatIsBind = wechatIsBind;
	}

	public String getWechat_nickname() {
		return wechatNickname;
	}

	public void setWechat_nickname(String wechatNickname) {
		this.wechatNickname = wechatNickname;
	}

	public String getAccount_status() {
		return accountStatus;
	}

	public void setAccount_status(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getDelete_time() {
		return deleteTime;
	}

	public void setDelete_time(String deleteTime) {
		this.deleteTime = deleteTime;
	}


	public String getUser_money() {
		return userMoney;
	}

	public void setUser_money(String userMoney) {
		this.userMoney = userMoney;
	}

	/**
	 * Returns the live list; entries a caller adds here are serialized by toJson.
	 */
	public ArrayList<BONUS> getBonus_list() {
		return bonusList;
	}

	public void setBonus_list(ArrayList<BONUS> bonusList) {
		this.bonusList = bonusList;
	}

	public String getOpen_id() {
		return openId;
	}

	public void setOpen_id(String openId) {
		this.openId = openId;
	}

	public String getSignup_reward_url() {
		return signupRewardUrl;
	}

	public void setSignup_reward_url(String signupRewardUrl) {
		this.signupRewardUrl = signupRewardUrl;
	}

	public String getMobile_phone() {
		return mobilePhone;
	}

	public void setMobile_phone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFormated_user_money() {
		return formatedUserMoney;
	}

	public void setFormated_user_money(String formatedUserMoney) {
		this.formatedUserMoney = formatedUserMoney;
	}

	public String getUser_points() {
		return userPoints;
	}

	public void setUser_points(String userPoints) {
		this.userPoints = userPoints;
	}

	public String getUser_bonus_count() {
		return userBonusCount;
	}

	public void setUser_bonus_count(String userBonusCount) {
		this.userBonusCount = userBonusCount;
	}

	public String getUpdate_username_time() {
		return updateUsernameTime;
	}

	public void setUpdate_username_time(String updateUsernameTime) {
		this.updateUsernameTime = updateUsernameTime;
	}

	public String getCollection_num() {
		return collectionNum;
	}

	public void setCollection_num(String collectionNum) {
		this.collectionNum = collectionNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ORDER_NUM getOrder_num() {
		return orderNum;
	}

	public void setOrder_num(ORDER_NUM orderNum) {
		this.orderNum = orderNum;
	}

	public String getRank_name() {
		return rankName;
	}

	public void setRank_name(String rankName) {
		this.rankName = rankName;
	}

	public int getRank_level() {
		return rankLevel;
	}

	public void setRank_level(int rankLevel) {
		this.rankLevel = rankLevel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar_img() {
		return avatarImg;
	}

	public void setAvatar_img(String avatarImg) {
		this.avatarImg = avatarImg;
	}

	/**
	 * Null input yields a fresh USER with null strings, rankLevel 0 and empty lists, so callers
	 * never get null back.
	 */
	public static USER fromJson(JSONObject json) throws JSONException {
		if(json == null) return new USER();
		USER user = new USER();
		
		user.id = json.optString("id");
		user.openId = json.optString("open_id");
		user.name = json.optString("name");
		user.rankName = json.optString("rank_name");
		// optInt gives 0 when rank_level is missing or not numeric; "3" gives 3 and "gold" gives
		// 0.
		user.rankLevel = json.optInt("rank_level");
		user.collectionNum = json.optString("collection_num");
		user.email = json.optString("email");
		user.mobilePhone = json.optString("mobile_phone");
		user.avatarImg = json.optString("avatar_img");
		// ORDER_NUM.fromJson receives null when order_num is absent or not an object; toJson later
		// leaves the key out if orderNum is null.
		user.orderNum = ORDER_NUM.fromJson(json.optJSONObject("order_num"));
		user.formatedUserMoney = json.optString("formated_user_money");
		user.userPoints = json.optString("user_points");
		user.userBonusCount = json.optString("user_bonus_count");
		user.signupRewardUrl = json.optString("signup_reward_url");
		user.updateUsernameTime = json.optString("update_username_time");
		user.userMoney = json.optString("user_money");
		
		// Entries are appended in array order; getJSONObject throws JSONException on a non-object
		// element, failing the whole parse.
		JSONArray array = json.optJSONArray("bonus_list");
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				user.bonusList.add(BONUS.fromJson(array.getJSONObject(i)));
			}
		}
		
		// These status fields keep the text as received, so wechat_is_bind stays a string and is
		// not turned into a boolean.
		user.wechatIsBind = json.optString("wechat_is_bind");
		user.wechatNickname = json.optString("wechat_nickname");
		user.accountStatus = json.optString("account_status");
		user.deleteTime = json.optString("delete_time");
		user.hasPaypassword = json.optString("has_paypassword");
		
		// Same rule as bonus_list. Entries are parsed as TelnoTix_USER_INFO_BANKCARD.
		JSONArray array2 = json.optJSONArray("binded_wechat_platform");
		if (array2 != null && array2.length() > 0) {
			for (int i = 0; i < array2.length(); i++) {
				user.bindedWechatPlatform.add(TelnoTix_USER_INFO_BANKCARD.fromJson(array2.getJSONObject(i)));
			}
		}
		
		return user;
	}
	
	/**
	 * Writes the same keys fromJson reads, in the same order, ending with the bound platform list.
	 * org.json's put drops a key whose value is null, so null string fields are left out rather
	 * than written as null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Created before the scalar fields but filled only after user_money, so bonus_list is
		// always present and is [] when the list is empty.
		JSONArray array = new JSONArray();
		json.put("id", id);
		json.put("name", name);
		json.put("rank_name", rankName);
		json.put("rank_level", rankLevel);
		json.put("collection_num", collectionNum);
		json.put("email", email);
		json.put("mobile_phone", mobilePhone);
		json.put("avatar_img", avatarImg);
	
		// order_num is written only when present; a USER from fromJson(null) has none.
		if (orderNum != null) {
			json.put("order_num", orderNum.toJson());
		}
		
		json.put("formated_user_money", formatedUserMoney);
		json.put("user_points", userPoints);
		json.put("user_bonus_count", userBonusCount);
		json.put("signup_reward_url", signupRewardUrl);
		json.put("update_username_time", updateUsernameTime);
		json.put("user_money", userMoney);
		
		for (int i = 0; i < bonusList.size(); i++) {
			// Each entry serializes through its own toJson, in list order.
			array.put(bonusList.get(i).toJson());
		}
		json.put("bonus_list", array);
		json.put("wechat_is_bind", wechatIsBind);
		json.put("wechat_nickname", wechatNickname);
		json.put("account_status", accountStatus);
		json.put("delete_time", deleteTime);
		json.put("has_paypassword", hasPaypassword);
		
		// A separate array keeps platform entries apart from bonus entries; it too is written as
		// [] when empty.
		JSONArray platformArray = new JSONArray();
		for (int i = 0; i < bindedWechatPlatform.size(); i++) {
			platformArray.put(bindedWechatPlatform.get(i).toJson());
		}
		json.put("binded_wechat_platform", platformArray);
		
		return json;
	}
	
}
