/*
 * Sends the shopper's address and business-city requests and turns their replies into public
 * fields. Each request body starts from body(), which carries token, device, location and city_id,
 * and is posted through httpClient under its API path. handleResponse then picks the reply apart
 * by that same path: on success it refills the matching fields, then tells the screens through
 * notifyResponse and always ends with finishRequest. The lists are reused across replies, so a
 * screen reading them between a request and its reply still sees the previous contents.
 */
package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ADDRESS;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.BUSINESS_CITY;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shopper's consignee addresses (address/list, address/info, address/add, address/update,
 * address/delete, address/setDefault) and the cities the shops trade in (store/business/city).
 * Each reply is parsed into the public fields before the screens hear of it through onApiResult.
 */
public class AddressManager extends BaseRequest {

    /** Every address of the last address/list, the default one first as the server sends them. */
    public ArrayList<ADDRESS> addresses = new ArrayList<ADDRESS>();
    /**
     * The same list object as addresses, not a copy, so refilling addresses also refills this;
     * assigning a new list to either field would break the link.
     */
    public ArrayList<ADDRESS> allAddresses = addresses;
    /** Of those, the ones the merchant asked about delivers to ("local" 1), and the others. */
    public ArrayList<ADDRESS> addressList = new ArrayList<ADDRESS>();
    /**
     * Gets every address whose local is anything other than 1, so with local 0 or 2 it lands here.
     */
    public ArrayList<ADDRESS> outAddressList = new ArrayList<ADDRESS>();

    /** The address of the last address/info. */
    public ADDRESS addressInfo;
    /** The id the server gave the address of the last address/add. */
    public String addressId;

    /**
     * Cleared and refilled by each successful store/business/city reply, then written to the
     * preferences.
     */
    public ArrayList<BUSINESS_CITY> businessCities = new ArrayList<BUSINESS_CITY>();

    public AddressManager(Context context) {
        super(context);
        // Registers with the shared client so it can hand this instance its replies.
        httpClient.register(this);
    }

