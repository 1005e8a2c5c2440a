/*
 * Shows one merchant's goods as a category list on the left and a goods list on the right, with
 * cart edits made from the list or from a specification dialog. onCreateView asks the config model
 * for the merchant config. That reply builds the built-in categories and requests the merchant's
 * categories, and their reply fills the category list and selects the first entry, which loads
 * goods. Every model reply arrives in onResponse keyed by URL path, so each request's effect on
 * the screen is applied there. The cart and config models are static fields set by newInstance,
 * which must run before onCreateView uses them.
 */
package com.telnotix.module.shops;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.CATEGORY;
import com.telnotix.base.model.FILTER;
import com.telnotix.base.model.GOODSCOUNT;
import com.telnotix.base.model.Paginated;
import com.telnotix.base.model.SIMPLEGOODS;
import com.telnotix.base.model.Specification;
import com.telnotix.base.model.STATUS;
import com.telnotix.base.request.HttpResponse;
import com.telnotix.base.request.MerchantConfigModel;
import com.telnotix.base.request.MerchantGoodsModel;
import com.telnotix.base.request.ShopCartModel;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.common.ToastView;
import com.telnotix.expand.dialog.SpecificationDialog;
import com.telnotix.expand.xlist.XListView;
import com.telnotix.module.shops.adapter.CategoryExpandAdapter;
import com.telnotix.module.shops.adapter.NewShopDetailGoodsAdapter;
import com.telnotix.module.shops.interfaces.OnAddToCartAnimationLitsener;
import com.telnotix.module.shops.interfaces.OnCartChangeListener;
import com.telnotix.module.shops.interfaces.OnCartEditListener;
import com.telnotix.module.sign.LoginActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as response listener for three models, as the goods list's pull listener and as the
 * adapter's cart-change and cart-edit listener, so all of these callbacks land in this one object.
 */
public class ShopGoodsFragment extends BaseShopFragment implements HttpResponse, XListView.XListViewListener, OnCartChangeListener, OnCartEditListener {

    @BindView(R.id.right_goods_list_new)
    XListView xlvGoods;
    @BindView(R.id.category_name)
    TextView category_name;
    @BindView(R.id.category_name_goodsnumber)
    TextView category_name_goodsnumber;
    @BindView(R.id.left_category_list_new)
    ExpandableListView category_listView;
    @BindView(R.id.null_pager)
    ErrorView null_result;

    /**
     * Backing list handed to the goods adapter; onResponse clears and refills it in place, so the
     * adapter keeps the same list object.
     */
    private ArrayList<SIMPLEGOODS> simplegoodses = new ArrayList<>();
    private MerchantGoodsModel goodsModel;
    /**
     * Static and set by newInstance, so every instance uses the model from the latest newInstance
     * call.
     */
    private static MerchantConfigModel configModel;
    private NewShopDetailGoodsAdapter goodsAdapter;
    private String merchantId;
    /**
     * Filter for the normal goods list; it is reset on each category choice and then given the
     * chosen category id.
     */
    private FILTER filter = new FILTER();
    private static ShopCartModel cartModel;
    // ids of the built-in categories: new, hot, best and all goods
    private int[] categoryIds = {-1, -2, -3, -4};
    /**
     * Display names matched by index to categoryIds.
     */
    private String[] categoryNames = {"新品", "热销", "精品", "全部"};
    /**
     * Built-in categories made from the config's goods counts and put in front of the server's
     * categories.
     */
    ArrayList<CATEGORY> topCategories = new ArrayList<>();
    CategoryExpandAdapter categoryAdapter;
    /**
     * Set by selectCategory; tells onLoadMore whether the next page comes from the suggest list or
     * from the filtered goods list.
     */
    boolean isSpecialCategory = false;
    /**
     * Suggest type of the last built-in best, hot or new choice, reused by onLoadMore.
     */
    String suggestType = "";
    String categoryName = ""; //记录选择分类的点击
    String updateGoodsId;
    String updateRecId;
    String deleteRecId;
    String deleteGoodsId;
    String addProductId;
    String addNumber;
    /**
     * Quantity last sent by an update; onAddGoods sets it to 0.
     */
    int cartNumber = 1;
    private SpecificationDialog specificationDialog;
    private SpecificationListener specificationListener;
    /**
     * True from showSpecificationDialog until the dialog's onDismiss callback; refreshCart checks
     * it before refreshing the dialog's count.
     */
    private boolean specificationShowing;
    public View rootView;
    private String goodsId;
    private String shopClosed;
    /**
     * Paginated more flag from the last goods list reply, also passed to the adapter.
     */
    private int more = 1;
    private int page = 1;
    private String productId;
    private ArrayList<com.telnotix.module.goods.model.ProductInfo> products = new ArrayList<>();
    private ArrayList<Specification> specifications = new ArrayList<>();
    private String goodsName;
    private String goodsPrice;

