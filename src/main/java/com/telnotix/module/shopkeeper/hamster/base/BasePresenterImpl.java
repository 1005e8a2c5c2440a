package com.telnotix.module.shopkeeper.hamster.base;

import android.content.Context;

import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;

/**
 * Holds the presenter's context and view and makes its model on construction. Replies from the
 * model arrive in onResponse and are passed to onApiResponse.
 */
public abstract class BasePresenterImpl<V extends BaseView> implements BasePresenter, ResponseListener {

    protected Context context;
    protected V view;

    public BasePresenterImpl(Context context, V view) {
        this.context = context;
        this.view = view;
        initModel(context);
    }

    /** Makes a fresh model, so everything is loaded again from the start. */
    @Override
    public void reload() {
        initModel(context);
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        onApiResponse(method, body, status, apiRequest);
    }

    /** Where a presenter reads its model's replies; one that reads none keeps this. */
    public void onApiResponse(String action, String body, ApiResponse response, ApiRequest request) {
    }
}
