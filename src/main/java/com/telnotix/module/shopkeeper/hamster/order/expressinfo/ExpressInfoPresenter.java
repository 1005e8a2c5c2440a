/*
 * Links the activity to the model. loadExpress checks the id and starts the request, and
 * onResponse hands the model's package list to the view after a successful express reply.
 */
package com.telnotix.module.shopkeeper.hamster.order.expressinfo;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.module.shopkeeper.hamster.base.BasePresenterImpl;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ExpressPackage;

import java.util.ArrayList;

public class ExpressInfoPresenter extends BasePresenterImpl<ExpressInfoView> implements
        ExpressInfoContract {

    /**
     * Assigned only in initModel, which also registers this presenter as the model's callback.
     */
    private ExpressInfoModel model;

    public ExpressInfoPresenter(Context mContext, ExpressInfoView view) {
        super(mContext, view);
    }





    @Override
    public void loadExpress(String id) {
        // A null or empty id shows a message instead of sending a request.
        if(TextUtils.isEmpty(id)){
            view.showMessage("没有该订单的物流信息");
            return;
        }
        model.requestExpress(id);
    }

    public void showExpressPackages(ArrayList<ExpressPackage> packages) {
        view.showExpressPackages(packages);
    }


    @Override
    public void cancelRequest() {
        model.cancel();
    }

    @Override
    public void initModel(Context context) {
        model = new ExpressInfoModelImpl(context);
        model.setCallback(this);
    }

    @Override
    public void onResponse(String path, String json, ApiResponse res, ApiRequest info) {
        // Other paths and failed replies are ignored.
        if (path.equals("admin/order/express") && res.getSucceed() == 1) {
            showExpressPackages(model.getPackages());
        }
    }


}
