/*
 * Binds the views of WhyCommentRejectedDialog by id and wires four click targets to its handler
 * methods. The constructor assigns seven fields and keeps each clickable view in a private field.
 * unbind uses those fields to clear the bound fields and detach every listener, and it may run
 * once.
 */
package ir.obverio.Fragments.shops;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class WhyCommentRejectedDialog_ViewBinding implements Unbinder {
  private WhyCommentRejectedDialog target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View editCommentView;

  private View deleteCommentView;

  private View returnButtonView;

  private View callSupportView;

  @UiThread
  public WhyCommentRejectedDialog_ViewBinding(final WhyCommentRejectedDialog target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is looked up once and then used both as the field and as the click target. The
    // error message names both, so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.editComment, "field 'editComment' and method 'editTheComment'");
    target.editComment = Utils.castView(view, R.id.editComment, "field 'editComment'", TextView.class);
    editCommentView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTheComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteComment, "field 'deleteComment' and method 'deleteTheComment'");
    target.deleteComment = Utils.castView(view, R.id.deleteComment, "field 'deleteComment'", TextView.class);
    deleteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteTheComment();
      }
    });
    target.thinkNotFake = Utils.findRequiredViewAsType(source, R.id.thinkNotFake, "field 'thinkNotFake'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titleOfRejection, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.returnButton, "field 'returnButton' and method 'returnBack'");
    target.returnButton = Utils.castView(view, R.id.returnButton, "field 'returnButton'", Button.class);
    returnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBack();
      }
    });
    // callSupport has no field, so this view is held only in callSupportView for its listener.
    view = Utils.findRequiredView(source, R.id.callSupport, "method 'callSupport'");
    callSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSupport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhyCommentRejectedDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editComment = null;
    target.deleteComment = null;
    target.thinkNotFake = null;
    target.title = null;
    target.description = null;
    target.returnButton = null;

    // Detaching the listeners stops the views from calling into the dialog after the binding is
    // gone.
    editCommentView.setOnClickListener(null);
    editCommentView = null;
    deleteCommentView.setOnClickListener(null);
    deleteCommentView = null;
    returnButtonView.setOnClickListener(null);
    returnButtonView = null;
    callSupportView.setOnClickListener(null);
    callSupportView = null;
  }
}
