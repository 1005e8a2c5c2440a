/*
 * Builds the home page's top header: a banner carousel plus search, scan and member-code
 * shortcuts, all inflated once in initView, which runs from the base constructor. A caller adds
 * the header to a ListView and passes banner items through setBanners. setBanners maps each item's
 * photo into the carousel and routes clicks by the item's action type. Autoplay starts only when
 * startAutoPlay is called. The headerAdded flag lets removal be called even when the header was
 * never added, since it only detaches a header that is attached.
 */
package com.telnotix.module.home.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.base.model.BannerItem;
import com.telnotix.base.model.PHOTO;
import com.telnotix.expand.banner.BannerView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.scanshopping.ScanCodeShoppingActivity;
import com.telnotix.module.search.SearchActivity;
import com.telnotix.module.shopping.MineVipCodeActivity;
import com.telnotix.module.shops.ShopsListActivity;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.module.usercenter.BindingPhoneActivity;
import com.telnotix.utils.router.ActionRouter;
import com.meltarix.android.bendidaogou.TelnoTixApplication;
import com.meltarix.android.youcheng.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BannerSection extends HomeSection<BannerItem> {
    private LinearLayout rootView;
    private BannerView<PHOTO> banner;
    private LinearLayout searchLayout;//首页搜索
    private LinearLayout scanLayout;// 首页扫一扫
    private LinearLayout vipCodeLayout;// 首页会员码

    private ArrayList<PHOTO> photos;

    /**
     * True while rootView is a header of some ListView; addToListView sets it and
     * removeFromListView clears it.
     */
    private boolean headerAdded;

    private View topLineView;

    /**
     * Field initializers run only after the base constructor returns, so app is still null while
     * initView runs; it is read only inside click listeners, which fire later.
     */
    public TelnoTixApplication app = (TelnoTixApplication) activity.getApplication();

    public BannerSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.new_banner_scroll_view, null);
        banner = (BannerView) rootView.findViewById(R.id.home_banner);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_search);
        scanLayout = (LinearLayout) rootView.findViewById(R.id.home_scavenging_lin);
        vipCodeLayout = (LinearLayout) rootView.findViewById(R.id.home_vip_code_lin);

        topLineView = rootView.findViewById(R.id.home_topline_view);

        // The banner width is the shorter screen side and its height is two fifths of that, e.g. a
        // width of 1080 gives 1080 * 1.0 / 5 * 2 = 432.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = computeMinScreenSize();
        layoutParams.height = (int) (layoutParams.width * 1.0 / 5 * 2);
        banner.setLayoutParams(layoutParams);

        //点击首页搜索图标跳转到搜索页面
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, SearchActivity.class);
                // Request code 100 lets the activity's onActivityResult recognise a return from
                // search.
                activity.startActivityForResult(intent, 100);
                activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

        //点击首页扫一扫图标跳转到扫一扫界面
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity,ScanCodeShoppingActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

        //点击首页会员码图标跳转到会员码界面（未登录时跳转登录，未绑定手机时跳转绑定）
        vipCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user or an empty user id counts as logged out, so the login screen
                // opens with request code 101 and the click ends there.
                if(app.getUser() == null || TextUtils.isEmpty(app.getUser().getId())){
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 101);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    return;
                }
                // The login check runs first, so getUser() is known to be non-null when the phone
                // number is read here.
                if(TextUtils.isEmpty(app.getUser().getMobile_phone())){
                    Intent intent = new Intent(activity, BindingPhoneActivity.class);// 绑定手机号码
                    intent.putExtra("type", "user_modify_mobile");
                    activity.startActivity(intent);
                    MessageToast msg = new MessageToast(activity, "请先绑定手机号");
                    msg.setGravity(Gravity.CENTER, 0,0);
                    msg.show();
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(activity,MineVipCodeActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }

            }
        });
    }

    /**
     * Each call attaches the header; headerAdded records this so removeFromListView can skip a
     * list that never got this header.
     */
    public void addToListView(ListView listView){
        listView.addHeaderView(rootView);

        headerAdded = true;
    }

    public void removeFromListView(ListView listView){
        if (headerAdded) {
            listView.removeHeaderView(rootView);

            headerAdded = false;
        }
    }

    public void setTopLineVisible(boolean visible){
        if (visible){
            topLineView.setVisibility(View.VISIBLE);
        } else {
            topLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty input is ignored, which leaves the previously shown banners and items
     * untouched.
     */
    public void setBanners(ArrayList<BannerItem> items){
        if (items == null || items.size() == 0){
            return;
        }

        this.items = items;
        renderBanners();
    }

    /**
     * items must already be set, because its size is read at once; photos is rebuilt on each call
     * so photo index i matches items index i, which the click listener relies on.
     */
    public void renderBanners(){
        int bannerSize = this.items.size();
        photos = new ArrayList<>();
        if (bannerSize > 0) {
            for (int i = 0; i < bannerSize; i++) {
                photos.add(items.get(i).getPhoto());
            }
            banner.setBannerStyle(1);
            banner.setImages(photos);
            banner.setOnBannerImageListener(new BannerView.OnBannerImageListener<PHOTO>() {
                @Override
                public void onDisplayImage(ImageView imageView, PHOTO photo) {
                    ImageLoader.getInstance().displayImage(photo.getUrl(), imageView);
                }
            });
            banner.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {

                    // The position indexes items directly, which works because photos was built
                    // from items in the same order.
                    BannerItem bannerItem = items.get(position);

                    // A null action type falls back to the link, which is opened through
                    // ActionRouter only when it is present.
                    if (bannerItem.getActionType() == null) {
                        if (bannerItem.getLink() != null) {
                            ActionRouter.getInstance();
                            ActionRouter.open(activity, bannerItem.getLink());
                        }
                    } else if (bannerItem.getActionType().equals("goods")) {
                        Intent intent = new Intent(activity, GoodsDetailActivity.class);
                        // Prefixing with an empty string turns the id into a String extra, e.g. 42
                        // becomes "42".
                        intent.putExtra("goods_id", "" + bannerItem.getActionId());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    else if (bannerItem.getActionType().equals("category")) {
                        Intent intent = new Intent(activity, ShopsListActivity.class);
                        intent.putExtra("category_id", "" + bannerItem.getActionId());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    else if (bannerItem.getLink() != null) {
                        ActionRouter.getInstance();
                        ActionRouter.open(activity, bannerItem.getLink());
                    }
                }
            });

        }
    }


    /**
     * This is kept separate from setBanners, so the carousel stays still until a caller starts it.
     */
    public void startAutoPlay() {
        banner.setAutoPlayEnable(true);
        banner.setDelayTime(6500);
        banner.isAutoPlay(true);
    }
}
