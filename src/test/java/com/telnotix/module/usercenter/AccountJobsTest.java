package com.telnotix.module.usercenter;

import static com.telnotix.module.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltarix.android.youcheng.R;
import com.telnotix.base.request.ShopDataRequest;
import com.telnotix.module.enter.DeviceSystemClock;
import com.telnotix.module.home.HomeMainActivity;
import com.telnotix.module.sign.BindMobileRegisterActivity;
import com.telnotix.module.invitation.InvitationRecordActivity;
import com.telnotix.module.invitation.InvitationRewardActivity;
import com.telnotix.module.invitation.ShareQRCodeActivity;
import com.telnotix.module.invitation.TelnoTixCollectActivity;
import com.telnotix.module.invitation.TelnoTixMyTeamActivity;
import com.telnotix.module.withdraw.TelnoTixBindingBankActivity;
import com.telnotix.module.withdraw.TelnoTixWithdrawalActivity;
import com.telnotix.utils.SharedPrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** The signed-in shopper's own jobs (issue 12) through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start().useForApp();
        signIn(server);
        freshClicks();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    private JSONObject shopper() {
        return server.store.find("accounts", "id", "u1");
    }

    /** Home, the 我的 tab: the header counts the shopper's orders by state (5003 unpaid, 5001 to ship, 5004 to comment). */
    @Test
    @Config(shadows = DeviceSystemClock.class) // home's banner thread sleeps as on a device
    public void mineTabCountsTheShoppersOrders() throws Exception {
        ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        HomeMainActivity home = controller.get();
        try {
            home.findViewById(R.id.tab_five).performClick();
            waitFor(() -> home.findViewById(R.id.mine_order_waitpay_num) != null
                    && home.findViewById(R.id.mine_order_waitpay_num).getVisibility() == View.VISIBLE);
            assertEquals("1", text(home, R.id.mine_order_waitpay_num));
            assertEquals("1", text(home, R.id.mine_order_waitship_num));
            assertEquals("1", text(home, R.id.mine_order_finished_num));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Home, 我的, the signed-in shopper's avatar: the photo picker, whose album entry opens the gallery. */
    @Test
    @Config(shadows = DeviceSystemClock.class)
    public void mineTabAvatarOpensThePhotoPicker() throws Exception {
        ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        HomeMainActivity home = controller.get();
        try {
            home.findViewById(R.id.tab_five).performClick();
            waitFor(() -> home.findViewById(R.id.mine_user_image) != null);
            home.findViewById(R.id.mine_user_image).performClick();
            View album = ShadowDialog.getLatestDialog().findViewById(R.id.widgets_photo_album);
            assertTrue("no photo picker", album != null);
            album.performClick();
            Intent pick = shadowOf(home).getNextStartedActivity();
            while (pick.getComponent() == null && !Intent.ACTION_PICK.equals(pick.getAction())) { // the home's own permission request
                pick = shadowOf(home).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_PICK, pick.getAction());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Home, 我的, the avatar row (MineFragment's Intent): the profile, where the name is changed. */
    @Test
    public void profileShowsTheShopperAndChangesTheName() throws Exception {
        CustomerCenterActivity profile = open(intent(CustomerCenterActivity.class));
        waitForText(profile, "shopper");
        profile.findViewById(R.id.ll_username).performClick();

        Activity rename = open(nextStarted(profile));
        type(rename, R.id.change_username_input, "shopper2");
        rename.findViewById(R.id.change_username_save).performClick();
        waitFor(rename::isFinishing);
        assertEquals("shopper2", shopper().optString("name"));
    }

    /**
     * 我的, 钱包 (MineFragment's Intent): the balance, then 银行卡, an unbound bank row, where a card
     * is bound with the SMS code sent to the shopper's phone.
     */
    @Test
    public void walletShowsTheBalanceAndBindsABankCard() throws Exception {
        MyPurseActivity purse = open(intent(MyPurseActivity.class));
        waitForText(purse, "¥100.00");
        purse.findViewById(R.id.purse_bankcard_item).performClick();

        Activity cards = open(nextStarted(purse));
        ListView list = (ListView) cards.findViewById(R.id.bank_list);
        waitForText(cards, "银行卡"); // the rows' titles
        waitForText(cards, "微信钱包");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent bindIntent = nextStarted(cards);
        assertEquals("false", bindIntent.getStringExtra("bank_type"));

        TelnoTixBindingBankActivity bind = open(bindIntent);
        type(bind, R.id.bank_peopl_name_et, "张三");
        bind.findViewById(R.id.bank_lin).performClick();
        shadowOf(bind).receiveResult(nextStarted(bind), Activity.RESULT_OK,
                new Intent().putExtra("bank_name", "中国工商银行").putExtra("bank_en_short", "ICBC"));
        type(bind, R.id.bank_ba_name_et, "黄浦支行");
        type(bind, R.id.bank_number_et, "6222000012345678");
        bind.findViewById(R.id.bank_paytime_phone).performClick();
        waitFor(() -> server.store.smsCodes.get("13800000001") != null);
        type(bind, R.id.bank_code_et, server.store.smsCodes.get("13800000001"));
        bind.findViewById(R.id.setting_exitLogin).performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("6222000012345678", shopper().getJSONObject("bankcard").optString("bank_card"));
    }

    /**
     * 我的, 钱包, 余额, 提现 (AccountActivity's Intent), with the shop's config loaded as at the
     * start: the fee the screen shows for the amount is the fee the shop takes.
     */
    @Test
    public void withdrawalFeeShownIsTheFeeTaken() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ShopDataRequest(host).requestShopConfig();
        waitFor(() -> SharedPrefsUtils.getObject(host, "config", "shop_config") != null);
        shopper().put("bankcard", new JSONObject().put("bank_name", "中国工商银行").put("bank_card", "6222000012345678"));

        TelnoTixWithdrawalActivity withdraw = open(intent(TelnoTixWithdrawalActivity.class));
        type(withdraw, R.id.withdrawal_input_money, "."); // the start of ".5", no amount yet
        assertEquals("￥0.00", text(withdraw, R.id.withdrawal_fee_et));
        type(withdraw, R.id.withdrawal_input_money, "25");
        assertEquals("￥0.25", text(withdraw, R.id.withdrawal_fee_et));
        withdraw.findViewById(R.id.withdrawal_ok).performClick();
        waitFor(withdraw::isFinishing);
        JSONArray records = server.store.list("account_records");
        assertEquals(0.25, records.getJSONObject(records.length() - 1).getDouble("pay_fee"), 0.001);
    }

    /** 提现 with no account bound yet: the accounts to choose from open, and list none. */
    @Test
    public void withdrawalWithNoAccountBoundOpensAnEmptyChoice() throws Exception {
        TelnoTixWithdrawalActivity withdraw = open(intent(TelnoTixWithdrawalActivity.class));
        withdraw.findViewById(R.id.bank_lin).performClick();
        Activity choose = open(nextStarted(withdraw));
        ListView accounts = (ListView) choose.findViewById(R.id.binding_bank_list);
        waitFor(() -> accounts.getAdapter() != null);
        assertEquals(0, accounts.getAdapter().getCount());
    }

    /**
     * 我的, 分享 (ShareQRCodeActivity): a friend signs up with the code shown there (the sign-up
     * screen as the SMS code screen opens it); 我的团队 then lists the shoppers this one invited,
     * the friend too, and 邀请记录 lists the friend among the invitees.
     */
    @Test
    public void teamListsTheInvitedShoppers() throws Exception {
        Activity share = open(intent(ShareQRCodeActivity.class));
        waitFor(() -> !text(share, R.id.share_invite_code).isEmpty());
        Activity register = open(intent(BindMobileRegisterActivity.class).putExtra("userName", "13911113333")
                .putExtra("code", server.store.makeSmsCode("13911113333")).putExtra("is_invited", "0"));
        type(register, R.id.et_username, "friend3");
        type(register, R.id.setpassword_password, "abc123");
        type(register, R.id.et_invitation_code, text(share, R.id.share_invite_code));
        register.findViewById(R.id.setpassword_next).performClick();
        waitFor(() -> server.store.find("accounts", "name", "friend3") != null);

        signIn(server); // the inviter again
        TelnoTixMyTeamActivity team = open(intent(TelnoTixMyTeamActivity.class));
        waitForText(team, "friend1");
        waitForText(team, "friend2");
        waitForText(team, "friend3");
        waitForText(open(intent(InvitationRecordActivity.class)), "friend3");
    }

    /** 我的, 邀请奖励: the rewards list opens, and the spinner shown while they load is gone. */
    @Test
    @Config(shadows = DeviceSystemClock.class)
    public void inviteRewardsOpenFromTheMineTab() throws Exception {
        ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        HomeMainActivity home = controller.get();
        try {
            home.findViewById(R.id.tab_five).performClick();
            waitFor(() -> home.findViewById(R.id.mine_extension_redpaper_ll) != null);
            idle(1000); // the tab's own requests come back
            tap(home.findViewById(R.id.mine_extension_redpaper_ll));
            Intent rewards = nextStarted(home);
            while (rewards.getComponent() == null) { // the home's own permission request
                rewards = nextStarted(home);
            }
            assertEquals(InvitationRewardActivity.class.getName(), rewards.getComponent().getClassName());
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                assertTrue(!d.isShowing());
            }
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** 我的, 收藏 (MineFragment's Intent): the favourite goods, removed from the list. */
    @Test
    public void favouriteGoodsAreListedAndRemoved() throws Exception {
        TelnoTixCollectActivity collect = open(intent(TelnoTixCollectActivity.class));
        inRow(waitForText(collect, "红富士苹果"), R.id.collect_goods_delete).performClick();
        waitFor(() -> collect.findViewById(R.id.null_pager).getVisibility() == android.view.View.VISIBLE);
        assertTrue(shopper().getJSONArray("collects").length() == 0);
    }

    /** The withdrawal form (the host opens it with no extras): the amount goes to the bound card. */
    @Test
    public void withdrawalTakesTheAmountOffTheBalance() throws Exception {
        shopper().put("bankcard", new JSONObject().put("bank_name", "中国工商银行").put("bank_card", "6222000012345678"));
        WithdrawalActivity withdraw = open(intent(WithdrawalActivity.class));
        waitForText(withdraw, "¥100.00");
        type(withdraw, R.id.input_money, "20");
        withdraw.findViewById(R.id.withdrawal_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.version_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.version_yes).performClick();
        assertTrue(withdraw.isFinishing());
        assertEquals("80.00", shopper().optString("user_money"));
    }
}
