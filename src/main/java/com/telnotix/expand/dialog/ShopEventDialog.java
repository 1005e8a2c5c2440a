/*
 * Non-cancelable dialog that shows a shop's name, a notice text and a grid of favours. The
 * constructor stores its data only after BaseDialog has already called initViews, so initViews
 * only looks up views and wires the close button. show then fills those views. Closing goes
 * through onClick to dismiss.
 */
package com.telnotix.expand.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.FAVOUR;
import com.telnotix.expand.common.MyGridView;
import com.telnotix.module.goods.adapter.FavourAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class ShopEventDialog extends BaseDialog implements View.OnClickListener {
    FavourAdapter favourAdapter;
    private MyGridView favourGrid;
    private TextView titleView;
    private ImageView closeView;
    private TextView noticeView;
    /**
     * This initializer runs after BaseDialog's constructor and is then replaced by the caller's
     * list. show calls size() on whatever list was passed, so a null list fails there.
     */
    private ArrayList<FAVOUR> favours = new ArrayList<>();
    private String shopName;
    private LinearLayout favourContainer;
    private String notice;

    public ShopEventDialog(Context context, ArrayList<FAVOUR> favours, String shopName, String notice) {
        super(context, R.layout.dialog_shop_event, R.style.dialog);
        this.shopName = shopName;
        this.favours = favours;
        this.notice = notice;
    }

    @Override
    public void initViews(View contentView) {
        favourGrid = (MyGridView) contentView.findViewById(R.id.mgv_favour);
        titleView = (TextView) contentView.findViewById(android.support.v4.R.id.title);
        closeView = (ImageView) contentView.findViewById(R.id.close);
        noticeView = (TextView) contentView.findViewById(R.id.tv_shop_notice);
        favourContainer = (LinearLayout) contentView.findViewById(R.id.ll_favour_part);
        closeView.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The views are filled on every show, so the data stored by the constructor reaches the
        // screen. A new FavourAdapter is built each time the list is non-empty.
        super.show();
        if (favours.size() > 0) {
            favourContainer.setVisibility(View.VISIBLE);
            favourAdapter = new FavourAdapter(context, favours);
            favourGrid.setAdapter(favourAdapter);
        } else {
            // With no favours, the whole favour section is hidden rather than shown empty.
            favourContainer.setVisibility(View.GONE);
        }

        titleView.setText(shopName);
        noticeView.setText(notice);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The close view is the only registered click target, and other ids are ignored.
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
