/*
 * Sends paginated feedback-list requests and merges their replies into one growing list.
 * loadFeedbacks asks for page 1 and records its StateEntity in refreshEntity. loadNextFeedbacks
 * asks for the page after the rows already held. Replies reach onMessageResponse because the
 * constructor registers this object with apiClient. The handler clears feedbacks only for the
 * recorded first-page reply, appends the new rows, then dismisses loading and forwards to
 * onResponse.
 */
package com.telnotix.module.shopkeeper.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.module.shopkeeper.hamster.model.Feedback;
import com.telnotix.module.shopkeeper.hamster.model.FeedbackList;
import com.telnotix.module.shopkeeper.hamster.model.Paginated;
import com.telnotix.module.shopkeeper.hamster.model.PaginationParams;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.hamster.model.StateEntity;
import com.telnotix.module.shopkeeper.hamster.model.Status;
import com.telnotix.module.shopkeeper.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 反馈列表组件
 *
 */
public class FeedbackComponent extends BaseController {

	public FeedbackComponent(Context context) {
		super(context);
		// Without this registration, replies to the requests below would never reach
		// onMessageResponse.
		apiClient.addResponseListener(this);
	}
	
	/**
	 * Holds only the most recent successful page, while feedbacks holds every row loaded since the
	 * last first-page reply.
	 */
	public FeedbackList feedbackList;
	public ArrayList<Feedback> feedbacks = new ArrayList<Feedback>();
	public Paginated pagination;
	private Status status;
	// 每页条数
	public final int pageSize = 10;
	private StateEntity refreshEntity;
	
	/**
	 * 加载反馈列表
	 */
	public void loadFeedbacks(String objectType) 
	{
		final StateEntity stateEntity = new StateEntity();
    	// The context passed to the constructor must be an Activity here, or the cast throws
    	// ClassCastException.
    	stateEntity.setActivityName(((Activity) context).getLocalClassName());
    	// Kept before sending. Only the reply to this request replaces the list; replies to
    	// later pages are appended to it.
    	refreshEntity = stateEntity;
        JSONObject object = new JSONObject();
    	try {
    		PaginationParams pageination = new PaginationParams();
    		pageination.setPage(1);
    	    pageination.setCount(pageSize);
    	    
    	    object.put("device", deviceInfo.toJson());
    	    object.put("object_type", objectType);
    		object.put("token", Session.getInstance().getToken());  
    		object.put("pagination", pageination.toJson());
    		
    	} catch (JSONException e) {

    	}
    	apiClient.sendRequest("admin/feedback/list", object.toString(), stateEntity);
		// Set after sending. Cancelling the dialog dismisses it and cancels by the same path
		// string used to send.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				dismissLoading();
				apiClient.cancelRequest("admin/feedback/list");
			}
		});
	}
	
	/**
	 * 加载更多反馈
	 */
	public void loadNextFeedbacks(String objectType) 
	{
		StateEntity stateEntity = new StateEntity();
		stateEntity.setActivityName(((Activity) context).getLocalClassName());
		JSONObject object = new JSONObject();
    	try {
    		PaginationParams pageination = new PaginationParams();
    	    // With 20 rows held, 20/10 + 1 asks for page 3.
    	    pageination.setPage(feedbacks.size()/pageSize + 1);
    	    pageination.setCount(pageSize);
    	    
    	    object.put("device", deviceInfo.toJson());
    	    object.put("object_type", objectType);
    		object.put("token", Session.getInstance().getToken());  
    		object.put("pagination", pageination.toJson());
    		
    	} catch (JSONException e) {

    	}
    	// This entity is not stored in refreshEntity, so its reply appends rows instead of
    	// replacing the list.
    	apiClient.sendRequest("admin/feedback/list", object.toString(), stateEntity);
	}
	
	
	@Override
	public void onMessageResponse(String tag, String result, StateEntity entity) {
		super.onMessageResponse(tag, result, entity);
    	
    	try {
    		JSONObject json = new JSONObject(result);  	
    		DebugLog.log("===" + tag  + "返回===" + json.toString());
    		// Status and pagination are parsed for every reply before the tag is checked.
    		status = Status.fromJson(json.optJSONObject("status"));
    		pagination = Paginated.fromJson(json.optJSONObject("paginated"));
    		
    		if (tag == "admin/feedback/list") 
			{
				if (status.getSucceed() == 1) 
				{
					feedbackList = FeedbackList.fromJson(json.optJSONObject("data"));
					
					// Compared by identity, so a first-page reply clears the list only if
					// loadFeedbacks has not been called again since it was sent.
					if (entity == refreshEntity) 
					{
						feedbacks.clear();
					}
					
					// A missing or empty page adds nothing. After a refresh this leaves the list
					// empty.
					if (feedbackList != null && feedbackList.getList().size() > 0) 
					{
						int num = feedbackList.getList().size();
						for (int i = 0; i < num; i++) 
						{
							feedbacks.add(feedbackList.getList().get(i));
						}
					}
				} 
			}
    		
    		dismissLoading();
    		
    		onResponse(tag, result, status, entity);
    	} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.log("===" + tag  + "返回===" + result);
			showDataError(result);
		}
	}
}
