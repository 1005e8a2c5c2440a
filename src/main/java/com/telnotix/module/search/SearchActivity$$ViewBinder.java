/*
 * Binds SearchActivity's views by id onto its fields and routes clicks on three of them to the
 * activity's onClick, returning an unbinder that undoes this. bind looks up each required view in
 * source through the Finder, casts it to the field's type and assigns it. For the three clickable
 * views it also stores the view on the unbinder so the listener can be removed later. unbind may
 * run once after bind; a second call throws, because the target reference is cleared by the first.
 */
package com.telnotix.module.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
    /**
     * Every lookup is required, so each id must exist in source. The description text passed with
     * each lookup names the field, and the method where one applies, so a failure message can say
     * what was missing or of the wrong type.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        SearchActivity$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
        View view = (View)finder.findRequiredView(source, R.id.search_back, "field \'searchBack\' and method \'onClick\'");
        target.searchBack = (ImageView)finder.castView(view, R.id.search_back, "field \'searchBack\'");
        // The unbinder keeps this view so unbindViews can clear its listener after the activity
        // field has been nulled.
        unbinder.searchBackView = view;
        // Clicks go through ButterKnife's debouncing listener, which drops rapid repeat clicks
        // before forwarding the view to the activity's single onClick, where the view id selects
        // the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found, cast and assigned in one step and are not
        // stored on the unbinder.
        target.etSearchInput = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_search_input, "field \'etSearchInput\'"), R.id.et_search_input, "field \'etSearchInput\'");
        View view1 = (View)finder.findRequiredView(source, R.id.tv_search_cancel, "field \'tvSearchCancel\' and method \'onClick\'");
        target.tvSearchCancel = (TextView)finder.castView(view1, R.id.tv_search_cancel, "field \'tvSearchCancel\'");
        unbinder.cancelView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flSearchTop = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_search_top, "field \'flSearchTop\'"), R.id.fl_search_top, "field \'flSearchTop\'");
        target.searchNull = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.search_null, "field \'searchNull\'"), R.id.search_null, "field \'searchNull\'");
        target.tvFirst1 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_first1, "field \'tvFirst1\'"), R.id.tv_first1, "field \'tvFirst1\'");
        target.tvSellerHistory = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_seller_history, "field \'tvSellerHistory\'"), R.id.tv_seller_history, "field \'tvSellerHistory\'");
        View view2 = (View)finder.findRequiredView(source, R.id.clean_seller_history, "field \'cleanSellerHistory\' and method \'onClick\'");
        target.cleanSellerHistory = (LinearLayout)finder.castView(view2, R.id.clean_seller_history, "field \'cleanSellerHistory\'");
        unbinder.cleanHistoryView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lvSellerHistory = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_seller_history, "field \'lvSellerHistory\'"), R.id.lv_seller_history, "field \'lvSellerHistory\'");
        target.llShop = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_shop, "field \'llShop\'"), R.id.ll_shop, "field \'llShop\'");
        target.flSearchNotnull = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_search_notnull, "field \'flSearchNotnull\'"), R.id.fl_search_notnull, "field \'flSearchNotnull\'");
        target.rlSearch = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_search, "field \'rlSearch\'"), R.id.rl_search, "field \'rlSearch\'");
        return unbinder;
    }

    /**
     * Kept as a separate protected step so a subclass binder can return its own ViewUnbinder, for
     * example one that overrides unbindViews.
     */
    protected SearchActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new SearchActivity$$ViewBinder.ViewUnbinder<T>(target);
    }

    /**
     * Holds the bound activity until unbind runs, plus the three clickable views whose listeners
     * must be detached. bind fills the view fields directly because they are package-private.
     */
    protected static class ViewUnbinder<T extends SearchActivity> implements Unbinder {
        private T activityRef;
        View searchBackView;
        View cancelView;
        View cleanHistoryView;

        protected ViewUnbinder(T target) {
            this.activityRef = target;
        }

        @Override
        public final void unbind() {
            T target = this.activityRef;
            // A null reference means unbind has already run, so a repeated call fails instead of
            // touching the activity again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                // Dropping the reference releases the activity and arms the repeated-call check
                // above.
                this.activityRef = null;
            }
        }

        /**
         * Listeners are cleared through the unbinder's own view references, which stay set
         * afterwards. Only the activity's fields are nulled, in the same order bind assigned them.
         */
        protected void unbindViews(T target) {
            this.searchBackView.setOnClickListener(null);
            target.searchBack = null;
            target.etSearchInput = null;
            this.cancelView.setOnClickListener(null);
            target.tvSearchCancel = null;
            target.flSearchTop = null;
            target.searchNull = null;
            target.tvFirst1 = null;
            target.tvSellerHistory = null;
            this.cleanHistoryView.setOnClickListener(null);
            target.cleanSellerHistory = null;
            target.lvSellerHistory = null;
            target.llShop = null;
            target.flSearchNotnull = null;
            target.rlSearch = null;
        }
    }
}
