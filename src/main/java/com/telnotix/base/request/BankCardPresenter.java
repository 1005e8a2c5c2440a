package com.telnotix.base.request;

import android.content.Context;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.PageRequest;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.RECHARGE_DETAIL;
import com.telnotix.base.model.RECHARGE_INFO;
import com.telnotix.base.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet's requests: the user's withdrawal accounts (bound bank cards and WeChat wallet,
 * "user/info/bankcard"), the banks a card can be bound at ("withdraw/banks"), binding and
 * deleting a card, binding a WeChat wallet, the bound sign-in platforms ("user/connect/binded/
 * status") with binding and unbinding one, deposits ("user/account/deposit"), withdrawals, and
 * the deposit/withdrawal records with one record's detail.
 *
 * bankcards, userBankcards and userBankCards are one list: the bound accounts. bankList holds
 * what the last reply listed to choose from: the banks of "withdraw/banks", or the kinds of
 * withdrawal account ("bank", "wechat") that come with "user/info/bankcard". connectList and
 * platformList are one list: the sign-in platforms with their bound state.
 */
public class BankCardPresenter extends BaseRequest {

    public ArrayList<TelnoTix_USER_INFO_BANKCARD> bankcards = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
    public ArrayList<TelnoTix_USER_INFO_BANKCARD> userBankcards = bankcards;
    public ArrayList<TelnoTix_USER_INFO_BANKCARD> userBankCards = bankcards;
    public ArrayList<TelnoTix_USER_INFO_BANKCARD> bankList = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
    public ArrayList<TelnoTix_USER_INFO_BANKCARD> connectList = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
    public ArrayList<TelnoTix_USER_INFO_BANKCARD> platformList = connectList;

    /** The server's message on the last withdrawal application. */
    public String responseMessage;

    /** The deposit record made by the last deposit and the payment it is to be paid with. */
    public String accountId;
    public String paymentId;

    /** Deposit and withdrawal records, 10 a page; a refresh refills the list. */
    public ArrayList<RECHARGE_INFO> records = new ArrayList<RECHARGE_INFO>();
    public Paginated paginated = new Paginated();
    public RECHARGE_DETAIL recordDetail;
    private static final int PAGE_SIZE = 10;
    private int recordPage = 1;

    public BankCardPresenter(Context context) {
        super(context);
        httpClient.register(this);
    }

    private JSONObject body() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", deviceInfo.toJson());
        } catch (JSONException e) {
        }
        return json;
    }

    // ---- withdrawal accounts ------------------------------------------------------------------

    /** The bound cards and wallets, with the kinds of account that can be bound. */
    public void loadData() {
        progressDialog.show();
        httpClient.post("user/info/bankcard", body().toString());
    }

    public void getBankcards() {
        httpClient.post("user/info/bankcard", body().toString());
    }

    public void loadBankcards() {
        loadData();
    }

    public void getUserBankCards() {
        loadData();
    }

    /** The banks a card can be bound at. */
    public void getBankList() {
        progressDialog.show();
        httpClient.post("withdraw/banks", body().toString());
    }

    /** Binds a card (or saves the bound one of the same bank again) with the SMS code. */
    public void bindBankCard(String smsCode, String cardholder, String bankEnShort, String bankCard, String branchName) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("smscode", smsCode);
            json.put("cardholder", cardholder);
            json.put("bank_en_short", bankEnShort);
            json.put("bank_card", bankCard);
            json.put("bank_branch_name", branchName);
        } catch (JSONException e) {
        }
        httpClient.post("withdraw/bankcard/bind", json.toString());
    }

    public void deleteBankCard(String bankId, String smsCode) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("id", bankId);
            json.put("smscode", smsCode);
        } catch (JSONException e) {
        }
        httpClient.post("withdraw/bankcard/delete", json.toString());
    }

    /** Binds the WeChat wallet of the platform connectCode to the holder realName. */
    public void bindWechatWallet(String smsCode, String realName, String connectCode) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("smscode", smsCode);
            json.put("real_name", realName);
            json.put("connect_code", connectCode);
        } catch (JSONException e) {
        }
        httpClient.post("withdraw/wechat/wallet/bind", json.toString());
    }

    // ---- sign-in platforms ---------------------------------------------------------------------

    public void requestBindedStatus() {
        httpClient.post("user/connect/binded/status", body().toString());
    }

    public void bindConnect(String openId, String connectCode, String unionId) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("open_id", openId);
            json.put("connect_code", connectCode);
            json.put("union_id", unionId);
        } catch (JSONException e) {
        }
        httpClient.post("connect/user/bind", json.toString());
    }

    public void unbindConnect(String connectCode, String smsCode) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("connect_code", connectCode);
            json.put("smscode", smsCode);
        } catch (JSONException e) {
        }
        httpClient.post("connect/unbind", json.toString());
    }

    // ---- deposits and withdrawals ---------------------------------------------------------------

    /**
     * Applies for a deposit of amount to be paid with payId; accountId names an unpaid deposit to
     * pay again (empty for a new one). The reply gives the record's id and payment in accountId
     * and paymentId.
     */
    public void deposit(String amount, String note, String payId, String accountId) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("amount", amount);
            json.put("note", note);
            json.put("payment_id", payId);
            json.put("account_id", accountId);
        } catch (JSONException e) {
        }
        httpClient.post("user/account/deposit", json.toString());
    }

    /** Withdraws amount to the bound account of kind bankType ("bank" or "wechat"). */
    public void withdraw(String amount, String note, String bankType) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("amount", amount);
            json.put("note", note);
            json.put("bank_type", bankType);
        } catch (JSONException e) {
        }
        httpClient.post("user/account/withdraw", json.toString());
    }

    /** A withdrawal application without a chosen account; the reply's message is kept. */
    public void requestWithdraw(String amount, String note) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("amount", amount);
            json.put("note", note);
        } catch (JSONException e) {
        }
        httpClient.post("user/account/raply", json.toString());
    }

    /** Page 1 of the records again; progress shows the progress dialog. */
    public void loadRecords(boolean progress) {
        if (progress) {
            progressDialog.show();
        }
        requestRecords(1);
    }

    public void loadMoreRecords() {
        requestRecords(records.size() / PAGE_SIZE + 1);
    }

    private void requestRecords(int page) {
        recordPage = Math.min(recordPage, page);
        PageRequest pageReq = new PageRequest();
        pageReq.setPage(page);
        pageReq.setPageSize(PAGE_SIZE);
        JSONObject json = body();
        try {
            json.put("pagination", pageReq.toJson());
        } catch (JSONException e) {
        }
        httpClient.post("user/account/record", json.toString());
    }

    public void loadRecordDetail(String accountId) {
        progressDialog.show();
        JSONObject json = body();
        try {
            json.put("account_id", accountId);
        } catch (JSONException e) {
        }
        httpClient.post("user/account/record/detail", json.toString());
    }

    // ---- replies --------------------------------------------------------------------------------

    @Override
    public void handleResponse(String path, String content) {
        super.handleResponse(path, content);
        dismissProgress();
        // Any records reply, failed or not, ends the refresh that recordPage 1 marks.
        boolean firstPage = recordPage == 1;
        if ("user/account/record".equals(path)) {
            recordPage = Integer.MAX_VALUE;
        }
        try {
            JSONObject json = new JSONObject(content);
            LogUtil.log("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                JSONObject data = json.optJSONObject("data");
                switch (path) {
                    case "user/info/bankcard":
                        readCards(bankcards, data == null ? null : data.optJSONArray("bankcards"));
                        readCards(bankList, data == null ? null : data.optJSONArray("withdraw_types"));
                        break;
                    case "withdraw/banks":
                        readCards(bankList, json.optJSONArray("data"));
                        break;
                    case "user/connect/binded/status":
                        readCards(connectList, json.optJSONArray("data"));
                        break;
                    case "user/account/deposit":
                        if (data != null) {
                            accountId = data.optString("account_id");
                            paymentId = data.optString("payment_id");
                        }
                        break;
                    case "user/account/raply":
                    case "user/account/withdraw":
                        responseMessage = data == null ? "" : data.optString("message");
                        break;
                    case "user/account/record":
                        if (firstPage) {
                            records.clear();
                        }
                        JSONArray list = json.optJSONArray("data");
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                records.add(RECHARGE_INFO.fromJson(list.getJSONObject(i)));
                            }
                        }
                        Paginated p = Paginated.fromJson(json.optJSONObject("paginated"));
                        if (p != null) {
                            paginated = p;
                        }
                        break;
                    case "user/account/record/detail":
                        recordDetail = RECHARGE_DETAIL.fromJson(data);
                        break;
                    default:
                        break;
                }
            }
            notifyResponse(path, content, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishRequest(content);
    }

    private static void readCards(ArrayList<TelnoTix_USER_INFO_BANKCARD> into, JSONArray array) throws JSONException {
        into.clear();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                into.add(TelnoTix_USER_INFO_BANKCARD.fromJson(array.getJSONObject(i)));
            }
        }
    }
}
