/*
 * Binds a BpCardActions to its like and watch buttons under source, storing them in the target's
 * fields and forwarding debounced clicks to click_like and click_watch. A missing id, or a view
 * that is not an ImageButton, makes the constructor throw IllegalStateException. unbind may run
 * once: it nulls both fields and removes both listeners through the views kept here.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class BpCardActions_ViewBinding implements Unbinder {
  private BpCardActions target;

  private View viewLike;

  private View viewWatch;

  public BpCardActions_ViewBinding(BpCardActions target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'click_like'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", ImageButton.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_like();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch, "field 'watch' and method 'click_watch'");
    target.watch = Utils.castView(view, R.id.watch, "field 'watch'", ImageButton.class);
    viewWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_watch();
      }
    });
  }

  @Override
  public void unbind() {
    BpCardActions target = this.target;
    // The first call nulls target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.like = null;
    target.watch = null;

    viewLike.setOnClickListener(null);
    viewLike = null;
    viewWatch.setOnClickListener(null);
    viewWatch = null;
  }
}
