/*
 * Holds one refund or return request, with its scalar details and five nested lists, and converts
 * it to and from a JSON object. fromJson fills a new instance by reading scalars with optString
 * and appending each array element to the lists the instance already owns. Nested objects are
 * delegated to the fromJson and toJson of ActionLog, ORDER_GOODS_LIST, RETURN_WAY_LIST and
 * REFUND_REASONS. toJson writes every scalar and always writes the five lists as arrays, even when
 * they are empty. The getters return the instance's own lists, not copies, so callers that change
 * them change this object.
 */
package com.telnotix.base.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REFUND_DETAIL implements Serializable {
	
	private String order_id;
	private String apply_time;
	private String return_status;
	private String refuse_receive_note;
	/**
	 * Every list field starts empty rather than null, so fromJson can append without creating a
	 * list and toJson can iterate without a null check.
	 */
	private ArrayList<REFUND_REASONS> refused_reasons = new ArrayList<>();
	/**
	 * Starts as a default instance; fromJson always overwrites it with the parsed value, and
	 * toJson skips it when it is null.
	 */
	private RETURN_WAY_LIST selected_returnway_info = new RETURN_WAY_LIST();
	private String refund_sn; //退款单号
	private String store_service_phone; //商家电话
	private String refund_type; //退款类型
	private String label_refund_type; //退款类型描述
	private String status; //退款状态
	private String label_status; //退款状态描述
	private String refund_status; //退款状态
	private String label_refund_status; //退款状态描述
	private String refund_goods_amount; //商品金额
	private String refund_shipping_fee; //配送费
	private String refund_inv_tax; //发票税额
	private String refund_integral; //使用的积分
	private String refund_total_amount; //总金额
	private String reason_id; 		//退款原因id
	private String reason; 			//退款原因
	private String refund_desc; 	//退款说明
	private String user_address; 	//退货地址
	private String store_name; 		//商家名称
	private String store_id; 		//商家id
	private String seller_name; 	//商家名称
	private String order_sn; 		//订单号
	private String service_status_code; 	//服务状态码
	private String label_service_status; 	//服务状态码描述
	private String formated_add_time; 	//申请时间
	private String total_goods_number; 	// 退款商品数量
	private String total_refund_amount; 	// 退款总价
	private ArrayList<ActionLog> refund_logs = new ArrayList<ActionLog>(); // 退款记录
	private ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>(); // 商品列表
	private ArrayList<String> return_images = new ArrayList<String>(); // 退款图片
	private ArrayList<RETURN_WAY_LIST> return_way_list = new ArrayList<>(); // 退款方式列表
	
	public String getApply_time() {
		return apply_time;
	}

	public void setApply_time(String apply_time) {
		this.apply_time = apply_time;
	}

	public String getReturn_status() {
		return return_status;
	}

	public void setReturn_status(String return_status) {
		this.return_status = return_status;
	}

	public String getRefuse_receive_note() {
		return refuse_receive_note;
	}

	public void setRefuse_receive_note(String refuse_receive_note) {
		this.refuse_receive_note = refuse_receive_note;
	}

	/**
	 * Returns the live list, so adding to or clearing the result changes this object and what
	 * toJson later writes.
	 */
	public ArrayList<REFUND_REASONS> getRefused_reasons() {
		return refused_reasons;
	}

	/**
	 * Stores the caller's list by reference; later changes to that list show up in this object.
	 */
	public void setRefused_reasons(ArrayList<REFUND_REASONS> refused_reasons) {
		this.refused_reasons = refused_reasons;
	}

	public RETURN_WAY_LIST getSelected_returnway_info() {
		return selected_returnway_info;
	}

	public void setSelected_returnway_info(RETURN_WAY_LIST selected_returnway_info) {
		this.selected_returnway_info = selected_returnway_info;
	}
	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}


	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getService_status_code() {
		return service_status_code;
	}

	public void setService_status_code(String service_status_code) {
		this.service_status_code = service_status_code;
	}

	public String getLabel_service_status() {
		return label_service_status;
	}

	public void setLabel_service_status(String label_service_status) {
		this.label_service_status = label_service_status;
	}

	public String getFormated_add_time() {
		return formated_add_time;
	}

	public void setFormated_add_time(String formated_add_time) {
		this.formated_add_time = formated_add_time;
	}

	public String getTotal_goods_number() {
		return total_goods_number;
	}

	public void setTotal_goods_number(String total_goods_number) {
		this.total_goods_number = total_goods_number;
	}

	public String getTotal_refund_amount() {
		return total_refund_amount;
	}

	public void setTotal_refund_amount(String total_refund_amount) {
		this.total_refund_amount = total_refund_amount;
	}

	public ArrayList<RETURN_WAY_LIST> getReturn_way_list() {
		return return_way_list;
	}

	public void setReturn_way_list(ArrayList<RETURN_WAY_LIST> return_way_list) {
		this.return_way_list = return_way_list;
	}

	public ArrayList<String> getReturn_images() {
		return return_images;
	}

	public void setReturn_images(ArrayList<String> return_images) {
		this.return_images = return_images;
	}

	public String getRefund_sn() {
		return refund_sn;
	}

	public void setRefund_sn(String refund_sn) {
		this.refund_sn = refund_sn;
	}

	public String getStore_service_phone() {
		return store_service_phone;
	}

	public void setStore_service_phone(String store_service_phone) {
		this.store_service_phone = store_service_phone;
	}

	public String getRefund_type() {
		return refund_type;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}

	public String getLabel_refund_type() {
		return label_refund_type;
	}

	public void setLabel_refund_type(String label_refund_type) {
		this.label_refund_type = label_refund_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLabel_status() {
		return label_status;
	}

	public void setLabel_status(String label_status) {
		this.label_status = label_status;
	}

	public String getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}

	public String getLabel_refund_status() {
		return label_refund_status;
	}

	public void setLabel_refund_status(String label_refund_status) {
		this.label_refund_status = label_refund_status;
	}

	public String getRefund_goods_amount() {
		return refund_goods_amount;
	}

	public void setRefund_goods_amount(String refund_goods_amount) {
		this.refund_goods_amount = refund_goods_amount;
	}

	public String getRefund_shipping_fee() {
		return refund_shipping_fee;
	}

	public void setRefund_shipping_fee(String refund_shipping_fee) {
		this.refund_shipping_fee = refund_shipping_fee;
	}

	public String getRefund_inv_tax() {
		return refund_inv_tax;
	}

	public void setRefund_inv_tax(String refund_inv_tax) {
		this.refund_inv_tax = refund_inv_tax;
	}

	public String getRefund_integral() {
		return refund_integral;
	}

	public void setRefund_integral(String refund_integral) {
		this.refund_integral = refund_integral;
	}

	public String getRefund_total_amount() {
		return refund_total_amount;
	}

	public void setRefund_total_amount(String refund_total_amount) {
		this.refund_total_amount = refund_total_amount;
	}

	public String getReason_id() {
		return reason_id;
	}

	public void setReason_id(String reason_id) {
		this.reason_id = reason_id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRefund_desc() {
		return refund_desc;
	}

	public void setRefund_desc(String refund_desc) {
		this.refund_desc = refund_desc;
	}

	public String getUser_address() {
		return user_address;
	}

	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}

	public ArrayList<ActionLog> getRefund_logs() {
		return refund_logs;
	}

	public void setRefund_logs(ArrayList<ActionLog> refund_logs) {
		this.refund_logs = refund_logs;
	}

	public ArrayList<ORDER_GOODS_LIST> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(ArrayList<ORDER_GOODS_LIST> goods_list) {
		this.goods_list = goods_list;
	}

	/**
	 * Returns null for a null input. Scalar reads never throw, and a missing scalar key becomes
	 * "". A missing or non-array list key leaves that list empty. An array element that is not an
	 * object makes getJSONObject throw JSONException, and parsing stops. For example,
	 * {"refund_sn":"R1","return_images":["a.jpg","b.jpg"]} gives refund_sn "R1", a two-item image
	 * list in the same order, and "" or an empty list everywhere else.
	 */
	public static REFUND_DETAIL fromJson(JSONObject jo) throws JSONException {
        if (jo == null) return null;
		REFUND_DETAIL refundDetail = new REFUND_DETAIL();
		// These locals are reused on each loop pass, and each pass appends a new element; earlier
		// list entries are never overwritten.
		ActionLog actionLog;
		ORDER_GOODS_LIST goodsList;
		String imges;
		RETURN_WAY_LIST returnWay;
		REFUND_REASONS reason;
		refundDetail.refund_sn = jo.optString("refund_sn");
		refundDetail.store_service_phone = jo.optString("store_service_phone");
		refundDetail.refund_type = jo.optString("refund_type");
		refundDetail.label_refund_type = jo.optString("label_refund_type");
		refundDetail.status = jo.optString("status");
		refundDetail.label_status = jo.optString("label_status");
		refundDetail.label_refund_status = jo.optString("label_refund_status");
		refundDetail.refund_status = jo.optString("refund_status");
		refundDetail.refund_goods_amount = jo.optString("refund_goods_amount");
		refundDetail.refund_inv_tax = jo.optString("refund_inv_tax");
		refundDetail.refund_integral = jo.optString("refund_integral");
		refundDetail.refund_shipping_fee = jo.optString("refund_shipping_fee");
		refundDetail.refund_total_amount = jo.optString("refund_total_amount");
		refundDetail.reason = jo.optString("reason");
		refundDetail.reason_id = jo.optString("reason_id");
		refundDetail.refund_desc = jo.optString("refund_desc");
		refundDetail.user_address = jo.optString("user_address");
		// The same ja variable is reassigned for each array key; each block checks for null on its
		// own, so the absence of one array does not affect the others.
		JSONArray ja = jo.optJSONArray("refund_logs");
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				// Delegates each element to ActionLog.fromJson and appends the result as returned,
				// in array order.
				actionLog = ActionLog.fromJson(ja.getJSONObject(i));
				refundDetail.refund_logs.add(actionLog);
			}
		}
        ja = jo.optJSONArray("goods_list");
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				goodsList = ORDER_GOODS_LIST.fromJson(ja.getJSONObject(i));
				refundDetail.goods_list.add(goodsList);
			}
		}
		ja = jo.optJSONArray("return_images");
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				// Images are kept as plain strings, one per array element, without further
				// parsing.
				imges = ja.getString(i);
				refundDetail.return_images.add(imges);
			}
		}
		ja = jo.optJSONArray("return_way_list");
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				returnWay = RETURN_WAY_LIST.fromJson(ja.getJSONObject(i));
				refundDetail.return_way_list.add(returnWay);
			}
		}
		ja = jo.optJSONArray("refused_reasons");
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				reason = REFUND_REASONS.fromJson(ja.getJSONObject(i));
				refundDetail.refused_reasons.add(reason);
			}
		}
		// The remaining scalars are read after the arrays. The read order does not matter, because
		// each key fills its own field.
		refundDetail.store_id = jo.optString("store_id");
		refundDetail.seller_name = jo.optString("seller_name");
		refundDetail.order_sn = jo.optString("order_sn");
		refundDetail.service_status_code = jo.optString("service_status_code");
		refundDetail.label_service_status = jo.optString("label_service_status");
		refundDetail.formated_add_time = jo.optString("formated_add_time");
		refundDetail.total_goods_number = jo.optString("total_goods_number");
		refundDetail.total_refund_amount = jo.optString("total_refund_amount");
		refundDetail.store_name = jo.optString("store_name");
		refundDetail.order_id = jo.optString("order_id");
		// optJSONObject yields null when the key is missing or not an object, and that null is
		// passed straight to RETURN_WAY_LIST.fromJson. Whatever that method returns replaces the
		// default instance set at construction.
		refundDetail.selected_returnway_info =  RETURN_WAY_LIST.fromJson(jo.optJSONObject("selected_returnway_info"));
		refundDetail.apply_time = jo.optString("apply_time");
		refundDetail.return_status = jo.optString("return_status");
		refundDetail.refuse_receive_note = jo.optString("refuse_receive_note");
		return refundDetail;	
	}

	/**
	 * The output keys mirror those read by fromJson. A String field that is still null is dropped,
	 * because put with a null value removes the key. After fromJson, fields hold "" and are
	 * written as "".
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		// A fresh array is created before each list is serialized, because put stores a reference
		// to the array. If one array were reused, every list key would point at the same array and
		// collect all the elements.
		JSONArray ja = new JSONArray();
		jo.put("refund_sn", refund_sn);
		jo.put("store_service_phone", store_service_phone);
		jo.put("refund_type", refund_type);
		jo.put("label_refund_type", label_refund_type);
		jo.put("status", status);
		jo.put("label_status", label_status);
		jo.put("label_refund_status", label_refund_status);
		jo.put("refund_status", refund_status);
		jo.put("refund_goods_amount", refund_goods_amount);
		jo.put("refund_inv_tax", refund_inv_tax);
		jo.put("refund_integral", refund_integral);
		jo.put("refund_shipping_fee", refund_shipping_fee);
		jo.put("refund_total_amount", refund_total_amount);
		jo.put("reason", reason);
		jo.put("reason_id", reason_id);
		jo.put("refund_desc", refund_desc);
		jo.put("user_address", user_address);
		for (int i = 0; i < refund_logs.size(); i++) {
			ja.put(refund_logs.get(i).toJson());
		}
		// The key is written even when refund_logs is empty, so the output always contains an
		// array here, possibly [], whereas fromJson accepts the key being absent.
		jo.put("refund_logs", ja);
		ja = new JSONArray();
		for (int i = 0; i < goods_list.size(); i++) {
			ja.put(goods_list.get(i).toJson());
		}
		jo.put("goods_list", ja);
		ja = new JSONArray();
		// The image strings are copied into the array as they are, keeping the list's order.
		for (int i = 0; i < return_images.size(); i++) {
			ja.put(return_images.get(i));
		}
		jo.put("return_images", ja);
		ja = new JSONArray();
		for (int i = 0; i < return_way_list.size(); i++) {
			ja.put(return_way_list.get(i).toJson());
		}
		jo.put("return_way_list", ja);
		ja = new JSONArray();
		for (int i = 0; i < refused_reasons.size(); i++) {
			ja.put(refused_reasons.get(i).toJson());
		}
		jo.put("refused_reasons", ja);
		jo.put("store_id", store_id);
		jo.put("seller_name", seller_name);
		jo.put("order_sn", order_sn);
		jo.put("service_status_code", service_status_code);
		jo.put("label_service_status", label_service_status);
		jo.put("formated_add_time", formated_add_time);
		jo.put("total_goods_number", total_goods_number);
		jo.put("total_refund_amount", total_refund_amount);
		jo.put("store_name", store_name);
		jo.put("order_id", order_id);
		// This is the only nested value that is guarded, because only this field can be null after
		// fromJson; the lists are never replaced by fromJson itself.
		if (selected_returnway_info != null){
			jo.put("selected_returnway_info",selected_returnway_info.toJson());
		}
		jo.put("apply_time", apply_time);
		jo.put("return_status", return_status);
		// The final JSONObject is freshly built on each call, so changing it does not change this
		// instance.
		jo.put("refuse_receive_note", refuse_receive_note);
		return jo;
	}

}
