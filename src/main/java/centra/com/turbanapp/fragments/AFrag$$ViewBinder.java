/*
 * Copies the views of the fragment's layout into its annotated fields. bind looks each one up by
 * resource id in the inflated view and casts it to the field's type, and unbind sets the same five
 * fields back to null.
 */
package centra.com.turbanapp.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import centra.com.turbanapp.R;

public class AFrag$$ViewBinder<T extends centra.com.turbanapp.fragments.AFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // layout, so every field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.progressDashboadAmount, "field 'progressDashboadAmount'");
    target.progressDashboadAmount = finder.castView(view, R.id.progressDashboadAmount, "field 'progressDashboadAmount'");
    view = finder.findRequiredView(source, R.id.activeImage, "field 'activeImage'");
    target.activeImage = finder.castView(view, R.id.activeImage, "field 'activeImage'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.adMobView, "field 'adContainer'");
    // The field is a plain View, so the found view is stored without a cast.
    target.adContainer = view;
  }

  @Override public void unbind(T target) {
    target.progressDashboadAmount = null;
    target.activeImage = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.adContainer = null;
  }
}
