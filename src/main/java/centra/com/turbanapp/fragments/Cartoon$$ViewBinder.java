/*
 * Binds the three views of the Cartoon fragment's list layout to its fields by resource id,
 * casting each to the field's type. unbind sets the same fields back to null.
 */
package centra.com.turbanapp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import centra.com.turbanapp.R;

public class Cartoon$$ViewBinder<T extends centra.com.turbanapp.fragments.Cartoon> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the id is absent, so bind leaves no
    // field null.
    view = finder.findRequiredView(source, R.id.noTransactionsLayout, "field 'noTransactionsLayout'");
    target.noTransactionsLayout = finder.castView(view, R.id.noTransactionsLayout, "field 'noTransactionsLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.justForSizeNothing, "field 'justForSizeNothing'");
    target.justForSizeNothing = finder.castView(view, R.id.justForSizeNothing, "field 'justForSizeNothing'");
  }

  @Override public void unbind(T target) {
    target.noTransactionsLayout = null;
    target.recyclerView = null;
    target.justForSizeNothing = null;
  }
}
