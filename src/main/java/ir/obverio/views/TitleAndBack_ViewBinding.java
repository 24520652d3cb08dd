/*
 * Binds TitleAndBack's title and back views, which are stored in its binding holder, and routes
 * taps on back to goBack. unbind undoes both.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class TitleAndBack_ViewBinding implements Unbinder {
  private TitleAndBack target;

  private View backView;

  public TitleAndBack_ViewBinding(final TitleAndBack target, View source) {
    this.target = target;

    View view;
    // The views live in the view's binding holder.
    target.binding.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'goBack'");
    target.binding.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops taps that arrive before it re-enables itself, so one quick
    // double tap does not call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    TitleAndBack target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.binding.title = null;
    target.binding.back = null;

    // Removing the listener keeps the back view from holding the target through the anonymous
    // class after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
