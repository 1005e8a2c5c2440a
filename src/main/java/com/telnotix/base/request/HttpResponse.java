package com.telnotix.base.request;

import com.telnotix.base.model.STATUS;

/**
 * Told by the shop page's requests (MerchantConfigModel, MerchantGoodsModel, ShopCartModel) once a
 * reply has been parsed: the endpoint, the raw reply and its parsed status.
 */
public interface HttpResponse {

    void onResponse(String urlPath, String secondPath, STATUS error);
}
