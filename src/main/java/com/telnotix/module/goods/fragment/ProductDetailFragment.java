/*
 * Shows product details in two tabs: tab one is a WebView with the HTML description from
 * GoodsDescRequest, and tab two lists properties taken from the GoodsDetailStore singleton. The
 * description is requested on every resume while pendingLoad is true, and again whenever the host
 * activity reports a new product id through its listener. onApiResult strips escape backslashes
 * from a non-empty description and loads it into the WebView, which clears pendingLoad; a
 * successful but empty description sets it again, so the next resume retries. Tab one is selected
 * when the view is created.
 */
package com.telnotix.module.goods.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.GoodsDescRequest;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.adapter.GoodsDetailStore;
import com.telnotix.module.goods.adapter.PropertyAdapter;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

public class ProductDetailFragment extends GoodsDetailBaseFragment implements ApiResultCallback {
    private WebView webView;
    private FrameLayout webContainer;
    private FrameLayout propertyContainer;
    private ListView propertyList;
    private ErrorView noFeaturesView;
    private RelativeLayout tabOneItem;
    private RelativeLayout tabTwoItem;
    private TextView tabOneText;
    private TextView tabTwoText;
    private PropertyAdapter propertyAdapter;
    GoodsDescRequest descRequest;
    private String goodsId;
    private String productId;

    boolean productIdChanged = false;
    /**
     * Starts true so the first onResume loads the description; only a non-empty successful result
     * clears it.
     */
    boolean pendingLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_layout, null);
        initViews(view);
        // The ids come from the host's intent. After this, only the product id can change, through
        // the listener below, while goodsId stays fixed.
        goodsId = getActivity().getIntent().getStringExtra("goods_id");
        productId = getActivity().getIntent().getStringExtra("product_id");
        activity.setListener(new GoodsDetailActivity.ResultListener() {
            @Override
            public void onResult(String res) {
                productIdChanged = true;
                productId = res;
                LogUtil.log("===productid=0="+productIdChanged+"="+productId);
                loadDesc();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("===productid=1="+productIdChanged+"="+productId);

        // Example: if the last result had an empty description, every resume sends the request
        // again.
        if(pendingLoad){
            loadDesc();
        }
        LogUtil.log("ProductDetailFragment onResume");
    }

    private void initViews(View view) {
        initWebView(view);
        initPropertyViews(view);
        initTabs(view);

    }

    private void loadDesc(){
        // Created once and reused, so its callback is set only once.
        if (descRequest == null){
            descRequest = new GoodsDescRequest(getActivity());
            descRequest.setCallback(this);
        }

        // Uses the latest productId, which is either the intent value or the one the listener
        // delivered.
        descRequest.request(goodsId,productId);
    }

    void initTabs(View view){
        tabOneItem = (RelativeLayout) view.findViewById(R.id.tabOne_item);
        tabTwoItem = (RelativeLayout) view.findViewById(R.id.tabTwo_item);
        tabOneText = (TextView) view.findViewById(R.id.tabone_text);
        tabTwoText = (TextView) view.findViewById(R.id.tabtwo_text);
        tabOneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("one");
            }
        });
        tabTwoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("two");
            }
        });
        selectTab("one");
    }

    public void initWebView(View view){
        webContainer = (FrameLayout) view.findViewById(R.id.webview_item);
        webView = (WebView) view.findViewById(R.id.my_web);

        // Setting a WebViewClient whose shouldOverrideUrlLoading returns false keeps link
        // navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Starts at 25 percent, combined with a wide viewport, overview mode and single-column
        // layout so the page opens zoomed out; zoom controls are enabled.
        webView.setInitialScale(25);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, so older devices skip it; the setting lets
        // http resources load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    public void initPropertyViews(View view){
        propertyContainer = (FrameLayout) view.findViewById(R.id.property_item);
        propertyList = (ListView) view.findViewById(R.id.property_list);
        noFeaturesView = (ErrorView) view.findViewById(R.id.no_features);

        // Starts in the empty state; selectTab("two") switches to the list only when the store has
        // properties.
        noFeaturesView.setVisibility(View.VISIBLE);
        propertyList.setVisibility(View.GONE);
    }
    private void selectTab(String tab){
        ColorStateList textNormalColor = getResources().getColorStateList(R.color.filter_text_color);
        // Any string other than "one" or "two" changes nothing.
        if ("one".equals(tab)){
            tabOneText.setTextColor(Color.RED);
            tabTwoText.setTextColor(textNormalColor);
            webContainer.setVisibility(View.VISIBLE);
            propertyContainer.setVisibility(View.GONE);
        }else if ("two".equals(tab)) {
            tabOneText.setTextColor(textNormalColor);
            tabTwoText.setTextColor(Color.RED);
            webContainer.setVisibility(View.GONE);
            propertyContainer.setVisibility(View.VISIBLE);

            // Checked on every selection of tab two, with a new adapter each time, so properties
            // stored after creation appear the next time the tab is chosen; a null item or an
            // empty property list shows the no-features view.
            if (GoodsDetailStore.getInstance().goodsItem != null && GoodsDetailStore.getInstance().goodsItem.getPropertyList().size() > 0){
                propertyList.setVisibility(View.VISIBLE);
                noFeaturesView.setVisibility(View.GONE);
                propertyAdapter = new PropertyAdapter(getActivity(), GoodsDetailStore.getInstance().goodsItem.getPropertyList());
                propertyList.setAdapter(propertyAdapter);
            }else {
                noFeaturesView.setVisibility(View.VISIBLE);
                propertyList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onApiResult(String url, String content, ApiResult result) {
        switch (url){
            case "goods/desc":
                if (result.getSucceed()==1){
                    // TextUtils.isEmpty treats both null and "" as empty.
                    if (!TextUtils.isEmpty(descRequest.desc)) {
                        // 去掉转义用的反斜杠
                        String syncapp = descRequest.desc.replace("=\\", "=").replace("png\\", "png");
                        LogUtil.log("===syncapp=="+syncapp);

                        // With a null base URL, relative links in the HTML have no base to resolve
                        // against.
                        webView.loadDataWithBaseURL(null,syncapp,"text/html","utf-8",null);
                        pendingLoad = false;
                    }else {
                        // A failed request leaves pendingLoad as it was.
                        pendingLoad = true;
                    }
                }
                break;
        }

    }
}
