package com.telnotix.base.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 链接项：图片、链接及文案，
 * 文案以“|”分隔为标题和副标题，ecjiaopen链接中的参数会被解析
 */
public class LinkItem {

	private String image;
	private String url;
	private String text;
	private String title;
	private String subtitle;
	
	//url解析出的参数
	private Map<String, String> params = new HashMap<String, String>();
	
	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}

	public static LinkItem fromJson(JSONObject json) throws JSONException {
		if(json == null) return null;
		
		LinkItem linkItem = new LinkItem();
		linkItem.image = json.optString("image");
		linkItem.text = json.optString("text");
		linkItem.url = json.optString("url");
		
		if (linkItem.url.contains("ecjiaopen://app")) {
			linkItem.parseUrlParams(linkItem.url);
		}
		
		// "New|Hot" gives title New and subtitle Hot; "New" or "New|" splits to one element and
		// leaves both null; any third part is ignored.
		String[] textArr = linkItem.text.split("\\|");
		if (textArr != null && textArr.length > 1) {
			linkItem.title = textArr[0];
			linkItem.subtitle = textArr[1];
		}
		
		return linkItem;
	}
	
	/**
	 * 解析链接中的参数
	 * @param string
	 */
	private void parseUrlParams(String string) {
		String params = string.replace("ecjiaopen://app?", "");
		String[] arr = null;
		if (params.contains("&")) {
			arr = params.split("&");
			for (int i = 0; i < arr.length; i++) {
				// The -1 limit keeps empty trailing parts, so "key=" stores an empty value; a pair
				// without "=" is skipped, and "a=b=c" stores only b under a.
				String[] temp = arr[i].split("=", -1);
				if (temp.length > 1) {
					this.params.put(temp[0], temp[1]);
				}
			}
		}
		else {
			arr = params.split("=", -1);
			if (arr.length > 1) {
				this.params.put(arr[0], arr[1]);
			}
		}

	}

}
