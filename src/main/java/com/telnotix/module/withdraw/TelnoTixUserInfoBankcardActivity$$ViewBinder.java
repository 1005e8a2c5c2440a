/*
 * Binds the bank card info activity's top bar and list view for ButterKnife. bind looks up both
 * required views by id, casts them to their types and stores them on the activity. It returns an
 * unbinder that sets both fields to null. The unbinder keeps the activity until unbind, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.telnotix.module.withdraw;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.meltarix.android.youcheng.R;

public class TelnoTixUserInfoBankcardActivity$$ViewBinder<T extends com.telnotix.module.withdraw.TelnoTixUserInfoBankcardActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder paramFinder, T paramT, Object paramObject)
  {
    BankcardUnbinder<T> localBankcardUnbinder = createUnbinder(paramT);
    paramT.bank_captcha_topview = ((TelnoTixTopView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.bank_captcha_topview, "field 'bank_captcha_topview'"), R.id.bank_captcha_topview, "field 'bank_captcha_topview'"));
    paramT.bank_list = ((ListView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.bank_list, "field 'bank_list'"), R.id.bank_list, "field 'bank_list'"));
    return localBankcardUnbinder;
  }
  
  /**
   * This factory is overridable, so a subclass binder can return an unbinder that releases more
   * views.
   */
  protected BankcardUnbinder<T> createUnbinder(T paramT)
  {
    return new BankcardUnbinder<T>(paramT);
  }
  
  protected static class BankcardUnbinder<T extends TelnoTixUserInfoBankcardActivity>
    implements Unbinder
  {
    private T target;
    
    protected BankcardUnbinder(T paramT)
    {
      this.target = paramT;
    }
    
    public final void unbind()
    {
      // target is set to null after the first unbind, so null here means the views were already
      // released.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
    
    protected void releaseViews(T paramT)
    {
      paramT.bank_captcha_topview = null;
      paramT.bank_list = null;
    }
  }
}
