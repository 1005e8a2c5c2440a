/*
 * Shows shipment tracking for one order. onCreate reads the order id, carrier code, tracking
 * number and carrier logo from the launching intent, and asks a NewsListLoader to fetch the
 * express detail. The result comes back through onApiResult, which fills the header, the carrier
 * text and a tracking-step list. The loader keeps the fetched detail in its expressDetail field,
 * and both onApiResult and the copy button read it from there. On success the screen shows either
 * the step list or an alternate panel, depending on whether any steps came back.
 */
package com.telnotix.module.orders;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.NewsListLoader;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyListView;
import com.telnotix.module.orders.adapter.OrderPushLogisticsAdapter;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

public class OrderPushLogisticsActivity extends BaseActivity implements View.OnClickListener,
        ApiResultCallback {

    /**
     * Bound by ButterKnife.bind in onCreate and null until then.
     */
    @BindView(R.id.order_push_topview) TelnoTixTopView order_push_topview;
    @BindView(R.id.lv_order_pus_status) MyListView lv_order_pus_status;
    @BindView(R.id.push_express_lin) LinearLayout push_express_lin;
    @BindView(R.id.lv_order_pus_status_lin) LinearLayout lv_order_pus_status_lin;
    @BindView(R.id.ll_bar) LinearLayout linear_bar;

    @BindView(R.id.top_view_store_name) TextView top_view_store_name;
    @BindView(R.id.top_view_imge_back) ImageView top_view_imge_back;

    @BindView(R.id.order_distribution_text) TextView order_distribution_text;
    @BindView(R.id.order_id_text) TextView order_id_text;

    @BindView(R.id.order_copy_imge) ImageView order_copy_imge;

    private NewsListLoader presenter;
    private ImageView leftBackImage;

    private String orderId;
    private String shippingCode;
    private String shippingNumber;
    private String shippingLogo;
    /**
     * Style label handed to the adapter, chosen from the shipping status in onApiResult. It keeps
     * its previous value, null on the first load, when the status is none of 0 to 6.
     */
    private String statusStyle;
    private OrderPushLogisticsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push_logistics_location);
        ButterKnife.bind(this);

        // Translucent status bar; the placeholder bar takes the status bar height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            linear_bar.setVisibility(View.VISIBLE);
            int result = getStatusBarHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar
                    .getLayoutParams();
            params.height = result;
            linear_bar.setLayoutParams(params);
        }
        // On Lollipop and later, the translucent flag set just above is cleared again. It is
        // replaced by a transparent status bar colour, fullscreen layout and light status-bar
        // icons, and the spacer sized above still offsets the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Must run before the load call below, because it reads the intent extras and creates
        // presenter; calling loadExpressDetail first would use a null presenter.
        initViews();

        presenter.loadExpressDetail(orderId,shippingNumber,shippingCode);
    }

    public void initViews() {
        // Extras are read as strings, so a missing extra gives null, and that null is passed to
        // loadExpressDetail as is.
        orderId = getIntent().getStringExtra("order_id");
        shippingCode = getIntent().getStringExtra("shipping_code");
        shippingNumber = getIntent().getStringExtra("shipping_number");

        shippingLogo = getIntent().getStringExtra("shipping_logo");

        // Loads the carrier logo from the shipping_logo extra into the top-bar image view.
        ImageLoader2.with(this).load(top_view_imge_back,shippingLogo);

        presenter = new NewsListLoader(OrderPushLogisticsActivity.this);
        presenter.setCallback(this);

        // The back button is looked up directly with findViewById; it is not one of the bound
        // fields.
        leftBackImage = (ImageView) findViewById(R.id.top_view_push_left_back);
        leftBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        order_copy_imge.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Copies the tracking number from the last fetched express detail, not the
                // shipping_number extra, and uses the older text-only ClipboardManager API, hence
                // the deprecation suppression.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                cmb.setText(presenter.expressDetail.getShippingNumber());
                MessageToast mToast = new MessageToast(OrderPushLogisticsActivity.this,"复制成功");
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }

    @Override
    public void onApiResult(String path, String content, ApiResult result) {



        // Only the express-detail path is handled, and callbacks for any other path do nothing.
        if (path == "user/orders/express/message/detail") {
            if (result.getSucceed() == 1) {

                DebugLog.log("===pushModer=="+presenter.expressDetail.getContent().size());
                // With at least one tracking step, the list is shown and the alternate panel is
                // hidden; with none, it is the reverse.
                if (presenter.expressDetail.getContent().size() > 0){
                    push_express_lin.setVisibility(View.GONE);
                    lv_order_pus_status_lin.setVisibility(View.VISIBLE);

                    DebugLog.log("===pushModer=2="+presenter.expressDetail.getShippingStatus());
                    // Maps shipping status to a style. Statuses 0, 1 and 5 give gray, 3 gives
                    // Highlight, and 2, 4 and 6 give hide; for example, status "3" hands Highlight
                    // to the adapter.
                    if (presenter.expressDetail.getShippingStatus().equals("0")){
                        statusStyle = "gray";
                    }else if(presenter.expressDetail.getShippingStatus().equals("1")){
                        statusStyle = "gray";
                    }else if(presenter.expressDetail.getShippingStatus().equals("2")){
                        statusStyle = "hide";
                    }else if(presenter.expressDetail.getShippingStatus().equals("3")){
                        statusStyle = "Highlight";
                    }else if(presenter.expressDetail.getShippingStatus().equals("4")){
                        statusStyle = "hide";
                    }else if(presenter.expressDetail.getShippingStatus().equals("5")){
                        statusStyle = "gray";
                    }else if(presenter.expressDetail.getShippingStatus().equals("6")){
                        statusStyle = "hide";
                    }

                    DebugLog.log("===pushModer=3="+statusStyle);
                    DebugLog.log("===pushModer=4="+presenter.expressDetail.getLabelShippingStatus());
                    // A new adapter is built on each successful result, so a repeated load
                    // replaces the rows rather than adding to them.
                    adapter = new OrderPushLogisticsAdapter(OrderPushLogisticsActivity.this, presenter.expressDetail.getContent(),statusStyle,presenter.expressDetail.getLabelShippingStatus());
                    lv_order_pus_status.setAdapter(adapter);
                } else{
                    push_express_lin.setVisibility(View.VISIBLE);
                    lv_order_pus_status_lin.setVisibility(View.GONE);
                }
                // Store name and carrier text are set whether or not any steps came back.
                top_view_store_name.setText(presenter.expressDetail.getStoreName());

                order_distribution_text.setText(presenter.expressDetail.getCompanyName());
                // The order line joins company name, two spaces and tracking number; for example,
                // company "ABC" and number "123" give "ABC  123".
                order_id_text.setText(presenter.expressDetail.getCompanyName() +"  "+ presenter.expressDetail.getShippingNumber());


            } else {
                // On failure, the error description is shown in a toast and the views keep their
                // previous state.
                new MessageToast(this, result.getErrorDesc()).show();
            }
        }

    }

    /**
     * Does nothing; none of the listeners set in this class points to this method.
     */
    @Override
    public void onClick(View v) {
    }
}
