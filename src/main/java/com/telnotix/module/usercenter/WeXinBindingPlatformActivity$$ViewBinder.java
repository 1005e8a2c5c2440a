/*
 * Binds the activity's nine view fields to their layout views when bind runs, and hands back an
 * unbinder that later sets those same fields to null. Every lookup uses findRequiredView, so the
 * binding fails if any id is missing from the layout. The activity calls bind before it touches
 * its views. The returned Unbinder may be used once; a second unbind call throws.
 */
package com.telnotix.module.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class WeXinBindingPlatformActivity$$ViewBinder<T extends WeXinBindingPlatformActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder comes from an overridable factory, so a subclass binder can supply one that
        // clears extra fields; it keeps a reference to the target until unbind.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // castView turns the found View into the field's declared type; the quoted field
        // description only serves in the error message when the view is absent or of the wrong
        // type.
        target.platform_center_topview = finder.castView(finder.<View>findRequiredView(source, R.id.platform_center_topview, "field 'platform_center_topview'"), R.id.platform_center_topview, "field 'platform_center_topview'");
        target.binding_list = finder.castView(finder.<View>findRequiredView(source, R.id.platform_binding_list, "field 'binding_list'"), R.id.platform_binding_list, "field 'binding_list'");
        target.platform_card_name = finder.castView(finder.<View>findRequiredView(source, R.id.platform_card_name, "field 'platform_card_name'"), R.id.platform_card_name, "field 'platform_card_name'");
        target.platform_withdraw_yes = finder.castView(finder.<View>findRequiredView(source, R.id.platform_withdraw_yes, "field 'platform_withdraw_yes'"), R.id.platform_withdraw_yes, "field 'platform_withdraw_yes'");
        target.platform_img = finder.castView(finder.<View>findRequiredView(source, R.id.platform_img, "field 'platform_img'"), R.id.platform_img, "field 'platform_img'");
        target.ll_platform_withdraw = finder.castView(finder.<View>findRequiredView(source, R.id.ll_platform_withdraw, "field 'll_platform_withdraw'"), R.id.ll_platform_withdraw, "field 'll_platform_withdraw'");
        target.platform_binding_text = finder.castView(finder.<View>findRequiredView(source, R.id.platform_binding_text, "field 'platform_binding_text'"), R.id.platform_binding_text, "field 'platform_binding_text'");
        target.platform_img_new = finder.castView(finder.<View>findRequiredView(source, R.id.platform_img_new, "field 'platform_img_new'"), R.id.platform_img_new, "field 'platform_img_new'");
        // This field is declared as a plain View, so it is assigned straight from findRequiredView
        // with no cast.
        target.platform_withdraw_view = finder.findRequiredView(source, R.id.platform_withdraw_view, "field 'platform_withdraw_view'");
        return unbinder;
    }

    /**
     * The factory hook lets subclasses return a ViewUnbinder subclass without rewriting bind.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends WeXinBindingPlatformActivity> implements Unbinder {
        /**
         * Target is null once unbind has run, and that null is what marks the bindings as already
         * cleared.
         */
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails here instead of clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            // Dropping the reference both marks this unbinder as spent and stops it from keeping
            // the activity reachable.
            target = null;
        }

        /**
         * Resets exactly the nine fields that bind assigned, so any field added to bind must also
         * be cleared here.
         */
        protected void clearViews(T target) {
            target.platform_center_topview = null;
            target.binding_list = null;
            target.platform_card_name = null;
            target.platform_withdraw_yes = null;
            target.platform_img = null;
            target.ll_platform_withdraw = null;
            target.platform_binding_text = null;
            target.platform_img_new = null;
            target.platform_withdraw_view = null;
        }
    }
}
