/*
 * Binds each view of a BestGoodsAdapter row holder by resource id and returns an Unbinder that can
 * later clear those bindings once. bind first creates the HolderUnbinder, which keeps a reference
 * to the holder. It then looks up each required view in source, casts it to the field's type and
 * stores it on the holder. unbind nulls the same six fields and drops the holder reference.
 */
package com.telnotix.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class BestGoodsAdapter$ViewHolder$$ViewBinder<T extends BestGoodsAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        HolderUnbinder<T> unbinder = createUnbinder(target);
        // The quoted field description is what the finder puts in its error when the id is missing
        // from source or the view has the wrong type.
        target.homeGoodsPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_goods_photo,
                "field 'homeGoodsPhoto'"), R.id.home_goods_photo, "field 'homeGoodsPhoto'");
        target.homeGoodsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_goods_name,
                "field 'homeGoodsName'"), R.id.home_goods_name, "field 'homeGoodsName'");
        target.homeGoodsPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_goods_price,
                "field 'homeGoodsPrice'"), R.id.home_goods_price, "field 'homeGoodsPrice'");
        target.homeGoodsLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_goods_ll,
                "field 'homeGoodsLl'"), R.id.home_goods_ll, "field 'homeGoodsLl'");
        target.new_More = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.new_More,
                "field 'new_More'"), R.id.new_More, "field 'new_More'");
        // No cast is needed here because the field is declared as a plain View.
        target.home_goods_view = (View) finder.findRequiredView(source, R.id.home_goods_view, "field 'home_goods_view'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return a HolderUnbinder subclass that clears more fields.
     */
    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<T>(target);
    }

    protected static class HolderUnbinder<T extends BestGoodsAdapter.ViewHolder> implements Unbinder{
        private T holder;

        protected HolderUnbinder(T holder){
            this.holder = holder;
        }

        @Override
        public final void unbind(){
            T holder = this.holder;
            // The holder is nulled after the first unbind, so a second call ends up here and
            // throws.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(holder);
            this.holder = null;
        }

        /**
         * Nulls exactly the fields assigned in bind, so a view added there must also be cleared
         * here.
         */
        protected void clearFields(T target) {
        target.homeGoodsPhoto = null;
        target.homeGoodsName = null;
        target.homeGoodsPrice = null;
        target.homeGoodsLl = null;
        target.new_More = null;
        target.home_goods_view = null;
    }}
}
