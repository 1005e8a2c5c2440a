/*
 * Dialog for choosing specification values of a goods item, showing the resulting price, label
 * summary and cart count, and forwarding cart actions to a CartListener. choiceValues holds the
 * chosen values per group, seeded from each value's selected flag by initChoices. Clicks in
 * SpecificationAdapter update choiceValues and the flags, rebuild choiceIds, choiceLabels,
 * choiceLabelText and choiceIdText, then call addToCart. The owner calls refreshState with the
 * cart count to update count, labels, price and productId. The adapter exists only after show, so
 * addToCartAndRefresh and refreshAdapter do nothing before it.
 */
package com.telnotix.expand.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.SPECIFICATION_VALUE;
import com.telnotix.base.model.Specification;
import com.telnotix.expand.common.MyListView;
import com.telnotix.module.goods.model.ProductInfo;
import com.telnotix.module.goods.view.DensityUtil;
import com.telnotix.module.home.adapter.HolderAdapter;
import com.telnotix.module.shopkeeper.util.PriceUtil;
import com.telnotix.utils.LogUtil;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

public class SpecificationDialog extends BaseDialog implements View.OnClickListener {
    MyListView specList;
    TextView titleView;
    ImageView closeView;
    TextView totalPriceView;
    TextView specView;
    TextView addToCartView;
    ImageView cartReduceView;
    TextView goodsNumberView;
    ImageView cartPlusView;
    private View goodsEditLayout;
    /**
     * Row data for the adapter. Group index i matches choiceValues[i].
     */
    private ArrayList<Specification> specGroups;
    private double basePrice;
    private String title;
    String productId;
    /**
     * One list per specification group, holding the values currently chosen in that group. After a
     * click, a type-1 group holds exactly the clicked value, while other groups can hold several.
     */
    ArrayList<SPECIFICATION_VALUE>[] choiceValues;
    String goodsId;
    String goodsSn;
    /**
     * Chosen value ids flattened in group order. Cart calls pass either this list as is or its
     * sorted form from buildAttrIds.
     */
    List<String> choiceIds = new ArrayList<>();
    List<String> choiceLabels = new ArrayList<>();
    /**
     * Chosen labels joined with ",", for example "Red,L". It is passed to addToCart.
     */
    String choiceLabelText= "";
    /**
     * Chosen ids joined by "|" in group order, e.g. "12|7". refreshState matches it against
     * ProductInfo.getAttrIds() to find the product.
     */
    String choiceIdText = "";
    SpecificationAdapter adapter;
    TextView purchaseLimitView;
    private ArrayList<ProductInfo> goodsAttrList;
    /**
     * When true, the close button reports productId and choiceIdText to the ChoiceListener before
     * dismissing.
     */
    boolean sendFlag;

    /**
     * Callbacks into the owner's cart. The plus and reduce buttons pass the sorted id string from
     * buildAttrIds in the productId position, while add_to_cart passes the matched productId.
     */
    public interface CartListener {
        void onDismiss();

        void addToCart(String goodsId, String goodsSn, String productId, String choiceLabelText);

        int getCartCount(String goodsId, String productId);

        void updateCount(String goodsId, String productId, int count);

        void removeItem(String productId);

        void addToCartWithAttrs(String goodsId, String goodsSn, List<String> attrValueIds, String productId);
    }

    CartListener cartListener;

    public void setCartListener(CartListener cartListener) {
        this.cartListener = cartListener;
    }

