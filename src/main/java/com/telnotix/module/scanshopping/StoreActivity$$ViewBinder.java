/*
 * Butter Knife view binder for StoreActivity. bind finds each annotated view in the source by id,
 * casts it to its field's type and stores it on the activity. The location row and the search
 * label also get debounced click listeners that call the activity's onClick. bind returns a
 * binding object that keeps those two clickable views, so unbind can remove their listeners and
 * then null every bound field; unbind may run only once.
 */
package com.telnotix.module.scanshopping;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.ErrorView;
import com.meltarix.android.youcheng.R;

public class StoreActivity$$ViewBinder<T extends com.telnotix.module.scanshopping.StoreActivity>
        implements ViewBinder<T> {
    /**
     * Every lookup is required. The description string names the field, and the method where there
     * is one, for the error reported when no view has that id.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        StoreActivityBinding<T> unbinder = createUnbinder(target);
        View view;
        // The inline assignment reuses the shared view variable; for plain fields only the cast
        // result is kept.
        target.topViewBack = (ImageView) finder.castView(view = (View) finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack'"), R.id.top_view_back, "field 'topViewBack'");
        target.store_tablayout = (TabLayout) finder.castView(view = (View) finder.findRequiredView(source, R.id.store_tablayout, "field 'store_tablayout'"), R.id.store_tablayout, "field 'store_tablayout'");
        // Clickable views are found in a separate step because the same view is also stored in the
        // binding and given a listener.
        view = (View) finder.findRequiredView(source, R.id.ll_store_location, "field 'll_store_location' and method 'onClick'");
        target.ll_store_location = (LinearLayout) finder.castView(view, R.id.ll_store_location, "field 'll_store_location'");
        // Kept on the binding so unbind can remove the listener through this reference,
        // independent of the activity's field.
        unbinder.llStoreLocationView = view;
        // Debounced so a rapid second tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_home_location = (TextView) finder.castView(view = (View) finder.findRequiredView(source, R.id.tv_home_location, "field 'tv_home_location'"), R.id.tv_home_location, "field 'tv_home_location'");
        view = (View) finder.findRequiredView(source, R.id.store_search, "field 'store_search' and method 'onClick'");
        target.store_search = (TextView) finder.castView(view, R.id.store_search, "field 'store_search'");
        unbinder.storeSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_search = (ImageView) finder.castView(view = (View) finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
        target.search_input = (EditText) finder.castView(view = (View) finder.findRequiredView(source, R.id.search_input, "field 'search_input'"), R.id.search_input, "field 'search_input'");
        target.null_shop = (ErrorView) finder.castView(view = (View) finder.findRequiredView(source, R.id.null_shop, "field 'null_shop'"), R.id.null_shop, "field 'null_shop'");

        return unbinder;
    }

    /**
     * Protected factory so a subclass binder can return its own subclass of the binding.
     */
    protected StoreActivityBinding<T> createUnbinder(T target) {
        return new StoreActivityBinding<T>(target);
    }

    /**
     * Holds the target and the two views that carry click listeners, which are needed to undo the
     * bind.
     */
    protected static class StoreActivityBinding<T extends com.telnotix.module.scanshopping.StoreActivity> implements Unbinder {
        View llStoreLocationView;
        View storeSearchView;

        private T target;

        protected StoreActivityBinding(T target) {
            this.target = target;
        }

        /**
         * Target is nulled after the first call, so a second call throws instead of working on
         * fields that are already cleared.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Listeners are removed through the saved views, and each bound field is nulled so the
         * activity no longer refers to its views.
         */
        protected void unbindViews(T target) {
            target.topViewBack = null;
            target.store_tablayout = null;
            llStoreLocationView.setOnClickListener(null);
            target.ll_store_location = null;
            target.tv_home_location = null;
            storeSearchView.setOnClickListener(null);
            target.store_search = null;
            target.iv_search = null;
            target.search_input = null;
            target.null_shop = null;

        }
    }
}
