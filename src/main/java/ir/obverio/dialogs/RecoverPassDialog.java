package ir.obverio.dialogs;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.network.ApiCallback;
import ir.obverio.utils.AppUtils;

import okhttp3.ae;

import static ir.obverio.network.ApiClient.InstoreService;

public class RecoverPassDialog extends Dialog {

    @BindView(R.id.progressbar)
    ProgressView progressBar;
    @BindView(R.id.email_text_wrap)
    TextInputLayout email_text_wrap;
    @BindView(R.id.email_text)
    EditText email_text;

    ApiCallback<ae> resetPasswordCallback;

    @OnClick(R.id.recoverpass_btn)
    public void click_recoverpassBtn() {
        String username = email_text.getText().toString().trim();

        // An empty username skips the format check and is still sent. Non-empty input must be a
        // valid email or phone number.
        if (!AppUtils.isEmpty((CharSequence) username) && !AppUtils.isValidEmailOrPhone(username)) {
            email_text_wrap.setError("یک آدرس ایمیل یا شماره تلفن معتبر وارد کنید");
            return;
        }

        // A visible progress bar marks a request in flight, so further clicks send nothing until
        // it is hidden.
        if (progressBar.getVisibility() != View.VISIBLE){
            email_text_wrap.setError(null);
            progressBar.setVisibility(View.VISIBLE);
            InstoreService.resetPassword(username).enqueue(resetPasswordCallback);
        }
    }

    protected RecoverPassDialog() {
        super(null);
    }
}
