/*
 * Sends shop category requests (list, detail, add, update, delete, move goods) for both the
 * general and the merchant category sets, and turns the JSON replies into the public lists and
 * detail object that screens read. Each request method builds a JSON body with device info and a
 * session value, shows loadingDialog, then posts or uploads to a path and ties the dialog's cancel
 * to that path. Replies come back through onMessageResponse, which matches the same path strings,
 * fills categories, merchantCategories or categoryDetail, then dismisses the loader and calls
 * onResponse. The request methods cast context to Activity, so the component must be built with an
 * Activity.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.CATEGORY;
import com.telnotix.module.shopkeeper.hamster.model.CATEGORY_DETAIL;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shopkeeper.util.PinyinConverter;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryComponent extends BaseController {

	/**
	 * Parsed "status" object of the latest reply; each onMessageResponse call overwrites it and
	 * passes it on to onResponse.
	 */
	private ApiResponse status;

	/**
	 * Rebuilt from each successful admin/goods/category reply: sorted by first pinyin letter, with
	 * all_parent and have_child filled in.
	 */
	public ArrayList<CATEGORY> categories = new ArrayList<>();
	/**
	 * Rebuilt from each successful merchant list reply and kept in server order, with the same
	 * all_parent and have_child fields but no pinyin.
	 */
	public ArrayList<CATEGORY> merchantCategories = new ArrayList<>();
	/**
	 * Replaced only when a detail reply (general or merchant) has status 1; otherwise the previous
	 * detail stays.
	 */
	public CATEGORY_DETAIL categoryDetail = new CATEGORY_DETAIL();

	PinyinConverter pinyinConverter=PinyinConverter.getInstance();

	/**
	 * 按拼音首字母排序
	 */
	Comparator pinyinComparator = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			return comparePinyin((CATEGORY) o1, (CATEGORY) o2);
		}
		public int comparePinyin(CATEGORY pinyin1, CATEGORY pinyin2) {
			// Orders by the first character of each pinyin string only. Two names that start with
			// the same letter compare as 0, and because Collections.sort is stable they keep the
			// order the server sent. An empty pinyin string makes substring(0, 1) throw here.
			int compareTo = pinyin1.getPinyin().substring(0, 1).compareTo(pinyin2.getPinyin().substring(0, 1));
			if (compareTo == 0) {
				return pinyin1.getPinyin().substring(0, 1).compareTo(pinyin2.getPinyin().substring(0, 1));
			} else {
				return compareTo;
			}
		}
	};


	public CategoryComponent(Context context) {
		super(context);

		// Points to TelnoTixSK/cache inside the app's cache directory; this is the only place it
		// is assigned.
		cacheDir=context.getCacheDir()+"/"+"TelnoTixSK"+"/cache";
		apiClient.addListener(this);


	}

	/**
	 * 获取分类
	 * @param session
	 */
	public void requestCategories(Session session,String dialog) {
		// Unlike the other requests, this one sends the given session's id under "session" rather
		// than the inherited sessionId under "token"; the dialog argument is not read.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("session", session.getSessionId());
			params.put("device", deviceInfo.toJson());

		} catch (JSONException e) {

		}

		apiClient.post("admin/goods/category", params.toString(),
				apiRequest);
		// Each request replaces the dialog's single cancel listener, so cancelling the loader
		// stops only the path of the latest request: it dismisses the loader and cancels that path
		// on apiClient.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/goods/category");
			}
		});

	}
	/**
	 * 获取商家分类
	 */
	public void requestMerchantCategories() {
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());

		} catch (JSONException e) {

		}

		apiClient.post("admin/goods/merchant/category/list", params.toString(),
				apiRequest);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/goods/merchant/category/list");
			}
		});

	}

	/**
	 * Linear scan for the first entry whose cat_id equals the category's parent_id. When none
	 * matches it returns the argument itself, and the path builder in onMessageResponse compares
	 * against that by reference to stop climbing.
	 */
	public CATEGORY findParentCategory(CATEGORY category){
		for(int i=0;i<categories.size();i++){
			if(categories.get(i).getCat_id()==category.getParent_id()){
				return categories.get(i);
			}
		}
		return category;
	}
	/**
	 * Same lookup as findParentCategory, run over merchantCategories instead.
	 */
	public CATEGORY findMerchantParentCategory(CATEGORY category){
		for(int i=0;i<merchantCategories.size();i++){
			if(merchantCategories.get(i).getCat_id()==category.getParent_id()){
				return merchantCategories.get(i);
			}
		}
		return category;
	}

	/**
	 * 添加分类
	 */
	public void addCategory(String cat_name,int parent_id,int is_show,boolean is_top,String filterStr,String imgStr) {
		// When is_top is true, parent_id is sent as 0 whatever was passed, so is_top true with
		// parent_id 7 still sends 0. With no image path (null or empty) the JSON is posted;
		// otherwise the single path in imgStr is uploaded together with filterStr and the same
		// JSON.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_name", cat_name);
			if(is_top)
				params.put("parent_id", 0);
			else
				params.put("parent_id", parent_id);
			params.put("is_show", is_show);
		} catch (JSONException e) {

		}

		if(TextUtils.isEmpty(imgStr))
			apiClient.post("admin/goods/category/add", params.toString(),
					apiRequest);
		else{
			ArrayList<String> files=new ArrayList<>();
			files.add(imgStr);
			apiClient.upload("admin/goods/category/add", params.toString( ), filterStr, files,
					apiRequest);
		}
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/goods/category/add");
			}
		});
	}

	/**
	 * 添加商家分类
	 */
	public void addMerchantCategory(String cat_name,int parent_id,int is_show,boolean is_top,String filterStr,String imgStr) {
		// Same body and image rules as addCategory, sent to the merchant add path.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_name", cat_name);
			if(is_top)
				params.put("parent_id", 0);
			else
				params.put("parent_id", parent_id);
			params.put("is_show", is_show);
		} catch (JSONException e) {

		}

		if(TextUtils.isEmpty(imgStr))
			apiClient.post("admin/merchant/goods/category/add", params.toString(),
					apiRequest);
		else{
			ArrayList<String> files=new ArrayList<>();
			files.add(imgStr);
			apiClient.upload("admin/merchant/goods/category/add", params.toString( ), filterStr, files,
					apiRequest);
		}
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/merchant/goods/category/add");
			}
		});
	}

	/**
	 * 获取分类详情
	 */
	public void requestCategoryDetail(int goods_id) {
		// goods_id is sent under "category_id", so callers pass a category id here.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_id", goods_id);
		} catch (JSONException e) {

		}

		apiClient.post("admin/goods/category/detail", params.toString(),
				apiRequest);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/goods/category/detail");
			}
		});
	}

	/**
	 * 获取商家分类详情
	 */
	public void requestMerchantCategoryDetail(int category_id) {
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_id", category_id);
		} catch (JSONException e) {

		}

		apiClient.post("admin/merchant/goods/category/detail", params.toString(),
				apiRequest);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/merchant/goods/category/detail");
			}
		});
	}

	/**
	 * 删除分类
	 */
	public void deleteCategory(int category_id) {
		// Sends only the id; the local lists change only after a later list request is answered.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_id", category_id);
		} catch (JSONException e) {

		}

		apiClient.post("admin/goods/category/delete", params.toString(),
				apiRequest);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/goods/category/delete");
			}
		});
	}

	/**
	 * 删除商家分类
	 */
	public void deleteMerchantCategory(int category_id) {
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_id", category_id);
		} catch (JSONException e) {

		}

		apiClient.post("admin/merchant/goods/category/delete", params.toString(),
				apiRequest);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/merchant/goods/category/delete");
			}
		});
	}

	/**
	 * 更新分类
	 */
	public void updateCategory(int category_id,String cat_name,int parent_id,int is_show,boolean is_top,String filterStr,String imgStr) {
		// Same parent and image rules as addCategory, plus category_id to name the category being
		// changed.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_id", category_id);
			params.put("category_name", cat_name);
			if(is_top)
				params.put("parent_id", 0);
			else
				params.put("parent_id", parent_id);
			params.put("is_show", is_show);
		} catch (JSONException e) {

		}

		if(TextUtils.isEmpty(imgStr))
			apiClient.post("admin/goods/category/update", params.toString(),
					apiRequest);
		else{
			ArrayList<String> files=new ArrayList<>();
			files.add(imgStr);
			apiClient.upload("admin/goods/category/update", params.toString( ), filterStr, files,
					apiRequest);
		}
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/goods/category/update");
			}
		});
	}

	/**
	 * 更新商家分类
	 */
	public void updateMerchantCategory(int category_id,String cat_name,int parent_id,int is_show,boolean is_top,String filterStr,String imagePath) {
		// Merchant counterpart of updateCategory; imagePath plays the role of imgStr.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_id", category_id);
			params.put("category_id", category_id);
			params.put("category_name", cat_name);
			if(is_top)
				params.put("parent_id", 0);
			else
				params.put("parent_id", parent_id);
			params.put("is_show", is_show);
		} catch (JSONException e) {

		}

		if(TextUtils.isEmpty(imagePath))
			apiClient.post("admin/merchant/goods/category/update", params.toString(),
					apiRequest);
		else{
			ArrayList<String> files=new ArrayList<>();
			files.add(imagePath);
			apiClient.upload("admin/merchant/goods/category/update", params.toString( ), filterStr, files,
					apiRequest);
		}
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/merchant/goods/category/update");
			}
		});
	}

	/**
	 * 移动商品到新的分类
	 */
	public void moveGoodsToCategory(int category_id,String goods_id,int targeCategoryId) {
		// goods_id is sent as a string and moved from category_id to targeCategoryId; the reply
		// only reaches onResponse and nothing local is updated.
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject params = new JSONObject();
		try {
			params.put("token", sessionId);
			params.put("device", deviceInfo.toJson());
			params.put("category_id", category_id);
			params.put("goods_id", goods_id);
			params.put("target_category_id", targeCategoryId);

		} catch (JSONException e) {

		}

		apiClient.post("admin/goods/move/category", params.toString(),
				apiRequest);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.cancel("admin/goods/move/category");
			}
		});
	}

	@Override
	public void onMessageResponse(String method, String body, ApiRequest apiRequest ) {

		// The base handler sees the reply first, before this class parses the body.
		super.onMessageResponse(method, body, apiRequest);

		try {
			// If the body is not JSON, the catch below calls showDataError and onResponse is not
			// called.
			JSONObject content = new JSONObject(body);

			DebugLog.log("==="+method+"返回===" + content.toString());

			// Parsed for every path; the branches below and onResponse both read this value.
			status = ApiResponse.fromJson(content.optJSONObject("status"));

			// Both detail paths share one parser and one target field, so a merchant detail reply
			// overwrites a general one and the reverse.
			if (method.equals("admin/goods/category/detail")||method.equals("admin/merchant/goods/category/detail")) {
				if (status.getStatus() == 1) {
					categoryDetail = CATEGORY_DETAIL.fromJson(content.optJSONObject("data"));

				}

			}else if (method.equals("admin/goods/category")) {
				if (status.getStatus() == 1) {
					JSONArray array=content.optJSONArray("data");
					JSONObject jb=new JSONObject();
					// Cleared whenever status is 1. An empty or missing data array therefore
					// leaves categories empty, while the copy saved in preferences from an earlier
					// reply stays.
					categories.clear();
					if(array!=null&&array.length()>0){
						// The raw array is stored as {"category": [...]} under the preference key
						// "category" before parsing, so the cache keeps the server's order and
						// fields rather than the sorted objects.
						jb.put("category",array);
						preferencesEditor.putString("category",jb.toString());
						preferencesEditor.commit();
						for(int i=0;i<array.length();i++){
							JSONObject object= array.getJSONObject(i);
							CATEGORY category= CATEGORY.fromJson(object);
							// pinyinComparator reads this value, so it must be set before the sort
							// below.
							category.setPinyin(pinyinConverter.toPinyin(category.getCat_name()));
							categories.add(category);
						}
						Collections.sort(categories, pinyinComparator);
					}

					// For each entry, climbs the parent links and prepends each ancestor name with
					// ">", then removes the leading ">". Example: A(id 1, parent 0), B(id 2,
					// parent 1), C(id 3, parent 2). For C the buffer grows to ">B" and then
					// ">A>B", which gives all_parent "A>B"; A gets "".
					for(int i=0;i<categories.size();i++){
						StringBuffer sb=new StringBuffer();
						CATEGORY categoryHold=categories.get(i);
						// Stops on reaching parent_id 0, or a parent that is not in this list.
						while(categoryHold.getParent_id()!=0){
							CATEGORY parentHold=findParentCategory(categoryHold);
							if(parentHold==categoryHold)
								break;
							categoryHold=parentHold;
							sb.insert(0,">"+categoryHold.getCat_name());
						}
						if(!TextUtils.isEmpty(sb.toString())){
							sb.delete(0,1);
						}
						categories.get(i).setAll_parent(sb.toString());

						// Set when any entry names this one as its parent: in the example A and B
						// get true, and C is left unset.
						for(int j=0;j<categories.size();j++){
							if(categories.get(i).getCat_id()==categories.get(j).getParent_id()){
								categories.get(i).setHave_child(true);
								break;
							}
						}

					}


				}

			}else if (method.equals("admin/goods/merchant/category/list")) {
				if (status.getStatus() == 1) {
					JSONArray array=content.optJSONArray("data");
					// Merchant entries get no pinyin, no sort and no preference cache; the path
					// and child steps below match the general branch.
					merchantCategories.clear();
					if(array!=null&&array.length()>0){
						for(int i=0;i<array.length();i++){
							JSONObject object= array.getJSONObject(i);
							CATEGORY category= CATEGORY.fromJson(object);
							merchantCategories.add(category);
						}
					}

					for(int i=0;i<merchantCategories.size();i++){
						StringBuffer sb=new StringBuffer();
						CATEGORY categoryHold=merchantCategories.get(i);
						while(categoryHold.getParent_id()!=0){
							CATEGORY parentHold=findMerchantParentCategory(categoryHold);
							if(parentHold==categoryHold)
								break;
							categoryHold=parentHold;
							sb.insert(0,">"+categoryHold.getCat_name());
						}
						if(!TextUtils.isEmpty(sb.toString())){
							sb.delete(0,1);
						}
						merchantCategories.get(i).setAll_parent(sb.toString());

						for(int j=0;j<merchantCategories.size();j++){
							if(merchantCategories.get(i).getCat_id()==merchantCategories.get(j).getParent_id()){
								merchantCategories.get(i).setHave_child(true);
								break;
							}
						}

					}


				}

			}

			// Reached for every JSON body, whatever the status or path. Listeners in onResponse
			// therefore see the lists already rebuilt and must check status themselves.
			dismissLoading();
			this.onResponse(method, body, status ,apiRequest);
		} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.log("==="+method+"返回===" + body);
			// A data element that is not a JSON object also ends here, after the list was already
			// cleared and partly refilled.
			this.showDataError(body);
		}
	}

	private PrintStream logStream = null;





	/**
	 * Field initializers run after super(context) returns, so context is available at this point.
	 */
	private String packageName = context.getPackageName();


	private String cacheDir;


}
