/*
 * Dialog that asks the server to reset a password for an email or phone number the user types. A
 * click validates the text, then shows the progress bar and sends the request. The callback hides
 * the bar and either closes the dialog on success or shows a toast on error. The progress bar's
 * visibility also serves as the in-flight flag.
 */
package ir.obverio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;

import okhttp3.ae;
import retrofit2.Response;

import static ir.obverio.network.ApiClient.InstoreService;

public class RecoverPassDialog extends Dialog {

    @BindView(R.id.progressbar)
    ProgressView progressBar;
    @BindView(R.id.email_text_wrap)
    TextInputLayout email_text_wrap;
    @BindView(R.id.email_text)
    EditText email_text;

    // The progress bar goes on either answer, so a failed request can be sent again.
    ApiCallback<ae> resetPasswordCallback = new ApiCallback<ae>() {
        @Override
        public void onSuccess(ae body, Response<ae> response) {
            progressBar.setVisibility(View.GONE);
            dismiss();
        }

        @Override
        public void onError(RetrofitError error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getContext(), "خطایی پیش امده در اینده اقدام فرمایید", Toast.LENGTH_SHORT).show();
        }
    };

    @OnClick(R.id.recoverpass_btn)
    public void click_recoverpassBtn() {
        String username = email_text.getText().toString().trim();

        // Only non-empty text is checked, so an empty field passes and is sent as an empty
        // username. For example "abc" fails and sets the field error, while "" does not.
        if (!AppUtils.isEmpty((CharSequence) username) && !AppUtils.isValidEmailOrPhone(username)) {
            email_text_wrap.setError("یک آدرس ایمیل یا شماره تلفن معتبر وارد کنید");
            return;
        }

        // While the bar is visible a request is pending, so extra taps send nothing.
        if (progressBar.getVisibility() != View.VISIBLE){
            email_text_wrap.setError(null);
            progressBar.setVisibility(View.VISIBLE);
            InstoreService.resetPassword(username).enqueue(resetPasswordCallback);
        }
    }

    protected RecoverPassDialog(Context context) {
        super(context);
    }
}
