/*
 * Binds a SignUpDialog to a source view. The sign-up button is found once, stored in signUpBtn and
 * given a debouncing listener that calls click_signUpBtn. The other eight views go into the
 * dialog's fields: the progress bar, three text fields, their three wrappers and the legal notice.
 * unbind, which is allowed once, nulls all nine fields and detaches the button's listener.
 */
package ir.obverio.dialogs;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import ir.obverio.R;

public class SignUpDialog_ViewBinding implements Unbinder {
    private SignUpDialog target;

    private View signUpBtnView;

    public SignUpDialog_ViewBinding(final SignUpDialog target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, since a missing button breaks both;
        // the lookup throws with that text.
        view = Utils.findRequiredView(source, R.id.signup_btn, "field 'signUpBtn' and method 'click_signUpBtn'");
        target.signUpBtn = Utils.castView(view, R.id.signup_btn, "field 'signUpBtn'", Button.class);
        signUpBtnView = view;
        // Debouncing drops a tap that arrives right after another, so a double tap does not start
        // two sign-up requests from here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click_signUpBtn();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressView.class);
        target.email_text_wrap = Utils.findRequiredViewAsType(source, R.id.email_text_wrap, "field 'email_text_wrap'", TextInputLayout.class);
        target.email_text = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email_text'", EditText.class);
        target.password_text_wrap = Utils.findRequiredViewAsType(source, R.id.password_text_wrap, "field 'password_text_wrap'", TextInputLayout.class);
        target.password_text = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'password_text'", EditText.class);
        target.legal_notice = Utils.findRequiredViewAsType(source, R.id.legal_notice, "field 'legal_notice'", TextView.class);
        target.password2_text = Utils.findRequiredViewAsType(source, R.id.password2_text, "field 'password2_text'", EditText.class);
        target.password2_text_wrap = Utils.findRequiredViewAsType(source, R.id.password2_text_wrap, "field 'password2_text_wrap'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        SignUpDialog target = this.target;
        // Fails on a second call; the target is cleared first so the binding stops holding the
        // dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signUpBtn = null;
        target.progressBar = null;
        target.email_text_wrap = null;
        target.email_text = null;
        target.password_text_wrap = null;
        target.password_text = null;
        target.legal_notice = null;
        target.password2_text = null;
        target.password2_text_wrap = null;

        // signUpBtnView is used here because target.signUpBtn was already nulled above.
        signUpBtnView.setOnClickListener(null);
        signUpBtnView = null;
    }
}
