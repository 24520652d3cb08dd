/*
 * Binds a SignInDialog to a source view. The sign-in button is found once and used both as the
 * signInBtn field and as the target of a debouncing click listener that calls click_signInBtn. The
 * progress bar, both text wrappers, both text fields and the recover-password text go into the
 * dialog's fields. unbind, which is allowed once, nulls all seven fields and removes the button's
 * listener.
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

public class SignInDialog_ViewBinding implements Unbinder {
    private SignInDialog target;

    private View signInBtnView;

    public SignInDialog_ViewBinding(final SignInDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.signin_btn, "field 'signInBtn' and method 'click_signInBtn'");
        // castView checks the view already found against Button, so one lookup serves both the
        // field and the click handler; a view of another type throws with the field named.
        target.signInBtn = Utils.castView(view, R.id.signin_btn, "field 'signInBtn'", Button.class);
        // A separate reference is kept because unbind nulls signInBtn before it detaches the
        // listener.
        signInBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click_signInBtn();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressView.class);
        target.email_text_wrap = Utils.findRequiredViewAsType(source, R.id.email_text_wrap, "field 'email_text_wrap'", TextInputLayout.class);
        target.email_text = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email_text'", EditText.class);
        target.password_text_wrap = Utils.findRequiredViewAsType(source, R.id.password_text_wrap, "field 'password_text_wrap'", TextInputLayout.class);
        target.password_text = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'password_text'", EditText.class);
        target.recoverPass = Utils.findRequiredViewAsType(source, R.id.recover_pass, "field 'recoverPass'", TextView.class);
    }

    @Override
    public void unbind() {
        SignInDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signInBtn = null;
        target.progressBar = null;
        target.email_text_wrap = null;
        target.email_text = null;
        target.password_text_wrap = null;
        target.password_text = null;
        target.recoverPass = null;

        signInBtnView.setOnClickListener(null);
        signInBtnView = null;
    }
}
