/*
 * Connects the views of the dispatch screen's list header to a DispatchMainActivity.ViewHolder.
 * bind resolves each of the holder's view fields from source by id, checks its type with castView
 * and assigns it. No listeners are set here; the activity attaches its own after the holder is
 * built. The returned ViewHolderUnbinder keeps the holder, and its single allowed unbind call sets
 * every bound field back to null.
 */
package com.telnotix.module.dispatch.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.module.dispatch.view.UpMarqueeView;
import com.meltarix.android.youcheng.R;

public class DispatchMainActivity$ViewHolder$$ViewBinder<T extends DispatchMainActivity.ViewHolder> implements ViewBinder<T> {
	@Override
	@SuppressWarnings("unchecked")
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The holder is captured before any lookup; unlike the activity binder, nothing is
		// recorded on the unbinder here, because clearing only needs the holder's fields.
		ViewHolderUnbinder<T> unbinder = createUnbinder(target);
		// Each line fails bind with the quoted field description if the id is missing from source
		// or the view has another class, so the header layout must contain all 21 ids with
		// matching widget types.
		target.ivChangeShop = ((ImageView) (finder.castView((View) finder.findRequiredView(source, R.id.iv_change_shop, "field 'ivChangeShop'"), R.id.iv_change_shop, "field 'ivChangeShop'")));
		target.tvUname = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_uname, "field 'tvUname'"), R.id.tv_uname, "field 'tvUname'")));
		// Casts follow the field types declared on the holder, so iv_top_setting must be a
		// TextView in the layout and ll_wait_grab_single an ImageView.
		target.ivTopSetting = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.iv_top_setting, "field 'ivTopSetting'"), R.id.iv_top_setting, "field 'ivTopSetting'")));
		target.ivUserCenter = ((ImageView) (finder.castView((View) finder.findRequiredView(source, R.id.iv_user_center, "field 'ivUserCenter'"), R.id.iv_user_center, "field 'ivUserCenter'")));
		target.llWaitGrabSingle = ((ImageView) (finder.castView((View) finder.findRequiredView(source, R.id.ll_wait_grab_single, "field 'llWaitGrabSingle'"), R.id.ll_wait_grab_single, "field 'llWaitGrabSingle'")));
		target.tvWaitGrabSingleNum = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_grab_single_num, "field 'tvWaitGrabSingleNum'"), R.id.tv_wait_grab_single_num, "field 'tvWaitGrabSingleNum'")));
		target.rlTop = ((RelativeLayout) (finder.castView((View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'")));
		target.userImg = ((ImageView) (finder.castView((View) finder.findRequiredView(source, R.id.user_img, "field 'userImg'"), R.id.user_img, "field 'userImg'")));
		target.dispatchName = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_name, "field 'dispatchName'"), R.id.dispatch_name, "field 'dispatchName'")));
		target.dispatchIn = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_in, "field 'dispatchIn'"), R.id.dispatch_in, "field 'dispatchIn'")));
		target.dispatchOrders = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_Orders, "field 'dispatchOrders'"), R.id.dispatch_Orders, "field 'dispatchOrders'")));
		target.dispatchLinUses = ((LinearLayout) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_lin_uses, "field 'dispatchLinUses'"), R.id.dispatch_lin_uses, "field 'dispatchLinUses'")));
		target.dispatchMainEdit = ((EditText) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_main_edit, "field 'dispatchMainEdit'"), R.id.dispatch_main_edit, "field 'dispatchMainEdit'")));
		target.dispatchMainClear = ((ImageView) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_main_clear, "field 'dispatchMainClear'"), R.id.dispatch_main_clear, "field 'dispatchMainClear'")));
		target.dispatchMainCapture = ((ImageView) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_main_capture, "field 'dispatchMainCapture'"), R.id.dispatch_main_capture, "field 'dispatchMainCapture'")));
		target.dispatchLin = ((LinearLayout) (finder.castView((View) finder.findRequiredView(source, R.id.dispatch_lin, "field 'dispatchLin'"), R.id.dispatch_lin, "field 'dispatchLin'")));
		target.marqueeview = ((UpMarqueeView) (finder.castView((View) finder.findRequiredView(source, R.id.marqueeview, "field 'marqueeview'"), R.id.marqueeview, "field 'marqueeview'")));
		target.llMarqueeview = ((LinearLayout) (finder.castView((View) finder.findRequiredView(source, R.id.ll_marqueeview, "field 'llMarqueeview'"), R.id.ll_marqueeview, "field 'llMarqueeview'")));
		target.tvSendingNum = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_sending_num, "field 'tvSendingNum'"), R.id.tv_sending_num, "field 'tvSendingNum'")));
		target.btnToDo = ((Button) (finder.castView((View) finder.findRequiredView(source, R.id.btn_to_do, "field 'btnToDo'"), R.id.btn_to_do, "field 'btnToDo'")));
		// flNull is bound like the rest; the activity toggles it as the empty-list panel when the
		// wait_shipping result has no rows.
		target.flNull = ((FrameLayout) (finder.castView((View) finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'")));
		return unbinder;
	}

	/**
	 * Protected factory, so a subclass binder can return an unbinder that clears extra fields.
	 */
	protected ViewHolderUnbinder<T> createUnbinder(T target) {
		return new ViewHolderUnbinder<>(target);
	}

	/**
	 * Holds only the holder; being static, it keeps no reference to the binder that created it.
	 */
	protected static class ViewHolderUnbinder<T extends DispatchMainActivity.ViewHolder> implements Unbinder {
		private T holder;

		protected ViewHolderUnbinder(T target) {
			holder = target;
		}


		@Override
		public final void unbind() {
			T target = holder;
			// A null holder means unbind already ran, so a second call throws instead of passing
			// silently.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			// Fields are cleared before the holder reference is dropped, so clearViews always
			// receives a live target.
			clearViews(target);
			holder = null;
		}

		/**
		 * Only nulls the holder's references; the views themselves, and any listeners the activity
		 * set on them, stay attached to the view tree.
		 */
		protected void clearViews(T target) {
			target.ivChangeShop = null;
			target.tvUname = null;
			target.ivTopSetting = null;
			target.ivUserCenter = null;
			target.llWaitGrabSingle = null;
			target.tvWaitGrabSingleNum = null;
			target.rlTop = null;
			target.userImg = null;
			target.dispatchName = null;
			target.dispatchIn = null;
			target.dispatchOrders = null;
			target.dispatchLinUses = null;
			target.dispatchMainEdit = null;
			target.dispatchMainClear = null;
			target.dispatchMainCapture = null;
			target.dispatchLin = null;
			target.marqueeview = null;
			target.llMarqueeview = null;
			target.tvSendingNum = null;
			target.btnToDo = null;
			target.flNull = null;
		}
	}
}
