package com.telnotix.module.shopkeeper.component.api;

import android.content.Context;

/**
 * Asks for SMS codes (admin/shop/captcha/sms) for the shopkeeper's screens; the reply reaches
 * the listeners added with addListener.
 */
public class SmsCaptchaComponent extends UserController {

    public SmsCaptchaComponent(Context context) {
        super(context);
    }
}
