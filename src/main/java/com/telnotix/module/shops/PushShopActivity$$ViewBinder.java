/*
 * Connects the eight view fields of PushShopActivity to views found through a ButterKnife Finder,
 * and clears them again later. bind looks up each id in the given source; findRequiredView reports
 * an id that is missing and castView checks the widget type, and both use the quoted field name in
 * their message. The Unbinder that bind returns holds the target and nulls the same fields on
 * unbind.
 */
package com.telnotix.module.shops;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class PushShopActivity$$ViewBinder<T extends PushShopActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		ViewUnbinder<T> unbinder = createUnbinder(target);
		target.pushShop_list = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.pushShop_list,
				"field 'pushShop_list'"), R.id.pushShop_list, "field 'pushShop_list'");
		target.push_Shop_log = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.push_Shop_log,
				"field 'push_Shop_log'"), R.id.push_Shop_log, "field 'push_Shop_log'");
		target.push_Shop_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.push_Shop_name,
				"field 'push_Shop_name'"), R.id.push_Shop_name, "field 'push_Shop_name'");
		target.push_Shop_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.push_Shop_text,
				"field 'push_Shop_text'"), R.id.push_Shop_text, "field 'push_Shop_text'");
		target.push_Shop_no_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.push_Shop_no_img,
				"field 'push_Shop_no_img'"), R.id.push_Shop_no_img, "field 'push_Shop_no_img'");
		target.push_top_lin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.push_top_lin,
				"field 'push_top_lin'"), R.id.push_top_lin, "field 'push_top_lin'");
		// This field is declared as a plain View, so the view found here is assigned without a
		// castView check.
		target.push_theme_color_top_bj = (View) finder.findRequiredView(source, R.id.push_theme_color_top_bj,
				"field 'push_theme_color_top_bj'");
		target.layout_custommenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
				R.id.layout_custommenu, "field 'layout_custommenu'"), R.id.layout_custommenu,
				"field 'layout_custommenu'");
		return unbinder;
	}

	/**
	 * Protected hook: a subclass can return its own unbinder that overrides releaseViews to clear
	 * more fields.
	 */
	protected ViewUnbinder<T> createUnbinder(T t) {
		return new ViewUnbinder<>(t);
	}

	protected static class ViewUnbinder<T extends PushShopActivity> implements Unbinder {
		private T target;

		protected ViewUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target marks that releaseViews has already run, so a second unbind throws
			// instead of clearing the activity again.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			releaseViews(target);

			this.target = null;
		}

		/**
		 * Must null exactly the fields that bind sets; a field bound above but left out here keeps
		 * its view after unbind.
		 */
		protected void releaseViews(T t) {
			t.pushShop_list = null;
			t.push_Shop_log = null;
			t.push_Shop_name = null;
			t.push_Shop_text = null;
			t.push_Shop_no_img = null;
			t.push_top_lin = null;
			t.push_theme_color_top_bj = null;
			t.layout_custommenu = null;
		}

	}
}