    /**
     * Throws instead of catching, so a caller's json stays the empty object it started with when
     * this fails, and "{}" is posted.
     */
    private JSONObject body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", getToken());
        json.put("device", deviceInfo.toJson());
        json.put("location", getLocation().toJson());
        json.put("city_id", getCityId());
        return json;
    }

    // ---- address list -------------------------------------------------------------------------

    /** All the shopper's addresses. */
    public void requestAddressList() {
        // Null means no seller_id is sent, so no merchant is asked about.
        getAddressList(null);
    }

    /**
     * The shopper's addresses; with a merchant (seller) id each one says whether that merchant
     * delivers to it, which splits them into addressList and outAddressList.
     */
    public void getAddressList(String sellerId) {
        // Dismissed in handleResponse, which calls dismissProgress for any reply on any path.
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json = body();
            // Only null leaves the field out; an empty string is still sent as seller_id.
            if (sellerId != null) {
                json.put("seller_id", sellerId);
            }
        } catch (JSONException e) {
        }
        httpClient.post("address/list", json.toString());
    }

    public void loadAddresses(String sellerId) {
        getAddressList(sellerId);
    }

    // ---- one address --------------------------------------------------------------------------

    public void requestAddressInfo(String addressId) {
        // Passes null, so no seller_id goes with the request.
        requestAddressInfo(addressId, null);
    }

    /** One address; with a merchant id its "local" says whether that merchant delivers to it. */
    public void requestAddressInfo(String addressId, String sellerId) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json = body();
            json.put("address_id", addressId);
            if (sellerId != null) {
                json.put("seller_id", sellerId);
            }
        } catch (JSONException e) {
        }
        httpClient.post("address/info", json.toString());
    }

    /**
     * The addressInfo parameter hides the field of the same name; this method never touches the
     * field.
     */
    public void addAddress(String consignee, String mobile, String address, String addressInfo,
                           String provinceId, String cityId, String districtId, String streetId,
                           String latitude, String longitude) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json = body();
            // The new address goes as a nested "address" object beside the common body fields.
            json.put("address", addressJson(consignee, mobile, address, addressInfo, provinceId, cityId,
                    districtId, streetId, latitude, longitude));
        } catch (JSONException e) {
        }
        httpClient.post("address/add", json.toString());
    }

    public void updateAddress(String addressId, String consignee, String mobile, String address, String addressInfo,
                              String provinceId, String cityId, String districtId, String streetId,
                              String latitude, String longitude) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json = body();
            json.put("address_id", addressId);
            json.put("address", addressJson(consignee, mobile, address, addressInfo, provinceId, cityId,
                    districtId, streetId, latitude, longitude));
        } catch (JSONException e) {
        }
        httpClient.post("address/update", json.toString());
    }

    public void deleteAddress(String addressId) {
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json = body();
            json.put("address_id", addressId);
        } catch (JSONException e) {
        }
        httpClient.post("address/delete", json.toString());
    }

    /**
     * No progress dialog is shown, unlike the delete and update calls.
     */
    public void setDefaultAddress(String addressId) {
        JSONObject json = new JSONObject();
        try {
            json = body();
            json.put("address_id", addressId);
        } catch (JSONException e) {
        }
        httpClient.post("address/setDefault", json.toString());
    }

    private JSONObject addressJson(String consignee, String mobile, String address, String addressInfo,
                                   String provinceId, String cityId, String districtId, String streetId,
                                   String latitude, String longitude) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("consignee", consignee);
        json.put("mobile", mobile);
        json.put("address", address);
        json.put("address_info", addressInfo);
        json.put("province", provinceId);
        json.put("city", cityId);
        json.put("district", districtId);
        json.put("street", streetId);
        // This nested location is the address's own point; the top-level "location" that body()
        // adds is a separate value.
        JSONObject location = new JSONObject();
        location.put("latitude", latitude);
        location.put("longitude", longitude);
        json.put("location", location);
        return json;
    }

    // ---- business cities ----------------------------------------------------------------------

    /** The cities the shops trade in, with their districts; also kept under "location"/"business_city". */
    public void requestBusinessCities() {
        // Posted without a progress dialog.
        JSONObject json = new JSONObject();
        try {
            json = body();
        } catch (JSONException e) {
        }
        httpClient.post("store/business/city", json.toString());
    }

    public void loadBusinessCities() {
        requestBusinessCities();
    }

    public void getBusinessCities() {
        requestBusinessCities();
    }

    public void load() {
        requestBusinessCities();
    }

    // ---- replies ------------------------------------------------------------------------------

    @Override
    public void handleResponse(String apiPath, String data) {
        super.handleResponse(apiPath, data);
        // Dismissed before parsing, so a reply that fails to parse still closes the dialog.
        dismissProgress();
        try {
            JSONObject jsonResponse = new JSONObject(data);
            LogUtil.log("===" + apiPath + "返回===" + jsonResponse.toString());
            ApiResult status = ApiResult.fromJson(jsonResponse.optJSONObject("status"));
            // A failed status leaves every field as it was and only reports the reply.
            if (status.getSucceed() == 1) {
                switch (apiPath) {
                    case "address/list":
                        // All three lists are cleared first so a shorter reply leaves no stale
                        // entries; clearing addresses also empties allAddresses.
                        addresses.clear();
                        addressList.clear();
                        outAddressList.clear();
                        JSONArray array = jsonResponse.optJSONArray("data");
                        // A missing data array leaves all three lists empty.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            ADDRESS address = ADDRESS.fromJson(array.getJSONObject(i));
                            addresses.add(address);
                            // An address sent with local 1 goes into both addresses and
                            // addressList; with any other value it goes into addresses and
                            // outAddressList.
                            if (address.getLocal() == 1) {
                                addressList.add(address);
                            } else {
                                outAddressList.add(address);
                            }
                        }
                        break;
                    case "address/info":
                        addressInfo = ADDRESS.fromJson(jsonResponse.optJSONObject("data"));
                        break;
                    case "address/add":
                        JSONObject added = jsonResponse.optJSONObject("data");
                        // No data object gives null; a data object without address_id gives the
                        // empty string that optString returns.
                        addressId = added == null ? null : added.optString("address_id");
                        break;
                    case "store/business/city":
                        businessCities.clear();
                        JSONArray cities = jsonResponse.optJSONArray("data");
                        for (int i = 0; cities != null && i < cities.length(); i++) {
                            // If an element is not a JSON object, getJSONObject throws, the list
                            // stays partly filled, nothing is saved and notifyResponse is skipped.
                            businessCities.add(BUSINESS_CITY.fromJson(cities.getJSONObject(i)));
                        }
                        // Stored under the "location" preferences with the key "business_city".
                        SharedPrefsUtils.putObject(context, "location", "business_city", businessCities);
                        break;
                    // update, delete and setDefault change no field; the screens learn of them
                    // only through notifyResponse.
                    default:
                        break;
                }
            }
            // Also runs when the status failed, so the screens can show the server's status.
            notifyResponse(apiPath, data, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after every reply, whether it parsed or not.
        finishRequest(data);
    }
}
