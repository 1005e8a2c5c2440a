package com.telnotix.module.shopkeeper.hamster.order.expressinfo;

import com.telnotix.module.shopkeeper.hamster.base.BasePresenter;

/**
 * What the express info screen asks of its presenter: load an order's packages, or stop loading.
 */
public interface ExpressInfoContract extends BasePresenter {

    void loadExpress(String id);

    void cancelRequest();
}
