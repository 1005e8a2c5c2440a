/*
 * Binds the title bar and list of PushNotificationsActivity into its fields by id and returns an
 * unbinder that nulls them. Each lookup is required, so bind fails if either id is missing from
 * the bound layout.
 */
package com.telnotix.module.shops;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class PushNotificationsActivity$$ViewBinder<T extends PushNotificationsActivity> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before the lookups and holds the target until unbind.
        com.telnotix.module.shops.PushNotificationsActivity$$ViewBinder.NotificationUnbinder<T> unbinder = createUnbinder(target);
        target.notifications_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.notifications_topview, "field 'notifications_topview'"), R.id.notifications_topview, "field 'notifications_topview'");
        target.notifications_list = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.notifications_list, "field 'notifications_list'"), R.id.notifications_list, "field 'notifications_list'");
        return unbinder;
    }

    /**
     * Protected so a subclass can supply a different unbinder.
     */
    protected com.telnotix.module.shops.PushNotificationsActivity$$ViewBinder.NotificationUnbinder<T> createUnbinder(T target) {
        return new com.telnotix.module.shops.PushNotificationsActivity$$ViewBinder.NotificationUnbinder(target);
    }

    protected static class NotificationUnbinder<T extends PushNotificationsActivity> implements Unbinder {
        private T target;

        protected NotificationUnbinder(T target) {
            this.target = target;
        }

        /**
         * The target is cleared after the fields are reset, so a second unbind throws instead of
         * running again.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.resetFields(this.target);
                this.target = null;
            }
        }

        protected void resetFields(T target) {
            target.notifications_topview = null;
            target.notifications_list = null;
        }
    }
}