    public SpecificationDialog(Context context, ArrayList<Specification> specGroups, String title,
                               String goodsSn, String goodsId, String basePrice,
                               ArrayList<ProductInfo> goodsAttrList) {
        super(context, R.layout.dialgo_goods_spec, R.style.dialog);
        this.title = title;
        this.specGroups = specGroups;
        this.goodsSn = goodsSn;
        this.goodsId = goodsId;
        this.goodsAttrList=goodsAttrList;
        // An empty price string, or any exception while formatting or parsing it, leaves basePrice
        // at 0.
        if (TextUtils.isEmpty(basePrice)) {
            this.basePrice = 0;
        } else {
            try {
                this.basePrice = Double.valueOf(PriceUtil.formatPrice(basePrice));
            } catch (Exception e) {
                this.basePrice = 0;
            }
        }
        // Must run before the loops below, which read choiceValues.
        initChoices();


        // initChoices has already filled choiceIds, so it is cleared to avoid duplicates before
        // ids and labels are rebuilt together.
        choiceIds.clear();
        choiceLabels.clear();
        for (int i = 0; i < choiceValues.length; i++) {
            for (int j = 0; j < choiceValues[i].size(); j++) {
                choiceIds.add(choiceValues[i].get(j).getId());
                choiceLabels.add(choiceValues[i].get(j).getLabel());

            }
        }
        // Joins labels with commas. ["Red","L"] gives "Red," at i=0 and "Red,L" at i=1, and a
        // single label takes the first branch and stands alone. choiceIdText is not built here and
        // stays "" until a click or refreshState.
        for (int i = 0; i < choiceLabels.size(); i++) {
            if (i == choiceLabels.size() - 1) {
                choiceLabelText = choiceLabelText + choiceLabels.get(i);
            } else if (i == 0) {
                choiceLabelText = choiceLabels.get(i) + ",";
            } else {
                choiceLabelText = choiceLabelText + choiceLabels.get(i) + ",";
            }
        }


    }
    public void setSendFlag(boolean sendFlag){
        LogUtil.log("===Isend==222=="+sendFlag);
        this.sendFlag=sendFlag;
    }
    /**
     * A null list makes refreshState price the item as basePrice plus the chosen values' prices.
     */
    public void setGoodsAttrs(ArrayList<ProductInfo> goodsAttrList){
        LogUtil.log("===Isend==222=="+sendFlag);
        this.goodsAttrList=goodsAttrList;
    }

    /**
     * Rebuilds choiceValues and choiceIds from the values' selected flags. choiceLabels and the
     * joined texts are left unchanged.
     */
    void initChoices() {
        // Java cannot create a generic array, so a raw ArrayList[] is created and assigned
        // unchecked.
        this.choiceValues = new ArrayList[specGroups.size()];
        choiceIds.clear();
        for (int i = 0; i < this.choiceValues.length; i++) {
            ArrayList<SPECIFICATION_VALUE> now = new ArrayList<>();
            for (int j=0;j<specGroups.get(i).getValues().size();j++){
                if(specGroups.get(i).getValues().get(j).isSelected()){
                    now.add(specGroups.get(i).getValues().get(j));
                    choiceIds.add(specGroups.get(i).getValues().get(j).getId());
                }

            }

            this.choiceValues[i] = now;
        }
    }

    /**
     * Replaces the item data and recomputes choices, while goodsAttrList is kept.
     */
    public void updateData(ArrayList<Specification> specGroups, String title,
                           String goodsSn, String goodsId, String basePrice) {
        this.specGroups = specGroups;
        this.title = title;
        this.goodsSn = goodsSn;
        this.goodsId = goodsId;
        if (TextUtils.isEmpty(basePrice)) {
            this.basePrice = 0;
        } else {
            try {
                this.basePrice = Double.valueOf(PriceUtil.formatPrice(basePrice));
            } catch (Exception e) {
                this.basePrice = 0;
            }
        }

        initChoices();

        // An adapter exists only after show. Before that, the next show builds one from the new
        // specGroups.
        if (adapter != null) {
            adapter = new SpecificationAdapter(context, specGroups);
            specList.setAdapter(adapter);
        }
    }


