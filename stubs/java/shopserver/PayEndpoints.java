// Part of the stand-in for the shop's web API server, area: paying orders and quick-pay bills.
package shopserver;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Paying an unpaid order of the shopper: order/pay for mall orders ("orders"), quickpay/order/pay
 * for quick-pay bills ("quickpay_orders"). pay_balance is the shop's own: it checks the pay
 * password kept in "shopper_wallets" and the balance (the account's user_money), takes the amount
 * off and marks the order paid (pay_status 1). Every other payment is an outside service
 * (billing): the reply carries the parameters the app hands to that service, and nothing here
 * marks the order paid.
 */
class PayEndpoints {

    static void register(ShopServer server) {
        server.handle("order/pay", req -> pay(req, "orders"));
        server.handle("quickpay/order/pay", req -> pay(req, "quickpay_orders"));
    }

    static JSONObject pay(Request req, String list) throws Exception {
        JSONObject account = req.account();
        if (account == null) {
            return req.fail(100, "请先登录");
        }
        JSONObject order = req.store.find(list, "order_id", req.str("order_id"));
        if (order == null || !account.optString("id").equals(order.optString("account_id"))) {
            return req.fail(404, "订单不存在");
        }
        if (order.optInt("pay_status") == 1 || order.optInt("order_status") == 2) {
            return req.fail(10040, "该订单无需支付");
        }
        String code = req.str("pay_code").isEmpty() ? order.optString("pay_code") : req.str("pay_code");
        JSONObject payment = req.store.find("payments", "pay_code", code);
        if (payment == null || "1".equals(payment.optString("is_cod"))) {
            return req.fail(10034, "请选择支付方式");
        }
        double amount = order.optDouble("order_amount", 0);
        JSONObject data = new JSONObject().put("order_id", order.optString("order_id")).put("pay_code", code)
                .put("order_amount", String.format(Locale.ROOT, "%.2f", amount));
        if ("pay_balance".equals(code)) {
            JSONObject wallet = req.store.find("shopper_wallets", "user_id", account.optString("id"));
            String password = wallet == null ? "" : wallet.optString("pay_password");
            if (password.isEmpty()) {
                return req.fail(10041, "请先设置支付密码");
            }
            if (!password.equals(req.str("pay_password"))) {
                return req.fail(10042, "支付密码错误");
            }
            double money = account.optDouble("user_money", 0);
            if (money + 1e-9 < amount) {
                return req.fail(10043, "余额不足");
            }
            String left = String.format(Locale.ROOT, "%.2f", money - amount);
            account.put("user_money", left);
            order.put("pay_status", 1).put("pay_time", ExpressEndpoints.now()).put("pay_id", payment.optString("pay_id"))
                    .put("pay_code", code).put("pay_name", payment.optString("pay_name"));
            SkScreensEndpoints.issuePickupCode(order);
            ShopServer.log("order " + order.optString("order_sn") + " paid from the balance, " + left + " left");
            return req.ok(data.put("user_money", left));
        }
        // An outside service: its parameters, made here; the service (a stand-in) answers unpaid.
        String nonce = req.store.newToken();
        if (code.startsWith("pay_wxpay")) {
            data.put("wxpay", new JSONObject().put("result_code", "SUCCESS").put("appid", "stand-in-app")
                    .put("partnerid", "stand-in").put("prepayid", "prepay" + order.optString("order_sn"))
                    .put("package", "Sign=WXPay").put("noncestr", nonce)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", nonce));
        } else if ("pay_alipay".equals(code)) {
            data.put("alipay", new JSONObject().put("order_info", "out_trade_no=\"" + order.optString("order_sn")
                    + "\"&total_fee=\"" + String.format(Locale.ROOT, "%.2f", amount) + "\"&nonce=\"" + nonce + "\""));
        }
        return req.ok(data);
    }
}
