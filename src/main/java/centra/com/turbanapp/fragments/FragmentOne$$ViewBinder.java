/*
 * Fills FragmentOne's three @Bind view fields from an inflated layout and clears them in unbind.
 * bind looks up each id with findRequiredView before casting it, so a layout missing any of the
 * three ids fails inside bind rather than leaving a null field behind.
 */
package centra.com.turbanapp.fragments;

import android.view.View;

import butterknife.ButterKnife;

import centra.com.turbanapp.R;

public class FragmentOne$$ViewBinder<T extends FragmentOne> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noTransactionsLayout, "field 'noTransactionsLayout'");
    target.noTransactionsLayout = finder.castView(view, R.id.noTransactionsLayout, "field 'noTransactionsLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.justForSizeNothing, "field 'justForSizeNothing'");
    target.justForSizeNothing = finder.castView(view, R.id.justForSizeNothing, "field 'justForSizeNothing'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields read null until bind runs again.
    target.noTransactionsLayout = null;
    target.recyclerView = null;
    target.justForSizeNothing = null;
  }
}
