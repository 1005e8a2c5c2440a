/*
 * Binds the three views of PushExpressMessageActivity into its fields by id and returns an
 * unbinder that clears them again. Each lookup is required, so bind fails when an id is absent
 * from the layout. The unbinder keeps the target until unbind nulls the fields and then drops the
 * target itself.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class PushExpressMessageActivity$$ViewBinder<T extends PushExpressMessageActivity> implements ViewBinder<T> {
    /**
     * Each lookup carries a description naming its field, which appears in the error when the view
     * is missing or of the wrong type.
     */
    public Unbinder bind(final Finder finder, final T target, Object source) {
        com.telnotix.module.shops.PushExpressMessageActivity$$ViewBinder.ExpressMessageUnbinder<T> unbinder = createUnbinder(target);
        target.notifications_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.notifications_topview, "field 'notifications_topview'"), R.id.notifications_topview, "field 'notifications_topview'");
        target.notifications_list = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.notifications_list, "field 'notifications_list'"), R.id.notifications_list, "field 'notifications_list'");
        target.push_notifications_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.push_notifications_lin, "field 'push_notifications_lin'"), R.id.push_notifications_lin, "field 'push_notifications_lin'");
        return unbinder;
    }

    /**
     * Kept as a protected method so a subclass can return its own unbinder.
     */
    protected com.telnotix.module.shops.PushExpressMessageActivity$$ViewBinder.ExpressMessageUnbinder<T> createUnbinder(T target) {
        return new com.telnotix.module.shops.PushExpressMessageActivity$$ViewBinder.ExpressMessageUnbinder(target);
    }

    protected static class ExpressMessageUnbinder<T extends PushExpressMessageActivity> implements Unbinder {
        private T target;

        protected ExpressMessageUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second call finds target null and throws, so each unbinder works once.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.resetFields(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls exactly the fields that bind set, so the activity no longer holds the views.
         */
        protected void resetFields(T target) {
            target.notifications_topview = null;
            target.notifications_list = null;
            target.push_notifications_lin = null;
        }
    }
}
