/*
 * Maps menu entries to fully qualified Activity class names, each enum constant keeping the name
 * string it was declared with.
 */
package com.telnotix.consts;

/**
 * 存放所有APP的Activity的类名
 */
public class ClassName {

    /**
     * 所有需要拿来显示，点击后可以进入的活动界面归在这里
     */
    public static enum ActivityName {

/*================模块活动界面===============*/
        FEEDBACK("com.telnotix.module.other.ConsultActivity"), // 意见反馈
        QRCODE("com.telnotix.module.other.MyCaptureActivity"), // 扫一扫
        QRSHARE("com.telnotix.module.other.ShareQRCodeActivity"), // 二维码分享
        ADDRESS("com.telnotix.module.location.AddressManageActivity"), // 地址管理
        /**
         * NEWGOODS and PROMOTIONAL carry the same class string, so getActivityName returns the
         * same value for both.
         */
        NEWGOODS("com.telnotix.module.goods.OtherGoodsListActivity"), // 新品上架
        MAP("com.telnotix.module.other.MapActivity"), // 地图
        HISTORY("com.telnotix.module.other.LastBrowseActivity"),//商品浏览纪录
        HELP("com.telnotix.module.other.HelpListActivity"),
        PROMOTIONAL("com.telnotix.module.goods.OtherGoodsListActivity"),//推荐优惠
        MESSAGE("com.meltarix.android.bendidaogou.PushActivity"),//消息快报
        NEWUSER("com.telnotix.module.other.WebViewActivity"),//新手指南
        SHAKE("com.telnotix.module.other.ShakeActivity"),//摇一摇
        ;

        private String activityClass;

        private ActivityName(String activityClass) {
            this.activityClass = activityClass;
        }

        /**
         * Returns the stored class name string as declared; nothing here checks that such a class
         * exists.
         */
        public String getActivityName() {
            return this.activityClass;
        }
    }


}
