/*
 * Wires the two views of the bank list screen, its top bar and its list, to the activity's fields,
 * and returns an Unbinder that nulls them again. Binding must happen after the layout is set, so
 * that both ids resolve.
 */
package com.telnotix.module.withdraw;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class TelnoTixBindingBankListActivity$$ViewBinder<T extends TelnoTixBindingBankListActivity>
  implements ViewBinder<T>
{
  /**
   * The unbinder is created before the lookups. A missing or mistyped view makes the lookup throw
   * with the quoted field name.
   */
  public Unbinder bind(Finder finder, T activity, Object source)
  {
    BindingBankListUnbinder<T> unbinder = createUnbinder(activity);
    activity.bank_list_topview = ((TelnoTixTopView)finder.castView(finder.findRequiredView(source, R.id.bank_list_topview, "field 'bank_list_topview'"), R.id.bank_list_topview, "field 'bank_list_topview'"));
    activity.bang_bank_list = ((ListView)finder.castView(finder.findRequiredView(source, R.id.bang_bank_list, "field 'bang_bank_list'"), R.id.bang_bank_list, "field 'bang_bank_list'"));
    return unbinder;
  }
  
  protected BindingBankListUnbinder<T> createUnbinder(T activity)
  {
    return new BindingBankListUnbinder<T>(activity);
  }
  
  protected static class BindingBankListUnbinder<T extends TelnoTixBindingBankListActivity>
    implements Unbinder
  {
    private T target;
    
    protected BindingBankListUnbinder(T activity)
    {
      this.target = activity;
    }
    
    /**
     * Allowed only once: target is nulled after the fields are cleared, so a repeat call throws
     * IllegalStateException.
     */
    public final void unbind()
    {
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(this.target);
      this.target = null;
    }
    
    protected void unbindViews(T activity)
    {
      activity.bank_list_topview = null;
      activity.bang_bank_list = null;
    }
  }
}
