/*
 * Converts one goods specification between JSON and a name, an attribute type and a list of
 * values. fromJson tags each value with its parent's name and type, and toJson writes the same
 * three keys back.
 */
package com.telnotix.base.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Specification {
	
	private String name;
	private int attrType;
	private ArrayList<SPECIFICATION_VALUE> values = new ArrayList<SPECIFICATION_VALUE>();
	
	public ArrayList<SPECIFICATION_VALUE> getValues() {
		return values;
	}

	public String getName() {
		return name;
	}


	public int getAttrType() {
		return attrType;
	}

	public static Specification fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		Specification specification = new Specification();
		specification.name = obj.optString("name");
		specification.attrType = obj.optInt("attr_type");
		JSONArray jaValues = obj.optJSONArray("value");
		if (jaValues != null) {
			for (int i = 0; i < jaValues.length(); i++) {
				SPECIFICATION_VALUE value = SPECIFICATION_VALUE.fromJson(jaValues.getJSONObject(i));
				// The parent name and type are read again from obj, so they match the fields set
				// above. A non-object array element makes getJSONObject throw.
				value.setParentName(obj.optString("name"));
				value.setParentAttr_type(obj.optInt("attr_type"));
				specification.values.add(value);
			}
		}
		return specification;
	}
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		
		JSONArray jaValues =  new JSONArray();
        obj.put("name", name);
        obj.put("attr_type", attrType);
		// Values are written in list order, each through its own toJson.
		for (int i = 0; i < values.size(); i++) {
			jaValues.put(values.get(i).toJson());
		}
		obj.put("value", jaValues);
		
		return obj;
	}
}
