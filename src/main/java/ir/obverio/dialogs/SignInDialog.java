/*
 * Dialog that signs a user in with an email or phone number and a password. show prefills the
 * email field from GoogleApiActivity. A click validates the username, disables the button, shows
 * the progress bar and sends the username, the password and the value from
 * FirebaseInstanceId.a().c() to InstoreService.signin. The callback restores the button and the
 * bar, then closes the dialog on success or shows a toast on error. onDismiss forwards dismissCode
 * to a DismissListener when one is set.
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

import com.google.firebase.iid.FirebaseInstanceId;
import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.activities.GoogleApiActivity;
import ir.obverio.listeners.DismissListener;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;

import okhttp3.ae;
import retrofit2.Response;

import static ir.obverio.network.ApiClient.InstoreService;

public class SignInDialog extends Dialog implements DialogInterface.OnDismissListener {
    private DismissListener dismissListener;
    /**
     * Value handed unchanged to the DismissListener in onDismiss; its default is 0.
     */
    int dismissCode;

    // Either answer ends the pending state, so a failed sign-in can be tried again.
    ApiCallback<ae> signInCallback = new ApiCallback<ae>() {
        @Override
        public void onSuccess(ae body, Response<ae> response) {
            progressBar.setVisibility(View.GONE);
            signInBtn.setEnabled(true);
            dismiss();
        }

        @Override
        public void onError(RetrofitError error) {
            progressBar.setVisibility(View.GONE);
            signInBtn.setEnabled(true);
            Toast.makeText(getContext(), "خطایی پیش امده در اینده اقدام فرمایید", Toast.LENGTH_SHORT).show();
        }
    };

    @BindView(R.id.signin_btn)
    Button signInBtn;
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
    @BindView(R.id.recover_pass)
    TextView recoverPass;

    @OnClick(R.id.signin_btn)
    public void click_signInBtn() {
        String username = email_text.getText().toString().trim();

        // An empty username skips the format check and is submitted; non-empty text must be a
        // valid email or phone number, otherwise the field error is set.
        if (!AppUtils.isEmpty((CharSequence) username) && !AppUtils.isValidEmailOrPhone(username)) {
            email_text_wrap.setError("یک آدرس ایمیل یا شماره تلفن معتبر وارد کنید");
            return;
        }

        // A visible progress bar marks a pending request; disabling the button as well blocks taps
        // until the callback re-enables it.
        if (progressBar.getVisibility() != View.VISIBLE){
            email_text_wrap.setError(null);
            signInBtn.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            InstoreService.signin(username, password_text.getText().toString(), FirebaseInstanceId.a().c()).enqueue(signInCallback);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(dismissListener != null) dismissListener.onDismiss(dismissCode);
    }

    @Override
    public void show() {
        // super.show runs first, then the field is prefilled; any NullPointerException thrown by
        // that lookup is swallowed.
        super.show();
        try {
            getContext();
            email_text.setText(GoogleApiActivity.getEmail());
        } catch (NullPointerException npe) {
            // leave the email field unchanged
        }
    }

    protected SignInDialog(Context context) {
        super(context);
    }
}
