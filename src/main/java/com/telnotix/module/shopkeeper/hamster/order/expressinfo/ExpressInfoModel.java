/*
 * Model contract for the shipping screen: request an order's packages by id, then read back the
 * parsed list.
 */
package com.telnotix.module.shopkeeper.hamster.order.expressinfo;

import com.telnotix.module.shopkeeper.hamster.callback.ApiCallback;
import com.telnotix.module.shopkeeper.hamster.model.ExpressPackage;

import java.util.ArrayList;

public interface ExpressInfoModel extends ApiCallback {

	public void requestExpress(String orderId);

	ArrayList<ExpressPackage> getPackages();
}
