/*
 * Connects an AuthenticateView to the widgets inside a given root view, and later disconnects it.
 * The constructor looks up each view by id and stores the typed widget into the target's fields.
 * It also attaches click or editor-action listeners that forward to the target's handler methods,
 * and keeps each view that got a listener in a private field here. unbind reverses both steps
 * once: it nulls the target's widget fields, removes the listeners, and forgets the kept views.
 * The constructor must finish before unbind runs, and unbind may run only once per instance.
 */
package ir.obverio.views;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;

public class AuthenticateView_ViewBinding implements Unbinder {
  /**
   * Holds the bound target until unbind clears it; a non-null value is what unbind checks to
   * decide whether the bindings are still live.
   */
  private AuthenticateView target;

  /**
   * Each view field keeps the exact view a listener was attached to, so unbind can remove that
   * listener after the target's own fields are nulled. Views that only fill a field are not kept
   * here.
   */
  private View viewHasAccount;

  private View viewSignin;

  private View viewEditTextPhoneNumber;

  private View viewChangePhone;

  private View viewSigninSecond;

  private View viewSendCode;

  private View viewEditTextPinCode;

  private View viewSendPinCode;

  private View viewEditTextCode;

  private View viewEmail;

  private View viewResendCode;

  private View viewCloseButton;

  private View viewClearTxtPhone;

  private View viewReturnButton;

  private View viewClearTxtEmail;

  private View viewClearTxtPhoneCode;

  private View viewClearTxtEmailCode;

  /**
   * Kept only to detach its listener, because this view has a click handler but no field on the
   * target.
   */
  private View viewResendPinCode;

