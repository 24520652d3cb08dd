/*
 * Binds a BpActivityActions to its like, watch and share views under source, and releases them in
 * unbind. Like and watch fill target fields and forward debounced clicks to click_like and
 * click_watch. watchText is only a field, and share has only a click handler, onShareClick1.
 * unbind works once: it nulls the three fields and removes the three listeners.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class BpActivityActions_ViewBinding implements Unbinder {
  private BpActivityActions target;

  private View viewLike;

  private View viewWatch;

  private View viewShare;

  public BpActivityActions_ViewBinding(BpActivityActions target, View source) {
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
    target.watchText = Utils.findRequiredViewAsType(source, R.id.watchText, "field 'watchText'", TextView.class);
    // share has no target field, so this view is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.share, "method 'onShareClick1'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick1();
      }
    });
  }

  @Override
  public void unbind() {
    BpActivityActions target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.like = null;
    target.watch = null;
    target.watchText = null;

    viewLike.setOnClickListener(null);
    viewLike = null;
    viewWatch.setOnClickListener(null);
    viewWatch = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
