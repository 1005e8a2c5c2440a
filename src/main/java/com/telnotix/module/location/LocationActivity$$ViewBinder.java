/*
 * Binds a LocationActivity's view fields to views looked up by id in a source, and sends clicks on
 * five of those views to the activity's single onClick. bind finds each required view through the
 * Finder, casts it into the matching target field, and for each clickable view also records the
 * view on a ViewsUnbinder and attaches a debouncing listener. The returned ViewsUnbinder later
 * detaches those listeners and nulls every bound field. It can be unbound only once; a second
 * unbind throws.
 */
package com.telnotix.module.location;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as it is bound;
        // createUnbinder is protected so a subclass can supply its own ViewsUnbinder.
        ViewsUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with this description when the id is absent from the source, so
        // every id used here must exist in the layout. The one view object then feeds the field,
        // the unbinder slot and the listener.
        view = finder.findRequiredView(source, R.id.top_view_left_back, "field 'topViewLeftBack' and method 'onClick'");
        target.topViewLeftBack = finder.castView(view, R.id.top_view_left_back, "field 'topViewLeftBack'");
        unbinder.topBackView = view;
        // DebouncingOnClickListener calls doClick but collapses near-simultaneous repeat clicks,
        // so a double tap does not open a screen twice. All five clickable views go to the same
        // target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are only assigned to fields; there is no listener to
        // remove, so they need no unbinder slot.
        target.tvLocationName = finder.castView(finder.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName'")
                , R.id.tv_location_name, "field 'tvLocationName'");
        target.ivLocationArrow = finder.castView(finder.findRequiredView(source, R.id.iv_location_arrow, "field 'ivLocationArrow'")
                , R.id.iv_location_arrow, "field 'ivLocationArrow'");
        view = finder.findRequiredView(source, R.id.tv_location_login, "field 'tvLocationLogin' and method 'onClick'");
        target.tvLocationLogin = finder.castView(view, R.id.tv_location_login, "field 'tvLocationLogin'");
        unbinder.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLocationTitle = finder.castView(finder.findRequiredView(source, R.id.tv_location_title, "field 'tvLocationTitle'")
                , R.id.tv_location_title, "field 'tvLocationTitle'");
        view = finder.findRequiredView(source, R.id.ll_location_search, "field 'llLocationSearch' and method 'onClick'");
        target.llLocationSearch = finder.castView(view, R.id.ll_location_search, "field 'llLocationSearch'");
        unbinder.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_location_now, "field 'llLocationNow' and method 'onClick'");
        target.llLocationNow = finder.castView(view, R.id.ll_location_now, "field 'llLocationNow'");
        unbinder.nowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_location_city, "field 'llLocationCity' and method 'onClick'");
        target.llLocationCity = finder.castView(view, R.id.ll_location_city, "field 'llLocationCity'");
        unbinder.cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mlvLocationAddress = finder.castView(finder.findRequiredView(source, R.id.mlv_location_address, "field 'mlvLocationAddress'")
                , R.id.mlv_location_address, "field 'mlvLocationAddress'");
        return unbinder;
    }

    protected ViewsUnbinder<T> createUnbinder(T target) {
        return new ViewsUnbinder<T>(target);
    }

    protected static class ViewsUnbinder<T extends LocationActivity> implements Unbinder {
        /**
         * Set until unbind runs; null afterwards is the marker that the bindings are already
         * cleared.
         */
        private T target;

        /**
         * Raw references to the clickable views, so unbindViews can detach their listeners without
         * going through the target's fields.
         */
        View topBackView;
        View loginView;
        View searchView;
        View nowView;
        View cityView;

        protected ViewsUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind, or one after the target was cleared, throws instead of touching
            // views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Cleared only after unbindViews, which still needs the target to null its fields.
            this.target = null;
        }

        protected void unbindViews(T target) {
            // Each listener is removed before its field is nulled, and every field set in bind is
            // nulled here, so the activity holds no view references after unbinding.
            topBackView.setOnClickListener(null);
            target.topViewLeftBack = null;
            target.tvLocationName = null;
            target.ivLocationArrow = null;
            loginView.setOnClickListener(null);
            target.tvLocationLogin = null;
            target.tvLocationTitle = null;
            searchView.setOnClickListener(null);
            target.llLocationSearch = null;
            nowView.setOnClickListener(null);
            target.llLocationNow = null;
            cityView.setOnClickListener(null);
            target.llLocationCity = null;
            target.mlvLocationAddress = null;
        }
    }
}
