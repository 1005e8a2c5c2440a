/*
 * Holds a goods comment parsed from JSON, plus view flags that the JSON never sets.
 */
package com.telnotix.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem {
	private String content;
	private String recId;
	private String time;
	private String goodsId;
	private String goodsName;
	private PHOTO img;
	private int commentRank;

	// ------- local field ------ //
	private boolean expanded;
	/**
	 * These flags start false and change only through their setters, so they hold screen state for
	 * this object, not server data.
	 */
	private boolean checked;
	private boolean visible;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecId() {
		return recId;
	}

	public int getCommentRank() {
		return commentRank;
	}

	public void setCommentRank(int commentRank) {
		this.commentRank = commentRank;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public PHOTO getImg() {
		return img;
	}

	public static CommentItem fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		CommentItem item = new CommentItem();
		item.content = obj.optString("content");
		item.goodsId = obj.optString("goods_id");
		item.time = obj.optString("time");
		item.recId = obj.optString("rec_id");
		// optJSONObject gives null when img is missing or is not an object, and that null is
		// passed to PHOTO.fromJson as is.
		item.img = PHOTO.fromJson(obj.optJSONObject("img"));
		item.goodsName = obj.optString("goods_name");
		// The rank is an int and is 0 when missing or not numeric.
		item.commentRank = obj.optInt("comment_rank");
		return item;
	}

}
