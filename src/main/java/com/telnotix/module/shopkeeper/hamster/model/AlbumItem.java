package com.telnotix.module.shopkeeper.hamster.model;
import org.json.*;
public class AlbumItem implements java.io.Serializable { public static AlbumItem fromJson(JSONObject o) throws JSONException { return new AlbumItem(); } public JSONObject toJson() throws JSONException { return new JSONObject(); } }
