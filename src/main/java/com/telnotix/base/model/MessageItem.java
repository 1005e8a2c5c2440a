/*
 * Parses one message-style JSON object whose fields cover several message kinds, all read from the
 * same level, with absent keys becoming empty strings. It and ShippingInfo parse each other: data
 * and sub_button entries become ShippingInfo, which in turn holds MessageItem values. The
 * recursion ends wherever a nested object is missing, because both fromJson methods return null
 * for null input.
 */
package com.telnotix.base.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageItem {

    private String id;

    private String title;

    private String description;

    private String formattedSendTime;
    
    private String groupId;
    
    //聚合消息
    private String image;

    private String contentUrl;
    
    //消息中心
    private String createTime;

    private String time;

    private String type;

    private String readStatus;

    private ShippingInfo data;

    //轨迹跟踪
    private String context;

    //商品详情
    private String name;
    private String goodsSn;
    private String number;
    private IMG img;

    private String url;

    /**
     * Created empty, so getSubButton returns an empty list rather than null when sub_button is
     * missing.
     */
    private ArrayList<ShippingInfo> subButton = new ArrayList<ShippingInfo>();
    private String openUrl;
    private String formattedCreateTime;

    public String getFormattedCreateTime() {
		return formattedCreateTime;
	}

	public String getOpenUrl() {
        return openUrl;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<ShippingInfo> getSubButton() {
        return subButton;
    }

    public String getName() {
        return name;
    }

    public IMG getImg() {
        return img;
    }

    public String getContext() {
        return context;
    }

    public ShippingInfo getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getImage() {
        return image;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFormattedSendTime() {
        return formattedSendTime;
    }

    /**
     * Returns null for null input. Only data, img and the sub_button entries are nested objects;
     * every other field is a plain string read from this object.
     */
    public static MessageItem fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        MessageItem messageItem = new MessageItem();
        messageItem.id = json.optString("id");
        messageItem.title = json.optString("title");
        messageItem.description = json.optString("description");
        messageItem.formattedSendTime = json.optString("formatted_send_time");
        messageItem.groupId = json.optString("group_id");
        messageItem.image = json.optString("image");
        messageItem.contentUrl = json.optString("content_url");
        messageItem.createTime = json.optString("create_time");
        messageItem.time = json.optString("time");
        messageItem.type = json.optString("type");
        messageItem.readStatus = json.optString("read_status");
        // optJSONObject returns null for a missing or non-object data value, and
        // ShippingInfo.fromJson then returns null, so getData can be null.
        messageItem.data = ShippingInfo.fromJson(json.optJSONObject("data"));
        messageItem.context = json.optString("context");

        messageItem.name = json.optString("name");
        messageItem.goodsSn = json.optString("goods_sn");
        messageItem.number = json.optString("number");
        // img also goes through optJSONObject, so IMG.fromJson receives null when the key is
        // absent or not an object.
        messageItem.img = IMG.fromJson(json.optJSONObject("img"));
        messageItem.url = json.optString("url");

        // A missing or non-array sub_button leaves the list empty.
        JSONArray subButtonArray = json.optJSONArray("sub_button");
        if (subButtonArray != null) {
            for(int i = 0; i< subButtonArray.length(); i++){
                // getJSONObject throws JSONException for an element that is not an object,
                // aborting the whole parse; for example [{}, 5] fails at index 1.
                ShippingInfo shippingInfo = ShippingInfo.fromJson(subButtonArray.getJSONObject(i));
                messageItem.subButton.add(shippingInfo);
            }
        }

        messageItem.openUrl = json.optString("open_url");
        messageItem.formattedCreateTime = json.optString("formatted_create_time");
        return messageItem;
    }
}
