/*
 * Shows the cart grouped by shop and sends each change the user makes to the server through
 * CartManager. ShoppingCartAdapter edits its rows and posts Messages to handler, which turns each
 * one into an update, delete or check request. Item actions for a whole shop either delete all its
 * goods or open checkout for its checked goods. Every cart reply comes to onApiResult, which
 * redraws from the manager's cart on success and reloads the cart after a failed change. onResume
 * reloads the cart each time the screen returns to the front.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.NEWGOODITEM;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.CartManager;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopping.adapter.ShoppingCartAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * 购物车：按店铺分组列出购物车商品，改数量、勾选、删除都交给服务器，再用返回的购物车刷新；
 * 每个店铺单独去结算。
 */
public class ShoppingCartActivity extends BaseActivity implements ApiResultCallback {

    private TelnoTixTopView cartTopView;
    private ListView cartList;
    private View emptyView;
    private TextView totalView;

    /**
     * Holds the cart data, cartItems and cartTotal, that the adapter and showCart read; this
     * activity is registered as its response listener.
     */
    private CartManager cartManager;
    private ShoppingCartAdapter cartAdapter;

    /**
     * Messages of ShoppingCartAdapter: arg1 is the shop's position, arg2 the goods' position in it.
     * The adapter has already changed the model, so each message sends the changed value.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message whose shop position is past the end of the current cart, as can happen
            // after a reload, is dropped.
            if (msg.arg1 >= cartManager.cartItems.size()) {
                return;
            }
            NEWGOODITEM shop = cartManager.cartItems.get(msg.arg1);
            switch (msg.what) {
                case 1: // 减一
                case 2: // 加一
                // Cases 1 to 3 share one request. The adapter has already set the new count, so
                // the goods' current number is what gets sent.
                case 3: // 输入数量
                    GOODS_LIST goods = shop.getGoods_list().get(msg.arg2);
                    cartManager.updateCartNumber(goods.getRec_id(), goods.getGoods_number());
                    break;
                case 4: // 删除商品
                    cartManager.deleteCartItem(shop.getGoods_list().get(msg.arg2).getRec_id());
                    break;
                // Checking or unchecking a shop sends the rec ids of all its goods, not only the
                // ones that changed.
                case 5: // 店铺全选
                    cartManager.setCartItemsChecked(recIds(shop, false), true);
                    break;
                case 6: // 取消店铺全选
                    cartManager.setCartItemsChecked(recIds(shop, false), false);
                    break;
                case 7: // 选中商品
                    cartManager.setCartItemChecked(shop.getGoods_list().get(msg.arg2).getRec_id(), true);
                    break;
                case 8: // 取消选中商品
                    cartManager.setCartItemChecked(shop.getGoods_list().get(msg.arg2).getRec_id(), false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shopping_cart);

        cartManager = new CartManager(this);
        cartManager.addResponseListener(this);

        cartTopView = (TelnoTixTopView) findViewById(R.id.shopping_cart_topview);
        cartTopView.setTitleText(R.string.shopping_cart);
        cartTopView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        cartTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cartList = (ListView) findViewById(R.id.shopping_cart_list);
        emptyView = findViewById(R.id.shopping_cart_empty);
        totalView = (TextView) findViewById(R.id.shopping_cart_total);
        findViewById(R.id.shopping_cart_go_shopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built on cartManager.cartItems, the same list that the handler and
        // onItemAction index into by position.
        cartAdapter = new ShoppingCartAdapter(this, cartManager.cartItems);
        cartAdapter.setHandler(handler);
        cartAdapter.setItemListener(new ShoppingCartAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View view, int position) {
                NEWGOODITEM shop = cartManager.cartItems.get(position);
                // The shop's delete icon, and any action while the shop is in edit mode, both
                // remove all its goods; any other action goes to checkout.
                if (view.getId() == R.id.iv_shop_delete || shop.isEdit()) {
                    // 编辑状态下删除该店铺的全部商品
                    cartManager.deleteCartItems(recIds(shop, false));
                } else {
                    toBalance(shop);
                }
            }
        });
        cartList.setAdapter(cartAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从结算、登录等页面回来时购物车可能已变
        cartManager.loadCart(true);
    }

    /** The rec ids of a shop's goods, only the checked ones when checkedOnly. */
    private ArrayList<String> recIds(NEWGOODITEM shop, boolean checkedOnly) {
        // Example: a shop with goods A checked ("1") and B unchecked gives [A, B] when checkedOnly
        // is false and [A] when it is true.
        ArrayList<String> ids = new ArrayList<String>();
        for (GOODS_LIST goods : shop.getGoods_list()) {
            if (!checkedOnly || "1".equals(goods.getIs_checked())) {
                ids.add(goods.getRec_id());
            }
        }
        return ids;
    }

    /** 去结算：该店铺选中的商品 */
    private void toBalance(NEWGOODITEM shop) {
        ArrayList<String> ids = recIds(shop, true);
        // Checkout needs at least one checked item in this shop; otherwise a toast asks the user
        // to choose goods.
        if (ids.isEmpty()) {
            MessageToast toast = new MessageToast(this, R.string.shopping_cart_choose_goods);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        Intent intent = new Intent(this, BalanceFragmentActivity.class);
        intent.putExtra("seller_id", shop.getSeller_id());
        intent.putExtra("address_id", "");
        intent.putExtra("rec_ids", ids);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Redraws from the manager's current data: the list and total show only when the cart has
     * shops, and the empty view only when it has none. When cartTotal is null the total text keeps
     * its previous value.
     */
    private void showCart() {
        cartAdapter.notifyDataSetChanged();
        boolean empty = cartManager.cartItems.isEmpty();
        cartList.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (cartManager.cartTotal != null) {
            totalView.setText(getString(R.string.shopping_cart_total, cartManager.cartTotal.getGoodsNumber(),
                    cartManager.cartTotal.getGoodsPrice()));
        }
        totalView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onApiResult(String apiPath, String data, ApiResult status) {
        switch (apiPath) {
            case "cart/list":
            case "cart/update":
            case "cart/delete":
            case "cart/checked":
            case "cart/create":
                // Each listed cart path ends the progress for its request before the result is
                // handled; other paths are ignored.
                cartManager.dismissProgress();
                if (status.getSucceed() == 1) {
                    showCart();
                } else {
                    MessageToast toast = new MessageToast(this, status.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // The adapter changed its goods before asking: take the server's cart again.
                    if (!"cart/list".equals(apiPath)) {
                        // Only failed changes trigger a reload. Reloading after a failed list
                        // would request the list again after each failure.
                        cartManager.loadCart(false);
                    }
                }
                break;
        }
    }
}
