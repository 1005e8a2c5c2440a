/*
 * Wires an SK_ExpressStaffOnlineActivity's views to its fields and click handler, and later undoes
 * that wiring. bind looks up each required view in the given source, casts it to the field's type
 * and stores it on the target. It then attaches click listeners to the search layout and the
 * dispatch button, and both forward to target.onClick. The returned ViewUnbinder keeps those two
 * views so that unbind can detach their listeners and null the target's view fields, and it can be
 * run once per bind.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.meltarix.android.youcheng.R;

public class SK_ExpressStaffOnlineActivity$$ViewBinder<T extends SK_ExpressStaffOnlineActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made first so each clickable view can be recorded on it as it is wired.
        // createUnbinder is protected so a subclass can return its own ViewUnbinder.
        ViewUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws if the id is not in the source, and the quoted text names the
        // field in that error.
        target.fragmentExpressSearchlayoutBg = finder.findRequiredView(source, R.id.fragment_express_searchlayout_bg, "field 'fragmentExpressSearchlayoutBg'");
        target.fragmentExpressSearchlayoutIn = finder.castView(finder.findRequiredView(source, R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'"), R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'");
        target.flNull = finder.castView(finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'");
        target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        target.flNotnull = finder.castView(finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'"), R.id.fl_notnull, "field 'flNotnull'");
        target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
        target.topviewExpress = finder.castView(finder.findRequiredView(source, R.id.topview_express, "field 'topviewExpress'"), R.id.topview_express, "field 'topviewExpress'");

        View view;
        // Both clickable views share target.onClick, which tells them apart by view id.
        // DebouncingOnClickListener drops repeat clicks that come in quick succession.
        view = finder.findRequiredView(source, R.id.fragment_express_searchlayout, "method 'onClick'");
        // The view is kept so releaseFields can remove this listener.
        unbinder.searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_dispatch_express, "method 'onClick'");
        unbinder.dispatchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends SK_ExpressStaffOnlineActivity> implements Unbinder {
        /**
         * This is null once unbind has run, which is how a second unbind is detected.
         */
        private T target;

        View searchLayoutView;
        View dispatchButton;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T t = this.target;
            // A second unbind on the same binding throws here instead of clearing twice.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            releaseFields(t);
            // This is nulled after releaseFields so any later call hits the check above.
            this.target = null;
        }

        protected void releaseFields(T target) {

            target.fragmentExpressSearchlayoutBg = null;
            target.fragmentExpressSearchlayoutIn = null;
            target.flNull = null;
            target.listview = null;
            target.flNotnull = null;
            target.llSearch = null;
            target.topviewExpress = null;

            // The anonymous listeners capture the target, so detaching them stops these views from
            // holding on to the activity.
            searchLayoutView.setOnClickListener(null);
            dispatchButton.setOnClickListener(null);
        }
    }
}
