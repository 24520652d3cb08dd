/*
 * Dialog that registers a user with an email or phone number and two password entries. show
 * prefills the email field from GoogleApiActivity. A click validates the username, stores it in
 * email, disables the button, shows the progress bar and sends the username and both passwords to
 * InstoreService.signup. The callback re-enables the button and hides the bar, then closes the
 * dialog on success or shows a toast on error. onDismiss forwards dismissCode to a DismissListener
 * when one is set.
 */
package ir.obverio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.activities.GoogleApiActivity;
import ir.obverio.listeners.DismissListener;
import ir.obverio.models.ObverioUser;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;

import retrofit2.Response;

import static ir.obverio.network.ApiClient.InstoreService;

public class SignUpDialog extends Dialog implements DialogInterface.OnDismissListener {
    private DismissListener dismissListener;
    /**
     * Passed unchanged to the DismissListener in onDismiss; defaults to 0.
     */
    int dismissCode;

    @BindView(R.id.signup_btn)
    Button signUpBtn;
    @BindView(R.id.progressbar)
    ProgressView progressBar;
    @BindView(R.id.email_text_wrap)
    TextInputLayout email_text_wrap;
    @BindView(R.id.email_text)
    EditText email_text;
    @BindView(R.id.password_text_wrap)
    TextInputLayout password_text_wrap;
    @BindView(R.id.password_text)
    EditText password_text;
    @BindView(R.id.legal_notice)
    TextView legal_notice;
    @BindView(R.id.password2_text)
    EditText password2_text;
    @BindView(R.id.password2_text_wrap)
    TextInputLayout password2_text_wrap;

    // Either answer ends the pending state, so a failed sign-up can be tried again.
    ApiCallback<ObverioUser> signUpCallback = new ApiCallback<ObverioUser>() {
        @Override
        public void onSuccess(ObverioUser user, Response<ObverioUser> response) {
            progressBar.setVisibility(View.GONE);
            signUpBtn.setEnabled(true);
            dismiss();
        }

        @Override
        public void onError(RetrofitError error) {
            progressBar.setVisibility(View.GONE);
            signUpBtn.setEnabled(true);
            Toast.makeText(getContext(), "خطایی پیش امده در اینده اقدام فرمایید", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Username of the last submitted sign-up, written just before the request is sent and kept
     * even if that request fails.
     */
    String email;

    @OnClick(R.id.signup_btn)
    public void click_signUpBtn() {
        String username = email_text.getText().toString().trim();

        // An empty username fails this check and is not submitted; a non-empty one must be an
        // email or phone number.
        if (AppUtils.isEmpty((CharSequence) username) || !AppUtils.isValidEmailOrPhone(username)) {
            email_text_wrap.setError("یک آدرس ایمیل یا شماره تلفن معتبر وارد کنید");
            return;
        }

        // A visible progress bar means a request is pending, so repeated taps send nothing until
        // the callback hides it.
        if (progressBar.getVisibility() != View.VISIBLE) {
            email_text_wrap.setError(null);
            signUpBtn.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            email = username;
            // Both password fields are sent exactly as typed, without trimming or comparing them
            // here.
            InstoreService.signup(username, password_text.getText().toString(), password2_text.getText().toString()).enqueue(signUpCallback);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissListener != null) dismissListener.onDismiss(dismissCode);
    }

    @Override
    public void show() {
        // The dialog is shown before the field is prefilled; a NullPointerException from
        // GoogleApiActivity.getEmail or from the field is caught.
        super.show();
        try {
            getContext();
            email_text.setText(GoogleApiActivity.getEmail());
        } catch (NullPointerException npe) {
            // leave the email field unchanged
        }
    }

    protected SignUpDialog(Context context) {
        super(context);
    }
}
