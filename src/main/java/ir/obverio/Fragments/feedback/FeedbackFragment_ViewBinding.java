/*
 * Connects FeedbackFragment's annotated view fields to views found under a root view and routes
 * clicks on the send view to clickSend. The constructor does every lookup, and each required
 * lookup throws if its id is missing or the view has the wrong type. unbind reverses this once: it
 * nulls the fields and detaches the click listener.
 */
package ir.obverio.Fragments.feedback;

import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Holding a non-null target marks the bindings as live; unbind sets it to null.
   */
  private FeedbackFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View sendView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressView.class);
    target.feedbackLayout = Utils.findRequiredView(source, R.id.feedbackLayout, "field 'feedbackLayout'");
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", EditText.class);
    // One lookup serves both the send field and its click handler.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'clickSend'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", RelativeLayout.class);
    sendView = view;
    // The debouncing listener filters rapid repeated clicks before they reach clickSend, in
    // addition to the fragment's own sending flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSend();
      }
    });
    target.sendText = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'sendText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.email_inputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    target.descriptionInputLayout = Utils.findRequiredViewAsType(source, R.id.description_inputLayout, "field 'descriptionInputLayout'", TextInputLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.feedbackLayout = null;
    target.email = null;
    target.body = null;
    target.send = null;
    target.sendText = null;
    target.toolbar = null;
    target.spinner = null;
    target.emailInputLayout = null;
    target.descriptionInputLayout = null;
    target.description = null;
    target.notice = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
