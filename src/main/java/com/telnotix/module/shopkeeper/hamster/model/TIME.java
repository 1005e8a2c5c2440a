/*
 * Represents a start/end time slot that round-trips through JSON under "start_time" and
 * "end_time", plus a selection flag that exists only in memory.
 */
package com.telnotix.module.shopkeeper.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TIME implements Serializable {

	private String startTime;
    private String endTime;
    
    /**
     * fromJson and toJson neither read nor write this flag, so a parsed slot always starts
     * unselected and the flag never reaches the JSON.
     */
    private boolean select;//判断哪个时间段被选中
    
    public boolean isSelect() {
		return select;
	}
	public void setIsSelect(boolean select) {
		this.select = select;
	}
	public String getStart_time() {
        return startTime;
    }

    public void setStart_time(String startTime) {
        this.startTime = startTime;
    }

    public String getEnd_time() {
        return endTime;
    }

    public void setEnd_time(String endTime) {
        this.endTime = endTime;
    }

    public static TIME fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TIME time = new TIME();
        // Absent keys become empty strings rather than null.
        time.startTime = json.optString("start_time");
        time.endTime = json.optString("end_time");

        return time;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject rs = new JSONObject();

        rs.put("start_time", startTime);
        rs.put("end_time", endTime);

        return rs;
    }


}
