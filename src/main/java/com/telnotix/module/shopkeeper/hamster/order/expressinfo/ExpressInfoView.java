/*
 * Callback the presenter uses to hand the parsed package list to the screen for display.
 */
package com.telnotix.module.shopkeeper.hamster.order.expressinfo;

import com.telnotix.module.shopkeeper.hamster.base.BaseView;
import com.telnotix.module.shopkeeper.hamster.model.ExpressPackage;

import java.util.ArrayList;

public interface ExpressInfoView extends BaseView {
    void showExpressPackages(ArrayList<ExpressPackage> packages);
}
