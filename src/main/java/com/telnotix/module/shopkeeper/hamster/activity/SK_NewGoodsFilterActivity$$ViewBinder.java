/*
 * Wires the filter screen's layout into its activity. bind finds each required view by id, stores
 * six of them in the activity's fields, and gives eight of them a debouncing click listener that
 * forwards to the activity's onClick. Those eight views are kept in a FilterUnbinder, which bind
 * returns so the caller can later call unbind once to remove the listeners and null the activity's
 * fields. The binder holds no state of its own; all state for one binding lives in its unbinder.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

/**
 * T may be the activity or a subclass of it, so the same binder serves both and can reach the
 * package-visible fields directly.
 */
public class SK_NewGoodsFilterActivity$$ViewBinder<T extends SK_NewGoodsFilterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each view can be recorded in it as soon as it is found.
        // releaseViews later reads these fields, so every view that gets a listener here must also
        // be stored there.
        FilterUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error naming the quoted field and method if the id is
        // missing from source, so the layout must contain every id used in this method.
        view = (View) finder.findRequiredView(source, R.id.tv_filter_price_desc, "field 'tvFilterPriceDesc' and method 'onClick'");
        // castView checks the found view against the field's type and uses the same description in
        // its error. The local view is reused for each binding in turn.
        target.tvFilterPriceDesc = (TextView) finder.castView(view, R.id.tv_filter_price_desc, "field 'tvFilterPriceDesc'");
        unbinder.priceDescView = view;
        // Every listener calls the same onClick, which tells the buttons apart by view id. The
        // debouncing base class lets the library drop a repeat tap that arrives too quickly after
        // the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_filter_price_asc, "field 'tvFilterPriceAsc' and method 'onClick'");
        target.tvFilterPriceAsc = (TextView) finder.castView(view, R.id.tv_filter_price_asc, "field 'tvFilterPriceAsc'");
        unbinder.priceAscView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_filter_click_desc, "field 'tvFilterClickDesc' and method 'onClick'");
        target.tvFilterClickDesc = (TextView) finder.castView(view, R.id.tv_filter_click_desc, "field 'tvFilterClickDesc'");
        unbinder.clickDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_filter_click_asc, "field 'tvFilterClickAsc' and method 'onClick'");
        target.tvFilterClickAsc = (TextView) finder.castView(view, R.id.tv_filter_click_asc, "field 'tvFilterClickAsc'");
        unbinder.clickAscView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name label and the list get no listener, so they are not stored in the unbinder and
        // releaseViews only clears their fields.
        target.tvFilterName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName'"), R.id.tv_filter_name, "field 'tvFilterName'");
        target.filterList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.filter_list, "field 'filterList'"), R.id.filter_list, "field 'filterList'");
        // These four views are bound only for clicks and no activity field holds them, so the
        // unbinder's reference is the only way left to remove their listeners.
        view = (View) finder.findRequiredView(source, R.id.ll_top_back, "method 'onClick'");
        unbinder.topBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_top_null, "method 'onClick'");
        unbinder.topNullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_filter_clean, "method 'onClick'");
        unbinder.cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_filter_sure, "method 'onClick'");
        unbinder.sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclasses may override this to return a FilterUnbinder subclass that releases extra
     * bindings. bind calls it once for each binding.
     */
    protected FilterUnbinder<T> createUnbinder(T target) {
        return new FilterUnbinder<>(target);
    }

    /**
     * Holds the views that received listeners, plus the target. target also serves as the bound
     * flag: null means unbind has already run.
     */
    protected static class FilterUnbinder<T extends com.telnotix.module.shopkeeper.hamster.activity.SK_NewGoodsFilterActivity>
            implements Unbinder {
        View priceDescView;
        View topBackView;
        View topNullView;
        View priceAscView;
        View clickAscView;
        View cleanView;
        View sureView;
        View clickDescView;
        private T target;

        protected FilterUnbinder(T target) {
            this.target = target;
        }

        /**
         * unbind can succeed only once. It releases the views and then nulls target, so a second
         * call throws IllegalStateException.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(target);
                this.target = null;
            }
        }

        /**
         * Clears each listener and field that bind set. The view fields must be non-null, which
         * holds once bind has filled them.
         */
        protected void releaseViews(T target) {
            this.priceDescView.setOnClickListener(null);
            target.tvFilterPriceDesc = null;
            this.priceAscView.setOnClickListener(null);
            target.tvFilterPriceAsc = null;
            this.clickDescView.setOnClickListener(null);
            target.tvFilterClickDesc = null;
            this.clickAscView.setOnClickListener(null);
            target.tvFilterClickAsc = null;
            target.tvFilterName = null;
            target.filterList = null;
            this.topBackView.setOnClickListener(null);
            this.topNullView.setOnClickListener(null);
            this.cleanView.setOnClickListener(null);
            this.sureView.setOnClickListener(null);
        }
    }
}