  /**
   * source is the root that is searched for every id. The target's fields are written in place, so
   * they are usable as soon as this constructor returns. A missing id or a wrong widget type
   * throws partway through, after the earlier fields and listeners have already been set.
   */
  public AuthenticateView_ViewBinding(AuthenticateView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source. The quoted
    // description names the field and the handler, so the message says which binding failed.
    view = Utils.findRequiredView(source, R.id.hasAccount, "field 'hasAccount' and method 'showSecondDialog'");
    // castView throws IllegalStateException if the found view is not a Button, quoting the same
    // kind of description.
    target.hasAccount = Utils.castView(view, R.id.hasAccount, "field 'hasAccount'", Button.class);
    viewHasAccount = view;
    // The debouncing listener drops a click that arrives before the previous click's post to the
    // main thread has run. A quick double tap therefore calls showSecondDialog once, and the same
    // holds for every click listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSecondDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin, "field 'login' and method 'VerifyPhone'");
    target.login = Utils.castView(view, R.id.signin, "field 'login'", Button.class);
    viewSignin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.VerifyPhone();
      }
    });
    // Views with no handler are looked up and cast in one call. They are not kept here, since
    // unbind has no listener to remove from them.
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", ProgressView.class);
    target.progress_view_second = Utils.findRequiredViewAsType(source, R.id.progress_view_second, "field 'progress_view_second'", ProgressView.class);
    // The phone field gets an editor-action listener instead of a click listener. The cast to
    // TextView succeeds because AppCompatEditText is a TextView subclass.
    view = Utils.findRequiredView(source, R.id.editTextPhoneNumber, "field 'editTextPhoneNumber' and method 'onPhoneNumberDone'");
    target.editTextPhoneNumber = Utils.castView(view, R.id.editTextPhoneNumber, "field 'editTextPhoneNumber'", AppCompatEditText.class);
    viewEditTextPhoneNumber = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The boolean from onPhoneNumberDone goes straight back to TextView: true marks the IME
        // action as handled, false lets the default action run.
        return target.onPhoneNumberDone(textView, actionId, event);
      }
    });
    // The pin code field's IME action goes to onEmailCodeDone, as the description string records.
    view = Utils.findRequiredView(source, R.id.editTextPinCode, "field 'editTextPinCode' and method 'onEmailCodeDone'");
    target.editTextPinCode = Utils.castView(view, R.id.editTextPinCode, "field 'editTextPinCode'", AppCompatEditText.class);
    viewEditTextPinCode = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEmailCodeDone(textView, actionId, event);
      }
    });
    target.firstLoginLL = Utils.findRequiredViewAsType(source, R.id.firstLoginLL, "field 'firstLoginLL'", LinearLayout.class);
    target.secondLoginLL = Utils.findRequiredViewAsType(source, R.id.secondLoginLL, "field 'secondLoginLL'", LinearLayout.class);
    // The field name and the id differ here (codeLL, id codeLayout). The description quotes the
    // field name, so a failure message names codeLL.
    target.codeLL = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLL'", LinearLayout.class);
    target.emailVerifyLL = Utils.findRequiredViewAsType(source, R.id.emailVerifyLayout, "field 'emailVerifyLL'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signinSecond, "field 'signinSecond' and method 'emailSignin'");
    target.signinSecond = Utils.castView(view, R.id.signinSecond, "field 'signinSecond'", Button.class);
    viewSigninSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emailSignin();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePhone, "field 'changePhone' and method 'goBackToFirst'");
    target.changePhone = Utils.castView(view, R.id.changePhone, "field 'changePhone'", Button.class);
    viewChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBackToFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'verifyPin'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", Button.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyPin();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendPinCode, "field 'sendPinCode' and method 'verifyPinEmail'");
    target.sendPinCode = Utils.castView(view, R.id.sendPinCode, "field 'sendPinCode'", Button.class);
    viewSendPinCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyPinEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextCode, "field 'code' and method 'onCodeDone'");
    target.code = Utils.castView(view, R.id.editTextCode, "field 'code'", AppCompatEditText.class);
    viewEditTextCode = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onCodeDone(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'emailDone'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", AppCompatEditText.class);
    viewEmail = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.emailDone(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.resendCode, "field 'resendCode' and method 'resendCodeClick'");
    target.resendCode = Utils.castView(view, R.id.resendCode, "field 'resendCode'", TextView.class);
    viewResendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendCodeClick();
      }
    });
    target.loading_fl = Utils.findRequiredViewAsType(source, R.id.loading_fl, "field 'loading_fl'", FrameLayout.class);
    target.pv_load = Utils.findRequiredViewAsType(source, R.id.progress_view_load, "field 'pv_load'", ProgressView.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'close' and method 'closeDialog'");
    target.close = Utils.castView(view, R.id.closeButton, "field 'close'", ImageButton.class);
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.returnButton, "field 'returnButton' and method 'returnToFirst'");
    target.returnButton = Utils.castView(view, R.id.returnButton, "field 'returnButton'", ImageButton.class);
    viewReturnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnToFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_txt_phone, "field 'clear_phone' and method 'clearPhoneText'");
    target.clear_phone = Utils.castView(view, R.id.clear_txt_phone, "field 'clear_phone'", ImageButton.class);
    viewClearTxtPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhoneText();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_txt_email, "field 'clear_email' and method 'clearEmailText'");
    target.clear_email = Utils.castView(view, R.id.clear_txt_email, "field 'clear_email'", ImageButton.class);
    viewClearTxtEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearEmailText();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_txt_phone_code, "field 'clear_phone_code' and method 'clearPhoneCode'");
    target.clear_phone_code = Utils.castView(view, R.id.clear_txt_phone_code, "field 'clear_phone_code'", ImageButton.class);
    viewClearTxtPhoneCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhoneCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_txt_email_code, "field 'clear_email_code' and method 'clearEmailCode'");
    target.clear_email_code = Utils.castView(view, R.id.clear_txt_email_code, "field 'clear_email_code'", ImageButton.class);
    viewClearTxtEmailCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearEmailCode();
      }
    });
    // The error and hint text views are plain lookups with no listener.
    target.error_phone = Utils.findRequiredViewAsType(source, R.id.error_phone, "field 'error_phone'", TextView.class);
    target.error_code = Utils.findRequiredViewAsType(source, R.id.error_code, "field 'error_code'", TextView.class);
    target.error_email = Utils.findRequiredViewAsType(source, R.id.error_email, "field 'error_email'", TextView.class);
    target.error_email_code = Utils.findRequiredViewAsType(source, R.id.error_email_code, "field 'error_email_code'", TextView.class);
    target.userPhoneWhy = Utils.findRequiredViewAsType(source, R.id.userPhoneWhy, "field 'userPhoneWhy'", TextView.class);
    // resendPinCode has a handler but no field on the target, so only the listener is attached,
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.resendPinCode, "method 'resendPinToEmail'");
    viewResendPinCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendPinToEmail();
      }
    });
  }

  /**
   * The target is read into a local and the field is nulled before anything else. A second call
   * therefore finds null and throws IllegalStateException instead of touching the views again.
   */
  @Override
  public void unbind() {
    AuthenticateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in the target that reads these fields gets null, so handlers must
    // not use them once unbind has run.
    target.hasAccount = null;
    target.login = null;
    target.progress_view = null;
    target.progress_view_second = null;
    target.editTextPhoneNumber = null;
    target.editTextPinCode = null;
    target.firstLoginLL = null;
    target.secondLoginLL = null;
    target.codeLL = null;
    target.emailVerifyLL = null;
    target.title = null;
    target.signinSecond = null;
    target.changePhone = null;
    target.sendCode = null;
    target.sendPinCode = null;
    target.code = null;
    target.email = null;
    target.resendCode = null;
    target.loading_fl = null;
    target.pv_load = null;
    target.close = null;
    target.returnButton = null;
    target.clear_phone = null;
    target.clear_email = null;
    target.clear_phone_code = null;
    target.clear_email_code = null;
    target.error_phone = null;
    target.error_code = null;
    target.error_email = null;
    target.error_email_code = null;
    target.userPhoneWhy = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // target. Without this step, the view tree would keep the target reachable. The kept view
    // fields are used here because the target's fields are already null.
    viewHasAccount.setOnClickListener(null);
    viewHasAccount = null;
    viewSignin.setOnClickListener(null);
    viewSignin = null;
    ((TextView) viewEditTextPhoneNumber).setOnEditorActionListener(null);
    viewEditTextPhoneNumber = null;
    ((TextView) viewEditTextPinCode).setOnEditorActionListener(null);
    viewEditTextPinCode = null;
    viewSigninSecond.setOnClickListener(null);
    viewSigninSecond = null;
    viewChangePhone.setOnClickListener(null);
    viewChangePhone = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewSendPinCode.setOnClickListener(null);
    viewSendPinCode = null;
    ((TextView) viewEditTextCode).setOnEditorActionListener(null);
    viewEditTextCode = null;
    ((TextView) viewEmail).setOnEditorActionListener(null);
    viewEmail = null;
    viewResendCode.setOnClickListener(null);
    viewResendCode = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
    viewReturnButton.setOnClickListener(null);
    viewReturnButton = null;
    viewClearTxtPhone.setOnClickListener(null);
    viewClearTxtPhone = null;
    viewClearTxtEmail.setOnClickListener(null);
    viewClearTxtEmail = null;
    viewClearTxtPhoneCode.setOnClickListener(null);
    viewClearTxtPhoneCode = null;
    viewClearTxtEmailCode.setOnClickListener(null);
    viewClearTxtEmailCode = null;
    viewResendPinCode.setOnClickListener(null);
    viewResendPinCode = null;
  }
}
