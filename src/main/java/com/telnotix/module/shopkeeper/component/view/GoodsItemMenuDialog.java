package com.telnotix.module.shopkeeper.component.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The actions on one goods of the goods lists. goodsType is the list it is in: 1 on sale (preview,
 * edit price, take off sale, delete), 2 off sale (preview, edit price, put on sale, delete), 3 in
 * the trash (preview, restore, delete).
 */
public class GoodsItemMenuDialog {

    private final ItemMenuPopup menu;

    public TextView previewView;
    public TextView editPriceView;
    public TextView onSaleView;
    public TextView offSaleView;
    public TextView restoreView;
    public TextView deleteView;

    public GoodsItemMenuDialog(Context context, int goodsType) {
        menu = new ItemMenuPopup(context);
        previewView = menu.item("预览", true);
        editPriceView = menu.item("改价", goodsType != 3);
        onSaleView = menu.item("上架", goodsType == 2);
        offSaleView = menu.item("下架", goodsType == 1);
        restoreView = menu.item("还原", goodsType == 3);
        deleteView = menu.item("删除", true);
    }

    public void showAt(android.view.View anchor) {
        menu.showAsDropDown(anchor);
    }

    public void dismiss() {
        menu.dismiss();
    }
}
