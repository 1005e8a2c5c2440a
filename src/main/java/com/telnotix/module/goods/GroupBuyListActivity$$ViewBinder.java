/*
 * Binds the views of the group-buy list screen into the activity's fields and returns an unbinder
 * that later nulls them. The bind method looks up each of three views by id in the source, casts
 * it to its field type and stores it on the target. The returned unbinder holds the activity until
 * unbind is called, clears the same three fields, and refuses a second unbind.
 */
package com.telnotix.module.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.ErrorView;
import com.telnotix.expand.xlist.XListView;
import com.meltarix.android.youcheng.R;

public class GroupBuyListActivity$$ViewBinder<T extends GroupBuyListActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Required lookups make Butter Knife fail at bind time if the layout lacks the id, instead of
    // leaving the field null.
    target.goodsListTopview = ((TelnoTixTopView)finder.castView((View)finder.findRequiredView(source, R.id.goods_list_topview, "field 'goodsListTopview'"), R.id.goods_list_topview, "field 'goodsListTopview'"));
    target.xlvGoodsList = ((XListView)finder.castView((View)finder.findRequiredView(source, R.id.xlv_goods_list, "field 'xlvGoodsList'"), R.id.xlv_goods_list, "field 'xlvGoodsList'"));
    target.nullPager = ((ErrorView)finder.castView((View)finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'"));
    return unbinder;
  }
  
  /**
   * Protected so a subclass binder can supply an unbinder that clears extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target)
  {
    return new ActivityUnbinder<>(target);
  }
  
  protected static class ActivityUnbinder<T extends GroupBuyListActivity>
    implements Unbinder
  {
    private T activity;
    
    protected ActivityUnbinder(T activity)
    {
      this.activity = activity;
    }
    
    @Override
    public final void unbind()
    {
      // The activity reference is nulled after the first unbind, so a second call lands here and
      // throws.
      if (this.activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearViews(this.activity);
      this.activity = null;
    }
    
    /**
     * Must null exactly the fields that bind sets, so the views are not kept after unbinding.
     */
    protected void clearViews(T activity)
    {
      activity.goodsListTopview = null;
      activity.xlvGoodsList = null;
      activity.nullPager = null;
    }
  }
}
