/*
 * Sends goods gallery requests for one goods id: uploading images, reordering, and batch deleting.
 * Each request method shows the shared loading dialog and builds a JSON body with the session
 * token and goods id. It then sends the body through apiClient and installs a cancel listener that
 * dismisses the dialog and passes the request's path to apiClient.onMessage. The constructor
 * registers this object as apiClient's callback, so replies arrive in onHttpResponse. That method
 * may show a message dialog, then closes the loading dialog and forwards the result to registered
 * listeners via onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsGalleryController extends BaseController {

	public GoodsGalleryController(Context context) {
		super(context);
		apiClient.setCallback(this);
	}
	/**
	 * 添加相册
	 */
	public void addGalleryImages(String goods_id,
			ArrayList<String> fileListPath) {
		loadingDialog.show();
		JSONObject object = new JSONObject();
		try {
			object.put("token", sessionId);
			object.put("goods_id", goods_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs the number of files, and then each path, before the upload.
		DebugLog.log("mSimpleAdapter=5=" + fileListPath.size());
		for (int i = 0; i < fileListPath.size(); i++) {
			DebugLog.log("mSimpleAdapter=5=" + fileListPath.get(i).toString());
		}
		// Files are sent under the form key "image". Unlike sort and delete, the ApiRequest here
		// has no activity name.
		apiClient.uploadImagesList("admin/goods/gallery/add", object.toString(), "image", fileListPath, new ApiRequest());
		// The cancel listener is installed after sending, on the loading dialog that the other
		// requests share. It passes this request's path to apiClient.onMessage.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.onMessage("admin/goods/gallery/add");
			}
		});
	}
	/**
	 * 相册排序
	 */
	public void sortGallery(String goods_id,
			ArrayList<String> goodsGalleryStrings) {
		ApiRequest request = new ApiRequest();
		// context must be an Activity, or this cast throws ClassCastException.
		request.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		JSONObject object = new JSONObject();
		JSONArray array = null;
		// Joins the items with commas inside brackets and parses the text as JSON, so the items go
		// in unquoted. For example, "12" and "15" give [12,15], and an empty list gives [].
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("[");
		for (int i = 0; i < goodsGalleryStrings.size(); i++) {
			if (i == goodsGalleryStrings.size() - 1) {
				jsonStr.append(goodsGalleryStrings.get(i));
			} else {
				jsonStr.append(goodsGalleryStrings.get(i) + ",");
			}
			DebugLog.log("jsonStr===" + jsonStr + "=" + i + "="
					+ goodsGalleryStrings.size());
		}

		jsonStr.append("]");
		try {
			array = new JSONArray(jsonStr.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			object.put("token", sessionId);
			object.put("goods_id", goods_id);
			object.put("gallery_sort", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		apiClient.postJson("admin/goods/gallery/sort", object.toString(), request);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.onMessage("admin/goods/gallery/sort");
			}
		});
	}
	/**
	 * 相册删除
	 */
	public void deleteGalleryImages(String goods_id,
			ArrayList<String> goodsGalleryStrings) {
		ApiRequest request = new ApiRequest();
		request.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		JSONObject object = new JSONObject();
		JSONArray array = null;
		// The array is built the same way as in sortGallery and is then sent as img_id.
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("[");
		for (int i = 0; i < goodsGalleryStrings.size(); i++) {
			if (i == goodsGalleryStrings.size() - 1) {
				jsonStr.append(goodsGalleryStrings.get(i));
			} else {
				jsonStr.append(goodsGalleryStrings.get(i) + ",");
			}
			DebugLog.log("jsonStr===" + jsonStr + "=" + i + "="
					+ goodsGalleryStrings.size());
		}

		jsonStr.append("]");
		try {
			array = new JSONArray(jsonStr.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			object.put("token", sessionId);
			object.put("goods_id", goods_id);
			object.put("img_id", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		apiClient.postJson("admin/goods/gallery/delete/batch", object.toString(),
					request);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissLoading();
				apiClient.onMessage("admin/goods/gallery/delete/batch");
			}
		});
	}
	// 返回数据
	private ApiResponse responseStatus;

	@Override
	public void onHttpResponse(String path, String jsonString, ApiRequest request) {
		super.onHttpResponse(path, jsonString, request);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			DebugLog.log("===" + path + "返回===" + jsonObject.toString());
			responseStatus = ApiResponse.fromJson(jsonObject
					.optJSONObject("status"));
			// An upload with a status other than 1 shows the server's message. A successful upload
			// shows nothing here.
			if (path == ("admin/goods/gallery/add")) {
				if (responseStatus.getStatus() != 1) {
					MessageDialog dialog = new MessageDialog(context,responseStatus.getMessage().toString());
					dialog.setGravity(Gravity.CENTER, 0, 0);
					dialog.show();
				}
			} else if (path == ("admin/goods/gallery/delete")) {
				// Status 1 shows a fixed success text; any other status shows the server's
				// message.
				if (responseStatus.getStatus() == 1) {
					MessageDialog dialog = new MessageDialog(context,"删除成功");
					dialog.setGravity(Gravity.CENTER, 0, 0);
					dialog.show();
				} else {
					MessageDialog dialog = new MessageDialog(context,responseStatus.getMessage().toString());
					dialog.setGravity(Gravity.CENTER, 0, 0);
					dialog.show();
				}
			} else if (path == ("admin/goods/gallery/sort")) {
				responseStatus.getStatus();
			}
			// For every parsed reply, the loading dialog is closed before listeners are told.
			dismissLoading();
			onResponse(path, jsonString, responseStatus, request);
		} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.log("===" + path + "返回===" + jsonString);
			showDataError(jsonString);
		}
	}
}
