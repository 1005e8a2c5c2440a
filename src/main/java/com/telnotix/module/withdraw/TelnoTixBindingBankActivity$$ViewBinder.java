/*
 * Wires the views of the bank-card binding screen to its fields and later clears them. bind looks
 * up twelve views by layout id, casts each to the declared field type and assigns it straight into
 * the activity's package-visible fields. It returns a BindingBankUnbinder that holds the activity
 * until unbind nulls the same twelve fields. bind must run after the layout is set, so that every
 * id resolves.
 */
package com.telnotix.module.withdraw;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class TelnoTixBindingBankActivity$$ViewBinder<T extends TelnoTixBindingBankActivity>
  implements ViewBinder<T>
{
  /**
   * Creates the unbinder first, then fills each field in turn. If a required view is missing or
   * has another type, the lookup throws and the fields after it stay unset.
   */
  public Unbinder bind(Finder finder, T activity, Object source)
  {
    BindingBankUnbinder<T> unbinder = createUnbinder(activity);
    // The quoted "field '…'" text only labels the field in the error ButterKnife raises when the
    // lookup or the cast fails.
    activity.bank_bingding_topview = ((TelnoTixTopView)finder.castView(finder.findRequiredView(source, R.id.bank_bingding_topview, "field 'bank_bingding_topview'"), R.id.bank_bingding_topview, "field 'bank_bingding_topview'"));
    activity.setting_exitLogin = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.setting_exitLogin, "field 'setting_exitLogin'"), R.id.setting_exitLogin, "field 'setting_exitLogin'"));
    activity.bank_peopl_name_et = ((EditText)finder.castView(finder.findRequiredView(source, R.id.bank_peopl_name_et, "field 'bank_peopl_name_et'"), R.id.bank_peopl_name_et, "field 'bank_peopl_name_et'"));
    activity.bank_lin = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.bank_lin, "field 'bank_lin'"), R.id.bank_lin, "field 'bank_lin'"));
    activity.bank_name_et = ((TextView)finder.castView(finder.findRequiredView(source, R.id.bank_name_et, "field 'bank_name_et'"), R.id.bank_name_et, "field 'bank_name_et'"));
    activity.bank_ba_name_et = ((EditText)finder.castView(finder.findRequiredView(source, R.id.bank_ba_name_et, "field 'bank_ba_name_et'"), R.id.bank_ba_name_et, "field 'bank_ba_name_et'"));
    activity.bank_number_et = ((EditText)finder.castView(finder.findRequiredView(source, R.id.bank_number_et, "field 'bank_number_et'"), R.id.bank_number_et, "field 'bank_number_et'"));
    activity.bank_paytime_phone = ((TextView)finder.castView(finder.findRequiredView(source, R.id.bank_paytime_phone, "field 'bank_paytime_phone'"), R.id.bank_paytime_phone, "field 'bank_paytime_phone'"));
    activity.pay_phone_bank = ((TextView)finder.castView(finder.findRequiredView(source, R.id.pay_phone_bank, "field 'pay_phone_bank'"), R.id.pay_phone_bank, "field 'pay_phone_bank'"));
    activity.bank_code_et = ((EditText)finder.castView(finder.findRequiredView(source, R.id.bank_code_et, "field 'bank_code_et'"), R.id.bank_code_et, "field 'bank_code_et'"));
    activity.delete_exitLogin = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.delete_exitLogin, "field 'delete_exitLogin'"), R.id.delete_exitLogin, "field 'delete_exitLogin'"));
    activity.bank_name_imga = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.bank_name_imga, "field 'bank_name_imga'"), R.id.bank_name_imga, "field 'bank_name_imga'"));
    return unbinder;
  }
  
  /**
   * Kept as a separate protected factory so that a subclass of this binder can return its own
   * unbinder type.
   */
  protected BindingBankUnbinder<T> createUnbinder(T activity)
  {
    return new BindingBankUnbinder<T>(activity);
  }
  
  /**
   * Holds the only reference to the bound activity. unbind may be called once; setting target to
   * null afterwards both releases the activity and marks the bindings as cleared.
   */
  protected static class BindingBankUnbinder<T extends TelnoTixBindingBankActivity>
    implements Unbinder
  {
    private T target;
    
    protected BindingBankUnbinder(T activity)
    {
      this.target = activity;
    }
    
    public final void unbind()
    {
      // A second unbind finds target already null and fails loudly instead of clearing the fields
      // again.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(this.target);
      this.target = null;
    }
    
    /**
     * Nulls exactly the fields that bind assigned, so the activity keeps no views after unbinding.
     */
    protected void unbindViews(T activity)
    {
      activity.bank_bingding_topview = null;
      activity.setting_exitLogin = null;
      activity.bank_peopl_name_et = null;
      activity.bank_lin = null;
      activity.bank_name_et = null;
      activity.bank_ba_name_et = null;
      activity.bank_number_et = null;
      activity.bank_paytime_phone = null;
      activity.pay_phone_bank = null;
      activity.bank_code_et = null;
      activity.delete_exitLogin = null;
      activity.bank_name_imga = null;
    }
  }
}