    @Override
    public void initViews(View contentView) {
        specList = (MyListView) contentView.findViewById(R.id.listview);
        titleView = (TextView) contentView.findViewById(android.support.v4.R.id.title);
        closeView = (ImageView) contentView.findViewById(R.id.close);
        totalPriceView = (TextView) contentView.findViewById(R.id.totalprice);
        specView = (TextView) contentView.findViewById(R.id.spec);
        addToCartView = (TextView) contentView.findViewById(R.id.add_to_cart);
        cartReduceView = (ImageView) contentView.findViewById(R.id.cart_reduce);
        goodsNumberView = (TextView) contentView.findViewById(R.id.goods_number);
        cartPlusView = (ImageView) contentView.findViewById(R.id.cart_plus);
        goodsEditLayout = contentView.findViewById(R.id.goods_edit_ll);
        purchaseLimitView = (TextView) contentView.findViewById(R.id.user_purchase_limit);

        // All four targets share onClick, which dispatches by view id.
        closeView.setOnClickListener(this);
        addToCartView.setOnClickListener(this);
        cartReduceView.setOnClickListener(this);
        cartPlusView.setOnClickListener(this);
    }

    public interface ChoiceListener{
        void onConfirm(String productId,String attrValueIds);
    }

    private ChoiceListener choiceListener =null;


    @Override
    public void show() {
        // The adapter is recreated on each show, so rows reflect the current selected flags. Count
        // and price views change only through refreshState.
        super.show();
        adapter = new SpecificationAdapter(context, specGroups);
        specList.setAdapter(adapter);

        titleView.setText(title);
    }