    /**
     * The models go into static fields, not the fragment's arguments, so every instance shares the
     * pair from the latest call.
     */
    public static ShopGoodsFragment newInstance(ShopCartModel shopDetailModel, MerchantConfigModel shopGoodsModel) {
        ShopGoodsFragment shopGoodsFragment = new ShopGoodsFragment();
        cartModel = shopDetailModel;
        configModel = shopGoodsModel;
        return shopGoodsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the host activity's intent; every model request in this class passes it.
        merchantId = activity.getIntent().getStringExtra("merchant_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from a container are applied to the root.
        rootView = inflater.inflate(R.layout.frag_shop_goods, null);
        // Binding must come before any use of the bound views, the first of which is the config
        // reply calling initGoodsList.
        ButterKnife.bind(this, rootView);
        configModel.addResponseListener(this);
        // Starts the load chain: the merchant/config reply builds the built-in categories and
        // requests the category list.
        configModel.getConfig(merchantId);
        cartModel.addResponseListener(this);
        // The goods model is created once and kept when the view is recreated.
        if (goodsModel == null) {
            goodsModel = new MerchantGoodsModel(activity);
            goodsModel.addResponseListener(this);
        }
        // The cart is fetched only for a signed-in user with a non-empty id; guests see goods
        // without cart counts.
        if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
            cartModel.getCartList(true, merchantId);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
            if (activity != null) {
                // Refetches the cart on each resume so counts changed on other screens show here;
                // the cart/list reply calls refreshCart.
                cartModel.getCartList(true, merchantId);
            }
        }
    }


