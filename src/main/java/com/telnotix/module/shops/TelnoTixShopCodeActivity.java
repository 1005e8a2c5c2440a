/*
 * Displays a seller's logo, name and QR code image, all passed in through the intent, and lets the
 * user share them. onCreate binds the views and sets up the header before it reads the extras. It
 * then loads both images, sizes the QR image as a square from the screen width and wires the share
 * button to open ShareActivity with the same values. API results are accepted but ignored.
 */
package com.telnotix.module.shops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.other.ShareActivity;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

public class TelnoTixShopCodeActivity extends BaseActivity implements ApiResultCallback {


    @BindView(R.id.shop_code_topview)
    TelnoTixTopView shop_code_topview;
    @BindView(R.id.shop_code_logo)
    CircleImage shop_code_logo;
    @BindView(R.id.shop_code_name)
    TextView shop_code_name;
    @BindView(R.id.shop_code_img)
    ImageView shop_code_img;
    @BindView(R.id.shop_code_share)
    TextView shop_code_share;

    /**
     * These three come straight from intent extras and are not checked; the share button reuses
     * the name and the QR URL.
     */
    private String sellerName;
    private String sellerLogo;
    private String sellerQrcode;
    private int imagePadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_code);
        ButterKnife.bind(this);
        initViews();

        sellerLogo = getIntent().getStringExtra("seller_logo");
        sellerQrcode = getIntent().getStringExtra("seller_qrcode");
        sellerName = getIntent().getStringExtra("seller_name");

        ImageLoader2.getInstance().displayImage(shop_code_logo, sellerLogo);
        ImageLoader2.getInstance().displayImage(shop_code_img, sellerQrcode);
        shop_code_name.setText(sellerName);


        // For example, with a 1080 px wide screen and a dimension that resolves to 200 px, the QR
        // view becomes 880 by 880.
        imagePadding = resources.getDimensionPixelOffset(R.dimen.dim200);

        // square QR image: screen width minus padding
        ViewGroup.LayoutParams lp = shop_code_img.getLayoutParams();
        lp.width = getScreenWidth() - imagePadding;
        // The height copies the width to keep the image square.
        lp.height = lp.width;

        shop_code_img.setLayoutParams(lp);


        shop_code_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TelnoTixShopCodeActivity.this, ShareActivity.class);
                // The QR image URL travels as the share link, and the share title starts with the
                // current user's name from the session.
                intent.putExtra("share_content", sellerName);
                intent.putExtra("share_goods_url", sellerQrcode);
                intent.putExtra("share_goods_name", session.getUser().getName()+ "推荐这个实用的店铺给您～");
                startActivity(intent);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
            }
        });

    }


    @Override
    public void initViews() {
        // Called from onCreate after bind, because it writes to the bound header view.
        super.initViews();
        shop_code_topview.setTitleText(resources.getString(R.string.shop_coder));
        shop_code_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        shop_code_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onApiResult(String path, String content, ApiResult result) {


    }

}
