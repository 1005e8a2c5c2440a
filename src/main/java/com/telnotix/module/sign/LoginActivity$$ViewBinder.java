/*
 * Binds four views of LoginActivity's layout into its fields by resource id and returns an
 * unbinder that nulls those same fields again. bind looks up each view in source through the
 * Finder, casts it to the field's widget type and assigns it. The ViewUnbinder keeps the target
 * until unbind runs once.
 */
package com.telnotix.module.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source)
	{
		ViewUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView fails when the id is absent from source, so every one of these four ids
		// must exist in the inflated layout.
		target.root_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_view, "field 'root_view'"),R.id.root_view, "field 'root_view'");
		target.mobile_register_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mobile_register_view, "field 'mobile_register_view'"),R.id.mobile_register_view, "field 'mobile_register_view'");
		target.login_mobile_register = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_mobile_register, "field 'login_mobile_register'"),R.id.login_mobile_register, "field 'login_mobile_register'");
		target.login_mobile_edt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_mobile_edt, "field 'login_mobile_edt'"),R.id.login_mobile_edt, "field 'login_mobile_edt'");
		return unbinder;
	}
	
	protected ViewUnbinder<T> createUnbinder(T target)
	{
		return new ViewUnbinder<T>(target);
	}
	
	protected static class ViewUnbinder<T extends LoginActivity> implements Unbinder
	{
		private T target;
		
		protected ViewUnbinder(T target)
		{
			this.target = target;
		}
		
		@Override
		public final void unbind()
		{
			T _target = target;
			// A null target means unbind already ran, so a second call throws instead of silently
			// doing nothing.
			if (_target == null)
			{
				throw new IllegalStateException("Bindings already cleared.");
			}
			unbindViews(_target);
			// Clearing target after the views are nulled is what makes the next unbind call hit
			// the exception above.
			target = null;
		}
		
		protected void unbindViews(T target)
		{
			target.root_view = null;
			target.mobile_register_view = null;
			target.login_mobile_register = null;
			target.login_mobile_edt = null;
		}
	}
}
