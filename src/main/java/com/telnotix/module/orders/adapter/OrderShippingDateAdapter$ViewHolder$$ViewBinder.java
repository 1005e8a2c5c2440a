/*
 * Fills the tvShippingDateName field of an OrderShippingDateAdapter.ViewHolder from an inflated
 * row, and returns an Unbinder that later sets that field back to null. bind creates the unbinder
 * first and then looks the view up by id, and unbind may run only once per binding.
 */
package com.telnotix.module.orders.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class OrderShippingDateAdapter$ViewHolder$$ViewBinder<T extends OrderShippingDateAdapter.ViewHolder>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		OrderShippingDateViewHolderUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView throws with the quoted field description if the row has no view with
		// this id, and castView throws the same way if that view is not a TextView.
		target.tvShippingDateName = finder.castView(finder.findRequiredView(source, R.id
				.tv_shipping_date_name, "field 'tvShippingDateName'"), R.id.tv_shipping_date_name, "field 'tvShippingDateName'");
		return unbinder;
	}

	protected OrderShippingDateViewHolderUnbinder<T> createUnbinder(T target) {
		return new OrderShippingDateViewHolderUnbinder<>(target);
	}

	protected static class OrderShippingDateViewHolderUnbinder<T extends OrderShippingDateAdapter.ViewHolder> implements
			Unbinder {
		private T target;

		protected OrderShippingDateViewHolderUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			T target = this.target;
			// The first call nulls target, so a second unbind on the same unbinder throws here.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			this.target = null;
		}

		protected void clearFields(T target) {
			target.tvShippingDateName = null;
		}
	}
}
