/*
 * Binds the dialog activity's bank list view for ButterKnife. bind looks up the required list view
 * in the given source, casts it and stores it on the activity. It then returns an unbinder that
 * later clears that field. The unbinder holds the activity until unbind, and a second unbind
 * throws.
 */
package com.telnotix.module.withdraw;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meltarix.android.youcheng.R;

public class TelnoTixBindingListDialogActivity$$ViewBinder<T extends com.telnotix.module.withdraw.TelnoTixBindingListDialogActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder paramFinder, T paramT, Object paramObject)
  {
    BindingListUnbinder<T> localBindingListUnbinder = createUnbinder(paramT);
    paramT.binding_bank_list = ((ListView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.binding_bank_list, "field 'binding_bank_list'"), R.id.binding_bank_list, "field 'binding_bank_list'"));
    return localBindingListUnbinder;
  }
  
  /**
   * This factory is overridable, so a subclass binder can supply its own unbinder that releases
   * more views.
   */
  protected BindingListUnbinder<T> createUnbinder(T paramT)
  {
    return new BindingListUnbinder<T>(paramT);
  }
  
  protected static class BindingListUnbinder<T extends TelnoTixBindingListDialogActivity>
    implements Unbinder
  {
    private T target;
    
    protected BindingListUnbinder(T paramT)
    {
      this.target = paramT;
    }
    
    public final void unbind()
    {
      // A null target means unbind already ran, because unbind sets it to null after releasing the
      // views.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
    
    protected void releaseViews(T paramT)
    {
      paramT.binding_bank_list = null;
    }
  }
}
