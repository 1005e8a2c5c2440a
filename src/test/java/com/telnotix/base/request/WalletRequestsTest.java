/*
 * Runs the shopper's wallet requests end to end against a ShopServer started for each test. setUp
 * signs the seeded shopper in on the server's store and saves that token in the app's preferences,
 * so each presenter's request goes out as that shopper. Every presenter reports to one shared
 * listener, and each test reads a reply with await on the request's path before it starts the next
 * step. Checks then look both at what the presenter kept, such as lists and ids, and at the
 * server's own records, such as the balance and the stored pay password.
 */
package com.telnotix.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The shopper's wallet, bank card, pay password and team requests against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletRequestsTest {

    /**
     * The number every SMS code in these tests is sent to; smsCode reads the code back from the
     * server's smsCodes under this key.
     */
    private static final String MOBILE = "13800000001";

    private ShopServer server;
    private Activity activity;
    /**
     * One listener serves all presenters and smsCode, so replies of different paths share it; each
     * presenter is registered with addResponseListener before its first request.
     */
    private final Replies listener = new Replies();

    @Before
    public void setUp() throws Exception {
        // useForApp points the app's requests at this server; tearDown clears the shop.api.base
        // property after stopping it.
        server = ShopServer.start().useForApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The token is signed in on the server and also stored under the userInfo preferences key
        // shop_token, so the server and the app hold the same session.
        String token = server.store.newToken();
        server.store.signIn(token, "user", "shopper", "shop123");
        SharedPrefsUtils.putString(activity, "userInfo", "shop_token", token);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private ApiResult await(String path) throws InterruptedException {
        return listener.await(path);
    }

    /**
     * Sends a code for the given action to MOBILE, waits for the captcha reply to succeed, and
     * takes the code straight from the server's store, so a test can enter the right code or a
     * wrong one made from it.
     */
    private String smsCode(String action) throws InterruptedException {
        SmsCodePresenter sms = new SmsCodePresenter(activity);
        sms.addResponseListener(listener);
        sms.sendSmsCode(action, MOBILE);
        assertEquals(1, await("shop/captcha/sms").getSucceed());
        return server.store.smsCodes.get(MOBILE);
    }

    /**
     * The signed-in shopper's account record on the server, where the balance user_money and any
     * bound bankcard are read.
     */
    private JSONObject shopper() {
        return server.store.find("accounts", "id", "u1");
    }

    /**
     * Reduces cards to their bank_type so that whole lists compare as one string, such as [bank,
     * wechat].
     */
    private static List<String> types(List<TelnoTix_USER_INFO_BANKCARD> cards) {
        List<String> out = new ArrayList<>();
        for (TelnoTix_USER_INFO_BANKCARD c : cards) {
            out.add(c.getBank_type());
        }
        return out;
    }

    @Test
    public void bindsACardWithdrawsToItAndDeletesIt() throws Exception {
        BankCardPresenter bank = new BankCardPresenter(activity);
        bank.addResponseListener(listener);
        // The bank list is loaded first, so the bind below uses a bank_en_short that the server
        // itself offered.
        bank.getBankList();
        assertEquals(1, await("withdraw/banks").getSucceed());
        String bankEnShort = bank.bankList.get(0).getBank_en_short();

        // smsCode runs, and its reply is awaited, before bindBankCard is called, since it is an
        // argument.
        bank.bindBankCard(smsCode("user_bind_bank"), "张三", bankEnShort, "6222000012345678", "黄浦支行");
        assertEquals(1, await("withdraw/bankcard/bind").getSucceed());

        bank.loadData();
        assertEquals(1, await("user/info/bankcard").getSucceed());
        assertEquals("[bank]", types(bank.userBankcards).toString());
        assertEquals("6222000012345678", bank.bankcards.get(0).getBank_card());
        // The kinds of account that can be bound come with the list.
        assertEquals("[bank, wechat]", types(bank.bankList).toString());

        // The seeded balance is 100.00, as the refusal test shows, so withdrawing 30 leaves 70.00,
        // stored as a two-decimal string.
        bank.withdraw("30", "", "bank");
        assertEquals(1, await("user/account/withdraw").getSucceed());
        assertEquals("70.00", shopper().optString("user_money"));
        // The newest record comes first: the withdrawal, typed raply and with is_paid still 0.
        bank.loadRecords(false);
        await("user/account/record");
        assertEquals("raply", bank.records.get(0).getType());
        assertEquals("0", bank.records.get(0).getIs_paid());

        // Deleting needs the card id that loadData fetched and a fresh code sent for the delete
        // action.
        bank.deleteBankCard(bank.bankcards.get(0).getId(), smsCode("user_delete_bankcard"));
        assertEquals(1, await("withdraw/bankcard/delete").getSucceed());
        bank.loadData();
        await("user/info/bankcard");
        assertEquals(0, bank.bankcards.size());
    }

    @Test
    public void refusesAWrongCodeAndAWithdrawalBeyondTheBalance() throws Exception {
        BankCardPresenter bank = new BankCardPresenter(activity);
        bank.addResponseListener(listener);
        String code = smsCode("user_bind_bank");
        // Appending a digit makes a code that cannot match the sent one; the refused bind leaves
        // no bankcard on the account.
        bank.bindBankCard(code + "1", "张三", "ICBC", "6222000012345678", "黄浦支行");
        assertEquals(0, await("withdraw/bankcard/bind").getSucceed());
        assertNull(shopper().optJSONObject("bankcard"));

        // With no account to withdraw to, nothing leaves the balance.
        bank.withdraw("20", "", "bank");
        assertEquals(0, await("user/account/withdraw").getSucceed());

        // The same code is still accepted, so a failed attempt does not use it up.
        bank.bindBankCard(code, "张三", "ICBC", "6222000012345678", "黄浦支行");
        assertEquals(1, await("withdraw/bankcard/bind").getSucceed());
        // This is one cent over the 100.00 balance: it is refused with its error text, and the
        // balance is unchanged.
        bank.withdraw("100.01", "", "bank");
        ApiResult refused = await("user/account/withdraw");
        assertEquals(0, refused.getSucceed());
        assertEquals("可提现金额不足", refused.getErrorDesc());
        assertEquals("100.00", shopper().optString("user_money"));
        bank.loadRecords(false);
        await("user/account/record");
        // The newest record is still a deposit, so neither refused withdrawal left a record.
        assertEquals("deposit", bank.records.get(0).getType());
    }

    @Test
    public void aDepositWaitsUnpaidForItsOutsidePayment() throws Exception {
        BankCardPresenter bank = new BankCardPresenter(activity);
        bank.addResponseListener(listener);
        // The balance can't pay for itself.
        bank.deposit("50", "", "1", "");
        assertEquals(0, await("user/account/deposit").getSucceed());
        // With payment id 3 the deposit is accepted. The presenter keeps paymentId and accountId,
        // accountId finds the server's new record with is_paid 0, and the balance stays at 100.00.
        bank.deposit("50", "", "3", "");
        assertEquals(1, await("user/account/deposit").getSucceed());
        assertEquals("3", bank.paymentId);
        JSONObject record = server.store.find("account_records", "account_id", bank.accountId);
        assertEquals("0", record.optString("is_paid"));
        assertEquals("100.00", shopper().optString("user_money"));
    }

    @Test
    public void setsThePayPasswordOnlyWithTheSentCode() throws Exception {
        SmsCodePresenter sms = new SmsCodePresenter(activity);
        sms.addResponseListener(listener);
        String code = smsCode("user_modify_paypassword");
        // checkSmsCode only checks: the right code still works for modifyPayPassword after a wrong
        // try and after a successful check.
        sms.checkSmsCode("user_modify_paypassword", code + "1");
        assertEquals(0, await("shop/captcha/sms/checkcode").getSucceed());
        sms.checkSmsCode("user_modify_paypassword", code);
        assertEquals(1, await("shop/captcha/sms/checkcode").getSucceed());
        sms.modifyPayPassword("654321", code);
        assertEquals(1, await("user/paypassword/modify").getSucceed());
        // The server's wallet for user u1 now holds the new pay password.
        assertEquals("654321", server.store.find("shopper_wallets", "user_id", "u1").optString("pay_password"));
        // The code is used up.
        sms.modifyPayPassword("111111", code);
        assertEquals(0, await("user/paypassword/modify").getSucceed());
    }

    @Test
    public void teamPagingEndsAndTheInvitationIsRead() throws Exception {
        TeamModel team = new TeamModel(activity);
        team.addResponseListener(listener);
        team.getTeamList(false);
        assertEquals(1, await("affiliate/user/invitee").getSucceed());
        // The whole team on one page: paging ends (the names are read on the team screen).
        assertTrue(!team.hasMore(team.paginated));

        team.getInviteInfo();
        assertEquals(1, await("affiliate/user/invite").getSucceed());
        // The invite code comes back on the team model, and the invite URL carries it as its
        // invite_code query value.
        assertEquals("INVU1", team.inviteCode);
        assertTrue(team.inviteUrl.endsWith("invite_code=INVU1"));
    }
}