    /**
     * Creates the goods adapter once, with the shop-closed flag from the config reply, and
     * attaches it to the list. Pull loading and refreshing start off; a goods reply turns loading
     * on when more pages exist.
     */
    private void initGoodsList() {

        if (goodsAdapter == null) {
            goodsAdapter = new NewShopDetailGoodsAdapter(activity, simplegoodses, shopClosed);
            // The host activity must implement OnAddToCartAnimationLitsener, or this cast throws
            // ClassCastException.
            goodsAdapter.setAddToCartListener((OnAddToCartAnimationLitsener) activity);

            goodsAdapter.setOnCartChangeListener(this);

            goodsAdapter.setAttrClickListener(new NewShopDetailGoodsAdapter.OnAttrClickListener() {
                @Override
                public void onAttrClick(View view, int p) {

                    // Guests are sent to login instead of opening the specification dialog.
                    if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                        SIMPLEGOODS goods = goodsAdapter.getGoods(p);
                        // General goods show the shop price; other goods show the promote price
                        // only when its unformatted value is non-zero, so an unformatted promote
                        // price of "0" falls back to the shop price.
                        String price = goods.getActivity_type().equals("GENERAL_GOODS") ? goods.getShop_price() : (NumberUtils.toFloat(goods.getUnformatted_promote_price()) != 0) ? goods.getPromote_price() : goods.getShop_price();
                        // These fields hold the clicked goods until the
                        // goods/product/specification reply, which passes them to
                        // showSpecificationDialog.
                        goodsId = goods.getId() + "";
                        productId = goods.getProduct_id();
                        specifications = goods.getSpecifications();
                        goodsName = goods.getName();
                        goodsPrice = price;
                        goodsModel.getSpecification(goods.getGoods_id() + "");
                    } else {
                        toLogin();
                    }

                }
            });
        }
        xlvGoods.setAdapter(goodsAdapter);
        xlvGoods.setXListViewListener(this, 1);
        xlvGoods.setPullLoadEnable(false);
        xlvGoods.setPullRefreshEnable(false);
        // Category listeners are set up here, so they are only installed once a config reply has
        // arrived.
        initCategoryList();
    }

    /**
     * Runs after each successful cart reply. While the specification dialog is open, it re-reads
     * the count for the current attribute through addToCart, which only queries the cart model. It
     * then pushes the cart quantities into the adapter.
     */
    private void refreshCart() {

        if (specificationShowing) {
            if (specificationDialog != null && specificationDialog.isShowing()) {
                specificationListener.addToCart(merchantId, goodsId, specificationListener.getCurrentAttr(), "");
            }
        }
        if (goodsAdapter != null) {
            // Two passes against the same cart list: one with the single goods map and one with
            // the group map.
            goodsAdapter.updateGoodsNumbers(cartModel.goodsCartMap, cartModel.cartList);
            goodsAdapter.updateGoodsNumbers(cartModel.groupCartMap, cartModel.cartList);
        }
    }

    private void initCategoryList() {
        // Keeps at most one group expanded by collapsing every index other than the one just
        // expanded.
        category_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < categoryAdapter.list.size(); i++) {
                    if (groupPosition != i) {
                        category_listView.collapseGroup(i);//参数是组的位置，关闭指定的组
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });

        // Returning false lets the list still expand or collapse the group after selectCategory
        // starts loading its goods.
        category_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                selectCategory(groupPosition);
                return false;
            }

        });

        category_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {


                // The filter is cleared so that only the child's category id applies to the
                // request.
                filter.reset();
                for (int i = 0; i < categoryAdapter.list.size(); i++) {
                    categoryAdapter.list.get(i).setChoose(false);
                }
                // The parent group is marked chosen along with the clicked child, and its other
                // children are unmarked.
                categoryAdapter.list.get(groupPosition).setChoose(true);
                for (int j = 0; j < categoryAdapter.list.get(groupPosition).getChildren().size(); j++) {
                    categoryAdapter.list.get(groupPosition).getChildren().get(j).setChoose(false);
                }
                categoryAdapter.list
                        .get(groupPosition).getChildren().get(childPosition)
                        .setChoose(true);
                categoryAdapter.notifyDataSetChanged();

                // Positions are read against goodsModel.categories, the list the adapter was built
                // from.
                filter.setCategory_id(goodsModel.categories.get(groupPosition).getChildren().
                        get(childPosition).getId() + "");

                goodsModel.getGoodsList(filter, merchantId, true);


                categoryName = goodsModel.categories.get(groupPosition).getChildren()
                        .get(childPosition).getName();
                category_name.setText(categoryName);
                // Returning true marks the child click as handled.
                return true;
            }
        });
        // Removes the default expand arrow; both header labels stay empty until a category is
        // chosen.
        category_listView.setGroupIndicator(null);
        category_name.setText("");
        category_name_goodsnumber.setText("");
    }

    /**
     * Opens login with the bottom slide animation and shows the not-logged-in toast.
     */
    void toLogin() {
        startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        String message = getResources().getString(R.string.no_login);
        new ToastView(activity, message).showToast();
    }


    @Override
    public void onResponse(String urlPath, String content, STATUS status) {


        switch (urlPath) {
            case "merchant/config":
                if (status.getSucceed() == 1) {
                    LogUtil.debug("===MERCHANT_CONFIGMERCHANT_CONFIG");

                    // Cleared first so that a repeated config reply does not duplicate the
                    // built-in entries.
                    topCategories.clear();
                    if (configModel.config.getGoods_count() != null) {
                        GOODSCOUNT goods_count = configModel.config.getGoods_count();
                        // Each entry is inserted at index 0, so the final order reverses the
                        // checks: with all four counts above zero the list reads all, best, hot,
                        // new. An entry whose count is zero is left out.
                        if (goods_count.getNew_goods() > 0) {
                            topCategories.add(0, new CATEGORY(categoryIds[0], categoryNames[0], false, "", false));
                        }
                        if (goods_count.getHot_goods() > 0) {
                            topCategories.add(0, new CATEGORY(categoryIds[1], categoryNames[1], false, "", false));
                        }
                        if (goods_count.getBest_goods() > 0) {
                            topCategories.add(0, new CATEGORY(categoryIds[2], categoryNames[2], false, "", false));
                        }
                        if (goods_count.getCount() > 0) {
                            topCategories.add(0, new CATEGORY(categoryIds[3], categoryNames[3], false, "", false));
                        }
                    }

                    // The category request goes out here; its reply fills the category list and
                    // selects an entry.
                    goodsModel.getCategory(merchantId);
                    // Read before initGoodsList, so a newly created adapter gets it; an adapter
                    // that already exists is not rebuilt with a later value.
                    shopClosed = configModel.config.getShop_closed();

                    initGoodsList();
                }

                break;
            case "merchant/goods/category":
                if (status.getSucceed() == 1) {
                    // Built-in entries go in front of the server's categories, so position 0 is a
                    // built-in entry whenever any count was positive.
                    goodsModel.categories.addAll(0, topCategories);
                    categoryAdapter = new CategoryExpandAdapter(goodsModel.categories, activity);
                    category_listView.setAdapter(categoryAdapter);
                    if (!goodsModel.categories.isEmpty()) {
                        categoryName = goodsModel.categories.get(0).getName();
                        category_name.setText(categoryName);
                        // Selecting the first entry starts the first goods load.
                        selectCategory(0);
                    }
                }
                //更新下视图
                break;
            case "merchant/goods/list":
                // Pull indicators are stopped whether or not the request succeeded.
                xlvGoods.stopLoadMore();
                xlvGoods.stopRefresh();
                if (status.getSucceed() == 1) {

                    // Replaces the shown goods with the model's current list.
                    simplegoodses.clear();
                    simplegoodses.addAll(goodsModel.goodsList);
                    Paginated pageInfo = goodsModel.paginated;
                    updateListVisibility();
                    // Cart quantities are applied to the fresh list before it is redrawn.
                    goodsAdapter.updateGoodsNumbers(cartModel.goodsCartMap, cartModel.cartList);
                    goodsAdapter.updateGoodsNumbers(cartModel.groupCartMap, cartModel.cartList);
                    goodsAdapter.notifyDataSetChanged();
                    more = goodsModel.paginated.getMore();
                    goodsAdapter.setSellerFlag(more);

                    LogUtil.debug("===More=01=" + more);

                    // Load more stays on only while the server reports more pages.
                    if (pageInfo.getMore() == 0) {
                        xlvGoods.setPullLoadEnable(false);
                    } else {
                        xlvGoods.setPullLoadEnable(true);
                    }

                    // A total of zero swaps the list for the empty-result view. The label shows
                    // the total in brackets, so 12 goods gives "(12)".
                    if (pageInfo.getTotal() == 0) {
                        null_result.setVisibility(View.VISIBLE);
                        xlvGoods.setVisibility(View.GONE);
                    } else {
                        null_result.setVisibility(View.GONE);
                        xlvGoods.setVisibility(View.VISIBLE);
                    }
                    category_name_goodsnumber.setText("(" + pageInfo.getTotal() + ")");
                }
                break;
            // Handled like the goods list, except that the more flag is neither stored nor passed
            // to the adapter.
            case "merchant/goods/suggestlist":
                xlvGoods.stopLoadMore();
                xlvGoods.stopRefresh();
                if (status.getSucceed() == 1) {
                    simplegoodses.clear();
                    simplegoodses.addAll(goodsModel.goodsList);
                    Paginated pageInfo = goodsModel.paginated;
                    updateListVisibility();
                    goodsAdapter.notifyDataSetChanged();
                    goodsAdapter.updateGoodsNumbers(cartModel.goodsCartMap, cartModel.cartList);
                    goodsAdapter.updateGoodsNumbers(cartModel.groupCartMap, cartModel.cartList);

                    if (pageInfo.getMore() == 0) {
                        xlvGoods.setPullLoadEnable(false);
                    } else {
                        xlvGoods.setPullLoadEnable(true);
                    }

                    if (pageInfo.getTotal() == 0) {
                        null_result.setVisibility(View.VISIBLE);
                        xlvGoods.setVisibility(View.GONE);
                    } else {
                        null_result.setVisibility(View.GONE);
                        xlvGoods.setVisibility(View.VISIBLE);
                    }
                    category_name_goodsnumber.setText("(" + pageInfo.getTotal() + ")");


                }
                break;
            // A successful cart write refreshes the counts; a failed one shows the server's
            // error_desc in a centered toast.
            case "cart/create":
                if (status.getSucceed() == 1) {
                    refreshCart();
                } else {
                    ToastView customToast = new ToastView(activity, status.getError_desc());
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                    customToast.showToast();
                }
                break;
            case "cart/update":
                //更新购物车
                if (status.getSucceed() == 1) {
                    refreshCart();
                } else {
                    ToastView customToast = new ToastView(activity, status.getError_desc());
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                    customToast.showToast();
                }
                break;

            case "cart/delete":
                if (status.getSucceed() == 1) {
                    refreshCart();
                } else {
                    ToastView customToast = new ToastView(activity, status.getError_desc());
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                    customToast.showToast();
                }
                break;
            // A failed cart fetch is ignored without a toast.
            case "cart/list":
                if (status.getSucceed() == 1) {
                    refreshCart();
                }
                break;
            case "cart/checked":
                if (status.getSucceed() == 1) {
                    refreshCart();
                } else {
                    ToastView customToast = new ToastView(activity, status.getError_desc());
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                    customToast.showToast();
                }
                break;
            case "goods/product/specification":
                if (status.getSucceed() == 1) {
                    // products is replaced by the model's product list and passed to the dialog
                    // along with the fields saved on the item click.
                    products.clear();
                    products = goodsModel.specificationData.getProducts();
                    showSpecificationDialog(activity, specifications, goodsName, goodsId, merchantId, goodsPrice, products);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the chosen group and its first child and unmarks every other group and child. It then
     * loads goods: the all entry loads the goods list with an empty filter, best, hot and new load
     * the suggest list of that type, and any other id loads the goods list filtered by that id.
     * For example, choosing the entry with id -3 sets suggestType to best.
     */
    private void selectCategory(int groupPosition) {
        for (int i = 0; i < categoryAdapter.list.size(); i++) {
            if (groupPosition == i) {
                categoryAdapter.list.get(i).setChoose(true);
                // Groups with no children skip the child pass, so only a group with children gets
                // a first child chosen.
                if (categoryAdapter.list.get(i).getChildren() != null && categoryAdapter.list.get(i).getChildren().size() > 0) {
                    for (int j = 0; j < categoryAdapter.list.get(i).getChildren()
                            .size(); j++) {
                        categoryAdapter.list.get(i).getChildren().get(j).setChoose(false);
                    }
                    categoryAdapter.list.get(i).getChildren().get(0).setChoose(true);
                }
            } else {
                categoryAdapter.list.get(i).setChoose(false);
                if (categoryAdapter.list.get(i).getChildren() != null && categoryAdapter.list.get(i).getChildren().size() > 0) {
                    for (int j = 0; j < categoryAdapter.list.get(i).getChildren()
                            .size(); j++) {
                        categoryAdapter.list.get(i).getChildren().get(j).setChoose(false);
                    }
                }
            }
        }
        // True for the best, hot and new entries, whose pages come from the suggest list.
        isSpecialCategory = goodsModel.categories.get(groupPosition).getId() == categoryIds[2] || goodsModel.categories.get(groupPosition).getId() == categoryIds[1] || goodsModel.categories.get(groupPosition).getId() == categoryIds[0];
        // Reset on every selection, so the all entry requests with an empty filter and a server
        // category carries only its own id.
        filter.reset();
        if (goodsModel.categories.get(groupPosition).getId() == categoryIds[3]) {
            goodsModel.getGoodsList(filter, merchantId, true);
        } else if (goodsModel.categories.get(groupPosition).getId() == categoryIds[2]) {
            suggestType = "best";
            goodsModel.getSuggestList(suggestType, merchantId, true);
        } else if (goodsModel.categories.get(groupPosition).getId() == categoryIds[1]) {
            suggestType = "hot";
            goodsModel.getSuggestList(suggestType, merchantId, true);
        } else if (goodsModel.categories.get(groupPosition).getId() == categoryIds[0]) {
            suggestType = "new";
            goodsModel.getSuggestList(suggestType, merchantId, true);
        } else {
            filter.setCategory_id(goodsModel.categories.get(groupPosition).getId() + "");
            goodsModel.getGoodsList(filter, merchantId, true);
        }
        // The header label shows the chosen group's name.
        categoryName = goodsModel.categories.get(groupPosition).getName();
        LogUtil.debug("===category_listView=11=");
        category_name.setText(categoryName);
        categoryAdapter.notifyDataSetChanged();
    }


    /**
     * Hides the list when the model's goods list is empty; onResponse then also checks the
     * paginated total.
     */
    private void updateListVisibility() {
        if (goodsModel.goodsList.size() > 0) {
            xlvGoods.setVisibility(View.VISIBLE);
        } else {
            xlvGoods.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(int p) {
        goodsModel.getGoodsList(filter, merchantId, true);
    }

    @Override
    public void onLoadMore(int p) {
        if (isSpecialCategory) {
            goodsModel.getSuggestListMore(suggestType, merchantId);
        } else {
            goodsModel.getGoodsListMore(filter, merchantId);
        }
    }


    @Override
    public void onDeleteGoods(ArrayList<String> rec_ids) {
        cartModel.deleteCart(merchantId, rec_ids);
    }

    @Override
    public void onRemoveGoods(final String rec_id) {
        // The goods id is looked up from the cart record id.
        deleteRecId = rec_id;
        deleteGoodsId = cartModel.getGoodsId(merchantId, deleteRecId);
        final ArrayList<String> rec_ids = new ArrayList<>();
        rec_ids.add(rec_id);
        cartModel.deleteCart(merchantId, rec_ids);
    }

    @Override
    public void onUpdateNumber(String rec_id, int number) {
        updateRecId = rec_id;
        updateGoodsId = cartModel.getGoodsId(merchantId, updateRecId);
        // The number is sent as the new cart quantity.
        cartNumber = number;
        cartModel.updateCart(merchantId, updateRecId, cartNumber);
    }

    @Override
    public void onAddGoods(String goods_id, boolean isCombine, String product_id, String number) {

        updateGoodsId = goods_id;
        cartNumber = 0;
        addProductId = product_id;
        addNumber = number;
        List<String> extinfo = new ArrayList<>();
        extinfo.add(number);
        if (isCombine)
            cartModel.createCart(merchantId, goods_id, extinfo, 1, null, null, product_id);
    }

    @Override
    public void onRemoveGoodsById(String goods_id, boolean state) {
        deleteGoodsId = goods_id;
        deleteRecId = cartModel.getRecId(merchantId, deleteGoodsId);
        final ArrayList<String> rec_ids = new ArrayList<>();
        rec_ids.add(deleteRecId);
        if (state) {
            cartModel.deleteCart(merchantId, rec_ids);
        }

    }

    @Override
    public void onUpdateNumberById(String goods_id, int number, boolean state) {
        updateGoodsId = goods_id;
        cartNumber = number;
        updateRecId = cartModel.getRecId(merchantId, updateGoodsId);
        if (state) {
            cartModel.updateCart(merchantId, updateRecId, cartNumber);
        }
    }


    /**
     * The dialog is built once and then reused through updateData. Arguments are passed on by
     * position.
     */
    public void showSpecificationDialog(Context context, ArrayList<Specification> specifications, String title, String goods_id, String merchant_id, String price, ArrayList<com.telnotix.module.goods.model.ProductInfo> productList) {
        // Set before showing, so refreshCart re-reads the dialog's count after cart replies until
        // onDismiss clears the flag.
        specificationShowing = true;
        if (specificationDialog == null) {
            specificationDialog = new SpecificationDialog(context, specifications, title, goods_id, merchant_id, price, productList);
        } else {
            // On reuse the product list is not passed to updateData; setGoodsAttrs below applies
            // it.
            specificationDialog.updateData(specifications, title, goods_id, merchant_id, price);
        }
        if (specificationListener == null) {
            specificationListener = new SpecificationListener();
        }
        specificationDialog.setGoodsAttrs(productList);
        // setSendFlag(false) is applied on every show, so the dialog always adds to the cart from
        // here.
        specificationDialog.setSendFlag(false);
        specificationDialog.setCartListener(specificationListener);
        // The adapter is refreshed after the data and listener are set, so the dialog opens with
        // them.
        specificationDialog.refreshAdapter();
        specificationDialog.show();
    }

    /**
     * Maps an attribute key to this merchant's cart record id through the cart model.
     */
    public String getCartRecId(String attr) {
        return cartModel.getRecIdByAttr(merchantId, attr);
    }


    /**
     * Connects the dialog's cart actions to the static cart model. It remembers the attribute key
     * last used, so refreshCart can re-read that count after a cart reply.
     */
    class SpecificationListener implements SpecificationDialog.CartListener {
        private String currentAttr;

        public String getCurrentAttr() {
            return currentAttr;
        }

        @Override
        public void addToCartWithAttrs(String merchant_id, String goods_id, List<String> attrid, String product_id) {

            if (specificationDialog != null) {
                // The chosen attribute ids are built into the key that later count lookups use.
                currentAttr = specificationDialog.buildAttrIds(attrid);
            }
            // When products is non-null, the product_id argument goes in the last slot; otherwise
            // the productId from the last item click is used.
            if (products != null) {
                cartModel.createCart(merchant_id, goods_id, attrid, 1, "", "", product_id);
            } else {
                cartModel.createCart(merchant_id, goods_id, attrid, 1, "", "", productId);
            }
        }

        @Override
        public void addToCart(String merchant_id, String goods_id, String key, String val) {
            currentAttr = key;

            int number = cartModel.getGoodsNumber(merchant_id, currentAttr);
            LogUtil.debug("当前 attr: " + currentAttr + " 商品数量： " + number);

            if (specificationDialog != null) {
                specificationDialog.refreshState(number);
            }
        }


        @Override
        public int getCartCount(String merchant_id, String attr) {
            int number = cartModel.getGoodsNumber(merchant_id, attr);
            LogUtil.debug("当前 attr: " + currentAttr + " 商品数量： " + number);
            return number;
        }

        @Override
        public void removeItem(String attr) {
            // The record id is resolved from the attribute key before the item is removed.
            currentAttr = attr;
            String rec_id = getCartRecId(attr);
            cartModel.removeCartItem(rec_id);
        }

        @Override
        public void updateCount(String merchant_id, String attr, int number) {
            currentAttr = attr;
            String rec_id = getCartRecId(attr);
            // The record id is found by attribute key, and the update is sent for that record.
            cartModel.updateCart(merchant_id, rec_id, number);
        }

        @Override
        public void onDismiss() {
            // Stops refreshCart from refreshing the dialog once it has closed.
            specificationShowing = false;
        }

    }


    /**
     * Empty body: a delivered ShopkeeperEvent has no effect here.
     */
    @Subscribe
    public void onEvent(com.telnotix.module.shopkeeper.model.event.ShopkeeperEvent event) {
    }


}
