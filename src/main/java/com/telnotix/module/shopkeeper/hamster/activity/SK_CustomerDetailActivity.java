/*
 * Shows a read-only detail view of the customer held in CustomerController's selectedCustomer,
 * which must be set before this activity starts because initViews dereferences it without a null
 * check. All fields are filled once in onCreate.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.shopkeeper.util.AvatarLoader;
import com.telnotix.module.shopkeeper.component.api.CustomerController;
import com.telnotix.module.shopkeeper.hamster.model.CustomerInfo;
import com.meltarix.android.youcheng.R;

/**
 * 会员详情
 */
public class SK_CustomerDetailActivity extends BaseActivity {
    private ImageView backButton;
    private AvatarLoader avatarLoader;
    private ImageView sexImage;
    private ImageView userImage;
    private TextView userNameText;
    private TextView levelText;
    private TextView balanceText;
    private TextView ordersNumText;
    private TextView redPagerNumText;
    private TextView integralNumText;
    private TextView mobileNumText;
    private TextView emailText;
    private TextView titleText;
    private CustomerInfo customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_customer_detail);
        initViews();
    }

    /**
     * Reads the selected customer and the AvatarLoader singleton, binds the header and back
     * button, then copies each customer field into its view.
     */
    private void initViews() {

        customer = CustomerController.getInstance().selectedCustomer;
        avatarLoader = AvatarLoader.getInstance(this);
        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText(resources.getString(R.string.sk_user_detail));
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userImage = (ImageView) findViewById(R.id.user_img);
        sexImage = (ImageView) findViewById(R.id.user_sex);
        userNameText = (TextView) findViewById(R.id.user_name);
        levelText = (TextView) findViewById(R.id.user_level);
        balanceText = (TextView) findViewById(R.id.user_balance);
        ordersNumText = (TextView) findViewById(R.id.orders_num);
        redPagerNumText = (TextView) findViewById(R.id.red_pager_num);
        integralNumText = (TextView) findViewById(R.id.integral_num);
        mobileNumText = (TextView) findViewById(R.id.mobile_num);
        emailText = (TextView) findViewById(R.id.user_email);

        avatarLoader.displayImage(userImage, customer.getAvatar());
        userNameText.setText(customer.getName());
        levelText.setText(customer.getLevel());
        balanceText.setText(customer.getBalance());
        // Counts are concatenated with an empty string so setText gets text; TextView.setText(int)
        // would treat the number as a resource id.
        ordersNumText.setText(customer.getOrderCount() + "");
        redPagerNumText.setText(customer.getBonusCount() + "");
        integralNumText.setText(customer.getIntegral());
        //手机号
        if (TextUtils.isEmpty(customer.getMobile())) {
            // An empty or null mobile shows the sk_is_null label instead of a blank row.
            mobileNumText.setText(resources.getString(R.string.sk_is_null));
        } else {
            mobileNumText.setText(customer.getMobile());
        }

        emailText.setText(customer.getEmail());
        // Sex code "1" shows sk_sex1, "2" shows sk_sex0, and any other value, including null,
        // hides the icon.
        if ("1".equals(customer.getSex())) {
            sexImage.setBackgroundResource(R.drawable.sk_sex1);
        } else if ("2".equals(customer.getSex())) {
            sexImage.setBackgroundResource(R.drawable.sk_sex0);
        } else {
            sexImage.setVisibility(View.GONE);
        }
    }


}
