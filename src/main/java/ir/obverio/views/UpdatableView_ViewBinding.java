/*
 * Binds UpdatableView's progress view and retry button, and sends debounced retry taps to its
 * retry method. unbind clears both fields and the listener.
 */
package ir.obverio.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import ir.obverio.R;

public class UpdatableView_ViewBinding implements Unbinder {
  private UpdatableView target;

  private View retryView;

  public UpdatableView_ViewBinding(final UpdatableView target, View source) {
    this.target = target;

    View view;
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ProgressView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'retry'");
    // The field and the click handler share one lookup: the view is found once, cast for the field
    // and given the listener.
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatableView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.retry = null;

    // retryView is kept only for this step, because target.retry is already null at this point.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