    @Override
    public void dismiss() {
        // onDismiss is called on every dismiss call, even when the dialog was not showing.
        super.dismiss();
        if (cartListener != null) {
            cartListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                LogUtil.log("===Isend=="+sendFlag);
                // With sendFlag set, closing reports the chosen product. productId is set only
                // once refreshState has matched a ProductInfo, so it may be null.
                if(sendFlag){
                    if(choiceListener!=null)
                        choiceListener.onConfirm(productId,choiceIdText);
                }
                dismiss();
                break;
            case R.id.add_to_cart:
                if (cartListener != null) {
                    // productId may still be null here if refreshState has not matched a
                    // ProductInfo.
                    cartListener.addToCartWithAttrs(goodsId, goodsSn, choiceIds,productId);
                }
                break;
            case R.id.cart_plus:
                if (cartListener != null) {
                    // The dialog's count view does not change here. It updates only when the owner
                    // calls refreshState.
                    int currentCount = cartListener.getCartCount(goodsId, buildAttrIds(choiceIds));
                    cartListener.updateCount(goodsId, buildAttrIds(choiceIds), currentCount + 1);
                }
                break;
            case R.id.cart_reduce:
                if (cartListener != null) {
                    int currentCount = cartListener.getCartCount(goodsId, buildAttrIds(choiceIds));
                    // A count of one or less removes the item instead of storing zero.
                    if (currentCount <= 1) {
                        cartListener.removeItem(buildAttrIds(choiceIds));
                    } else {
                        cartListener.updateCount(goodsId, buildAttrIds(choiceIds), currentCount - 1);
                    }
                }
                break;
        }
    }
    /**
     * 构建属性
     */
    public String buildAttrIds(List<String> list) {
        // Converts ids to ints, so a non-numeric id throws NumberFormatException. The ids are
        // sorted ascending and joined with ",", so ["12","7","30"] gives "7,12,30". An empty list
        // gives "".
        if (list.size() == 0) {
            return "";
        } else {
            String st = "";
            int[] a = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                a[i] = Integer.valueOf(list.get(i));
                LogUtil.log("attr_id a[i]" + a[i]);
            }
            // Exchange sort that swaps whenever a later element is smaller than position j.
            for (int j = 0; j < a.length; j++) {
                for (int i = j + 1; i < a.length; i++) {
                    if (a[i] < a[j]) {// 升序

                        int t = a[j];
                        a[j] = a[i];
                        a[i] = t;
                    }
                }
            }
            for (int i = 0; i < a.length; i++) {
                st = st + a[i] + ",";
            }
            // Drops the trailing comma left by the loop above.
            st=st.substring(0, st.length() - 1);
            LogUtil.log("attr_id " + st);
            return st;
        }
    }

    public void refreshState(int currentCount) {
        // Zero or less shows the add button and hides the count editor, and counts above 99
        // display as "99+", so 150 shows "99+".
        if (currentCount <= 0) {
            goodsEditLayout.setVisibility(View.GONE);
            addToCartView.setVisibility(View.VISIBLE);
            goodsNumberView.setText("0");
        } else {
            goodsEditLayout.setVisibility(View.VISIBLE);
            addToCartView.setVisibility(View.GONE);
            if (currentCount > 99) {
                goodsNumberView.setText("99+");
            } else {
                goodsNumberView.setText(currentCount + "");
            }
        }
        // Labels are concatenated without separators inside parentheses, so Red and L show as
        // "(RedL)".
        specView.setText(joinLabels());
        LogUtil.log("===getChoiceAttrs=2="+choiceIds.size()+"=");
        // Rebuilds choiceIdText in group order, unsorted, unlike buildAttrIds. Three ids 3, 9, 4
        // give "3|9|4". With no ids the previous text is kept.
        if (choiceIds.size() != 0) {
            if (choiceIds.size() > 1) {
                for (int i = 0; i < choiceIds.size(); i++) {
                    if (i == choiceIds.size() - 1) {
                        choiceIdText = choiceIdText + choiceIds.get(i);
                    } else if (i == 0) {
                        choiceIdText = choiceIds.get(i) + "|";
                    } else {
                        choiceIdText = choiceIdText + choiceIds.get(i) + "|";
                    }
                }
            }else{
                choiceIdText = choiceIds.get(0);
            }
        }



        // With per-product data, the price comes from the ProductInfo whose attr ids equal
        // choiceIdText exactly, so order and separator must match. When none matches, the price,
        // limit and productId stay as before.
        if(goodsAttrList!=null){
                LogUtil.log("===getChoiceAttrs=2="+choiceIds.size()+"="+choiceIdText+"="+goodsAttrList.size());
                // The loop does not stop at a match. If several entries match, the last one
                // decides the views and productId.
                for(int i=0;i<goodsAttrList.size();i++) {
                    LogUtil.log("===getChoiceAttrs=20="+i+"="+goodsAttrList.get(i).getAttrIds()+"="+choiceIdText);
                    if (goodsAttrList.get(i).getAttrIds().equals(choiceIdText)) {
                        // The limit row is shown unless the limit is empty or "0", as prefix
                        // string, limit, then suffix string.
                        if (!TextUtils.isEmpty(goodsAttrList.get(i).getPurchaseLimit()) && !goodsAttrList.get(i).getPurchaseLimit().equals("0")) {
                            purchaseLimitView.setText(resources.getString(R.string.goods_purchase_limit_user) + goodsAttrList.get(i).getPurchaseLimit() + resources.getString(R.string.balance_jian));
                            LogUtil.log("===getChoiceAttrs=10==="+goodsAttrList.get(i).getPurchaseLimit());
                            purchaseLimitView.setVisibility(View.VISIBLE);
                        } else {
                            purchaseLimitView.setVisibility(View.GONE);
                        }
                        productId=goodsAttrList.get(i).getProductId();
                        LogUtil.log("===getChoiceAttrs=110==="+goodsAttrList.get(i).getSalePrice()+"="+productId);
                        // For price type "1", the sale price is shown when it is below the compare
                        // price, otherwise the regular price. With sale 80 and compare 100 the
                        // text is "￥80.00".
                        if (goodsAttrList.get(i).getPriceType().equals("1")) {
                            if(Double.valueOf(PriceUtil.formatPrice(goodsAttrList.get(i).getSalePrice()))
                                    <Double.valueOf(PriceUtil.formatPrice(goodsAttrList.get(i).getComparePrice())))
                            {
                                totalPriceView.setText("￥"+String.format("%.2f", Double.valueOf(PriceUtil.formatPrice(goodsAttrList.get(i).getSalePrice()))));

                            }else{
                                totalPriceView.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.formatPrice(goodsAttrList.get(i).getRegularPrice()))));
                            }

                        }else{
                            // For other price types, the sale price is shown only when the compare
                            // price is exactly the string "0".
                            if(goodsAttrList.get(i).getComparePrice().equals("0")){
                                totalPriceView.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.formatPrice(goodsAttrList.get(i).getSalePrice()))));

                            }else{
                                totalPriceView.setText("￥" + String.format("%.2f", Double.valueOf(PriceUtil.formatPrice(goodsAttrList.get(i).getRegularPrice()))));
                            }
                        }
                    }
                }
        }else {
            // With a base of 10 and chosen value prices 2.5 and 1, the text is "￥13.50".
            totalPriceView.setText("￥" + String.format("%.2f", basePrice + sumPrices()));
        }
    }

    /**
     * Empty value prices count as 0, and a non-numeric price throws NumberFormatException.
     */
    private double sumPrices() {
        double result = 0;
        for (int i = 0; i < choiceValues.length; i++) {
            for (int j = 0; j < choiceValues[i].size(); j++) {
                result += (!TextUtils.isEmpty(choiceValues[i].get(j).getPrice()) ?
                        Double.parseDouble(choiceValues[i].get(j).getPrice()) : 0);
            }
        }
        return result;
    }

    private String joinLabels() {
        String result = "(";
        for (int i = 0; i < choiceValues.length; i++) {
            for (int j = 0; j < choiceValues[i].size(); j++) {
                result += (choiceValues[i].get(j).getLabel());
            }
        }
        result += ")";
        return result;
    }

    /**
     * Redraws rows so value colors follow the selected flags.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before show, because adapter is null until then. It sends the sorted id string
     * and the comma-joined labels.
     */
    public void addToCartAndRefresh() {
        if (adapter != null) {
            if (cartListener != null) {
                cartListener.addToCart(goodsId, goodsSn, buildAttrIds(choiceIds),choiceLabelText);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One row per specification group, each with a grid of clickable value cells.
     */
    public class SpecificationAdapter extends HolderAdapter<Specification> {
        public SpecificationAdapter(Context context, ArrayList<Specification> list) {
            super(context, list);
        }

        @Override
        protected HolderAdapter<Specification>.Holder createHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        protected View bindView(final int position, View convertView, ViewGroup parent, HolderAdapter<Specification>.Holder holder) {

            ViewHolder viewHolder = null;
            // createHolder supplies ViewHolder instances for this adapter.
            if (holder instanceof ViewHolder) {
                viewHolder = (ViewHolder) holder;
            }

            viewHolder.specName.setText(dataList.get(position).getName() + ":");
            // Rows can be reused, so the grid is emptied before its value cells are added again.
            viewHolder.specGridlayout.removeAllViews();
            for (int i = 0; i < dataList.get(position).getValues().size(); i++) {
                View valueView = createValueView(((dataList.get(position)).getValues().get(i)));
                // Three cells per row: value i goes to row i/3 and column i%3, so i=4 lands at row
                // 1, column 1.
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(i / 3),
                        GridLayout.spec(i % 3));

                // Each cell is 80x30 dp with a 5 dp margin on every side.
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5));
                layoutParams.height = DensityUtil.dip2px(context, 30);
                layoutParams.width = DensityUtil.dip2px(context, 80);
                valueView.setLayoutParams(layoutParams);
                viewHolder.specGridlayout.addView(valueView);
                // Captured as final so the click listener keeps this value's index.
                final int childPosition = i;
                valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final SPECIFICATION_VALUE specificationValue = (dataList.get(position)).getValues().get(childPosition);
                        LogUtil.log("===childPosition=="+specificationValue.getParentAttr_type());
                        // Type 1 is single choice: the group's list becomes just the clicked
                        // value, and only its flag stays set. Other types toggle the value in and
                        // out of the group's list and flip its flag.
                        if (specificationValue.getParentAttr_type() == 1) {
                            choiceValues[position].clear();
                            choiceValues[position].add(specificationValue);
                                    for (int y = 0; y < ( dataList.get(position)).getValues().size(); y++) {
                                        ( dataList.get(position)).getValues().get(y).setSelected(false);
                                    }
                                    ( dataList.get(position)).getValues().get(childPosition).setSelected(true);

                        } else {

                            if (choiceValues[position].contains(specificationValue)) {
                                choiceValues[position].remove(specificationValue);

                            } else {

                                choiceValues[position].add(specificationValue);
                            }
                            if(( dataList.get(position)).getValues().get(childPosition).isSelected()) {
                                ( dataList.get(position)).getValues().get(childPosition).setSelected(false);
                            }else{
                                ( dataList.get(position)).getValues().get(childPosition).setSelected(true);
                            }
                        }
                        // Rebuilds the flat lists from all groups so they stay in group order.
                        choiceIds.clear();
                        choiceLabels.clear();
                        for (int i = 0; i < choiceValues.length; i++) {
                            for (int j = 0; j < choiceValues[i].size(); j++) {
                                choiceIds.add(choiceValues[i].get(j).getId());
                                choiceLabels.add(choiceValues[i].get(j).getLabel());

                            }
                        }

                        // Both texts are reset first. One choice gives its bare label and id,
                        // several use "," and "|" separators, and none leaves both "".
                        choiceLabelText = "";
                        choiceIdText = "";
                        if(choiceLabels.size()==1){
                            for (int i = 0; i < choiceLabels.size(); i++) {
                                choiceLabelText = choiceLabels.get(i);
                                choiceIdText = choiceIds.get(i);
                            }
                            LogUtil.log("===getChoiceAttrs=0==="+choiceLabelText+"="+choiceLabels.size()+"="+specificationValue.getParentAttr_type());
                        }else {
                            for (int i = 0; i < choiceLabels.size(); i++) {
                                if (i == choiceLabels.size() - 1) {
                                    choiceLabelText = choiceLabelText + choiceLabels.get(i);
                                    choiceIdText = choiceIdText + choiceIds.get(i);
                                } else if (i == 0) {
                                    choiceLabelText = choiceLabels.get(i) + ",";
                                    choiceIdText = choiceIds.get(i) + "|";
                                } else {
                                    choiceLabelText = choiceLabelText + choiceLabels.get(i) + ",";
                                    choiceIdText = choiceIdText + choiceIds.get(i) + "|";
                                }
                            }
                            LogUtil.log("===getChoiceAttrs=1===" + choiceLabelText);
                        }


                        // Every value click reports the new choice to the owner through addToCart
                        // with the sorted ids.
                        if (cartListener != null) {

                            cartListener.addToCart(goodsId, goodsSn, buildAttrIds(choiceIds),choiceLabelText);
                        }
                        // Redraws every row, so createValueView recolors cells from the updated
                        // flags.
                        notifyDataSetChanged();
                    }
                });


            }

            return null;
        }
        @Override
        public View createItemView() {
            View view = LayoutInflater.from(context).inflate(R.layout.item_spec_dialog, null);
            ButterKnife.bind(view);
            return view;
        }
        /**
         * Colors come from the value's selected flag, not from choiceValues, so click handling
         * updates both.
         */
        View createValueView(SPECIFICATION_VALUE value) {

            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(value.getLabel());
            if (value.isSelected()) {

                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.shape_spec_selected);
            } else {

                textView.setTextColor(context.getResources().getColor(R.color.my_black));
                textView.setBackgroundResource(R.drawable.shape_spec_unselected);
            }
            return textView;
        }

        /**
         * Its two fields are filled by ButterKnife from the row's item view when it is
         * constructed.
         */
        class ViewHolder extends HolderAdapter<Specification>.Holder {

            @BindView(R.id.spec_name)
            TextView specName;
            @BindView(R.id.spec_gridlayout)
            GridLayout specGridlayout;

            ViewHolder(View view) {
                super();
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Used only by the close button, and only while sendFlag is true.
     */
    public void setChoiceListener(ChoiceListener confirm) {
        this.choiceListener = confirm;

    }
}
