/*
 * Binds the three required views of the city-chooser screen by resource id and returns an unbinder
 * that clears them again. bind finds each view with findRequiredView, casts it to the field's type
 * with castView and stores it on the target. The unbinder from createUnbinder holds the target
 * until unbind nulls the same three fields.
 */
package com.telnotix.module.location;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.utils.MyLetterListView;
import com.meltarix.android.youcheng.R;

public class LocationChooseCityActivity$$ViewBinder<T extends LocationChooseCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.topviewChooseCity = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_choose_city, "field 'topviewChooseCity'"), R.id.topview_choose_city, "field 'topviewChooseCity'");
    target.cityList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'cityList'"), R.id.list_view, "field 'cityList'");
    target.letterListView = (MyLetterListView) finder.castView((View) finder.findRequiredView(source, R.id.MyLetterListView, "field 'letterListView'"), R.id.MyLetterListView, "field 'letterListView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an ActivityUnbinder whose clearTargetFields also clears
   * their own fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends LocationChooseCityActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind nulls target after clearing, so a second call reaches this check and throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTargetFields(target);
      target = null;
    }

    protected void clearTargetFields(T target) {
      target.topviewChooseCity = null;
      target.cityList = null;
      target.letterListView = null;
    }
  }
}
