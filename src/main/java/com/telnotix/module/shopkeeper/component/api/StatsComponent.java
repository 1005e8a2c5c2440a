/*
 * Requests sales, order and visitor statistics for a date range, plus a paged list of sales
 * details, and stores each reply in public fields. The three summary requests each replace their
 * own object when a reply succeeds. For sales details, requestSalesDetails asks for page 1 and
 * records its StateEntity in firstPageEntity. loadMoreSalesDetails asks for the page after the
 * rows already held. The handler clears salesDetails only for the recorded first-page reply, then
 * appends, dismisses loading and forwards to onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.OrderStats;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.hamster.model.PaginationParams;
import com.telnotix.module.shopkeeper.hamster.model.SalesDetail;
import com.telnotix.module.shopkeeper.hamster.model.SalesStats;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.hamster.model.StateEntity;
import com.telnotix.module.shopkeeper.hamster.model.Status;
import com.telnotix.module.shopkeeper.hamster.model.VisitorStats;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsComponent extends BaseController {
	
	public StatsComponent(Context context)  {
		super(context);
		// Registers for replies, so onMessageResponse receives the results of the requests below.
		apiClient.addResponseListener(this);
	}

	/**
	 * These start as empty instances and change only when a matching reply succeeds.
	 */
	public SalesStats salesStats = new SalesStats();
	public OrderStats orderStats = new OrderStats();
	public VisitorStats visitorStats = new VisitorStats();

	public Paginated pagination;
	public ArrayList<SalesDetail> salesDetails = new ArrayList<SalesDetail>();
	/**
	 * Holds the status of the last reply parsed, whichever endpoint it came from.
	 */
	private Status status;
	/**
	 * Identifies the one outstanding first-page request whose reply replaces salesDetails.
	 */
	private StateEntity firstPageEntity;
	
	/*请求指定日期范围内的销售统计数据*/
	public void requestSalesStats(Session acc, String start, String end, String type) 
	{
		final StateEntity stateEntity = new StateEntity();
		// The context must be an Activity, or this cast throws ClassCastException.
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		final JSONObject object = new JSONObject();

		try {
			object.put("device", deviceInfo.toJson());
			object.put("session", acc.toJson());
			// The dates are sent as given, with no format check here.
			object.put("start_date", start);
			object.put("end_date", end);
		} catch (JSONException e) {

		}
		apiClient.sendRequest("admin/stats/sales", 
				object.toString(), 
				stateEntity);
		// The dialog is shared, so this replaces any cancel listener set by an earlier request.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				dismissLoading();
				apiClient.cancelRequest("admin/stats/sales");
			}
		});
	}
	/*请求指定日期范围内的订单统计数据*/
	public void requestOrderStats(Session acc, String start, String end, String type) 
	{
		final StateEntity stateEntity = new StateEntity();
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		final JSONObject object = new JSONObject();

		try {
			object.put("device", deviceInfo.toJson());
			object.put("session", acc.toJson());
			object.put("start_date", start);
			object.put("end_date", end);
		} catch (JSONException e) {

		}
		apiClient.sendRequest("admin/stats/orders", 
				object.toString(), 
				stateEntity);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				dismissLoading();
				apiClient.cancelRequest("admin/stats/orders");
			}
		});
	}
	/*请求指定日期范围内的访客统计数据*/
	public void requestVisitorStats(Session acc, String start, String end, String type) 
	{
		final StateEntity stateEntity = new StateEntity();
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		final JSONObject object = new JSONObject();

		try {
			object.put("device", deviceInfo.toJson());
			object.put("session", acc.toJson());
			object.put("start_date", start);
			object.put("end_date", end);
		} catch (JSONException e) {

		}
		apiClient.sendRequest("admin/stats/visitor", 
				object.toString(), 
				stateEntity);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				dismissLoading();
				apiClient.cancelRequest("admin/stats/visitor");
			}
		});
	}
	
	/*请求指定日期范围内的销售统计详情*/
	public void requestSalesDetails(Session acc, String start, String end, String type, boolean isLoading) 
	{
		final StateEntity stateEntity = new StateEntity();
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		// When isLoading is false, no dialog is shown, but the cancel listener below is still
		// replaced.
		if (isLoading) 
		{
			loadingDialog.show();
		}
		// The reply to this request clears salesDetails before adding rows, so a first-page load
		// replaces the list.
		firstPageEntity = stateEntity;
		final PaginationParams pageination = new PaginationParams();
		pageination.setPage(1);
	    // The count of 20 must match the divisor in loadMoreSalesDetails, or the next page number
	    // drifts.
	    pageination.setCount(20);
		final JSONObject object = new JSONObject();

		try {
			object.put("session", acc.toJson());
			object.put("pagination", pageination.toJson());
			object.put("device", deviceInfo.toJson());
			object.put("start_date", start);
			object.put("end_date", end);
		} catch (JSONException e) {

		}
		apiClient.sendRequest("admin/stats/sales_details", 
				object.toString(), 
				stateEntity);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				dismissLoading();
				apiClient.cancelRequest("admin/stats/sales_details");
			}
		});
	}
	/*请求更多指定日期范围内的销售统计详情*/
	public void loadMoreSalesDetails(Session acc, String start, String end, String orderby) 
	{
		final StateEntity stateEntity = new StateEntity();
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		final PaginationParams pageination = new PaginationParams();
		// Rounds up: 40 rows held gives ceil(2.0) + 1 = page 3, and 45 rows gives ceil(2.25) + 1 =
		// page 4.
		pageination.setPage((int) Math.ceil(salesDetails.size()*1.0/20)+1);
		pageination.setCount(20);
		// The reply to this request appends to salesDetails.
		final JSONObject object = new JSONObject();

		try {
			object.put("session", acc.toJson());
			object.put("pagination", pageination.toJson());
			object.put("device", deviceInfo.toJson());
			object.put("start_date", start);
			object.put("end_date", end);
		} catch (JSONException e) {

		}
		// No dialog or cancel listener is set, so load-more runs silently.
		apiClient.sendRequest("admin/stats/sales_details", 
				object.toString(), 
				stateEntity);
	}

	@Override
	public void onMessageResponse(String tag, String result, StateEntity entity) 
	{
		super.onMessageResponse(tag, result, entity);
    	
    	try {
    		JSONObject json = new JSONObject(result);  	
    		DebugLog.log("===" + tag  + "返回===" + json.toString());

    		/*解析返回json*/
    		status = Status.fromJson(json.optJSONObject("status"));
    		if (tag == "admin/stats/sales") 
    		{
    			if (status.getSucceed() == 1) 
    			{	
    				salesStats = SalesStats.fromJson(json.optJSONObject("data"));
    			}
    		} 
    		else if (tag == "admin/stats/orders") 
    		{
    			if (status.getSucceed() == 1) 
    			{	
    				orderStats = OrderStats.fromJson(json.optJSONObject("data"));
    			}
    		}    		
    		else if (tag == "admin/stats/visitor") 
    		{
    			if (status.getSucceed() == 1) 
    			{	
    				visitorStats = VisitorStats.fromJson(json.optJSONObject("data"));
    			}
    		}
    		else if (tag == "admin/stats/sales_details") 
			{
				// Pagination is updated from every sales-detail reply, even one that failed.
				this.pagination = Paginated.fromJson(json.optJSONObject("paginated"));
				if (status.getSucceed() == 1) 
				{
					JSONArray infos = json.optJSONArray("data");
					// Compared by identity, so only the reply to the latest first-page request
					// clears the list.
					if(entity == firstPageEntity) {
						salesDetails.clear();      
					}
					// A missing or empty data array adds nothing. After a first-page reply this
					// leaves the list empty.
					if (infos != null && infos.length() > 0) 
					{
						for (int i = 0; i < infos.length(); i++) 
						{
							SalesDetail salesDetail = SalesDetail.fromJson(infos.getJSONObject(i));	
							salesDetails.add(salesDetail);
						}
					}
				}
			}
    		
    		// Runs after the fields are updated, so onResponse listeners see the new values.
    		dismissLoading();
    		
    		onResponse(tag, result, status, entity);
    	} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.log("===" + tag  + "返回===" + result);
			showDataError(result);
		}
	}
}
