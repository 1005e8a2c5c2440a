/*
 * Binds the grab-order screen's six views to the activity's fields and clears them again. bind
 * looks up each required view by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. It returns an unbinder that was created before the lookups,
 * and calling unbind on that object nulls the same six fields; unbind may be called only once.
 */
package com.telnotix.module.dispatch.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.banner.GrabBannerView;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.meltarix.android.youcheng.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class DispatchGrabSingleActivity$$ViewBinder<T extends DispatchGrabSingleActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder comes from the protected createUnbinder, so a subclass can return its own
        // type; it holds the target until unbind is called.
        GrabSingleUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent from source, and castView fails when the
        // view is not a MapView; the quoted field name is the text used in either error.
        target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
        target.topGrabSingle = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.top_grab_single, "field 'topGrabSingle'"), R.id.top_grab_single, "field 'topGrabSingle'");
        target.nullPager = (ErrorView) finder.castView((View) finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
        target.lvGrabSingleList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_grab_single_list, "field 'lvGrabSingleList'"), R.id.lv_grab_single_list, "field 'lvGrabSingleList'");
        target.grabBanner = (GrabBannerView) finder.castView((View) finder.findRequiredView(source, R.id.grab_banner, "field 'grabBanner'"), R.id.grab_banner, "field 'grabBanner'");
        target.bannerLayoutIn = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.banner_layout_in, "field 'bannerLayoutIn'"), R.id.banner_layout_in, "field 'bannerLayoutIn'");
        return unbinder;
    }

    protected GrabSingleUnbinder<T> createUnbinder(T target) {
        return new GrabSingleUnbinder<>(target);
    }

    protected static class GrabSingleUnbinder<T extends DispatchGrabSingleActivity> implements Unbinder {
        private T target;

        protected GrabSingleUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first call nulls target, so any second call throws here instead of touching the
            // activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Nulls exactly the fields bind set, so after unbinding the activity keeps no references
         * to these views.
         */
        protected void unbindViews(T target) {
            target.mMapView = null;
            target.topGrabSingle = null;
            target.nullPager = null;
            target.lvGrabSingleList = null;
            target.grabBanner = null;
            target.bannerLayoutIn = null;
        }
    }
}
