/*
 * Runs a sign-in flow in four steps inside one inflated layout: phone entry, SMS code, email entry
 * and email code. The static dialogStep (0 to 3) records the step, and each step is shown by
 * making one LinearLayout visible. Button clicks and keyboard actions call ApiClient.service. Each
 * callback either moves to the next step or shows the message from the JSON error body; after a
 * successful pin check it fetches the user through userCallback, which stores the user and reports
 * a result code to the AuthListener. The typed phone and email, the step and the resend countdown
 * live in static fields, so a newly built view restores where the last one stopped unless a user
 * is already stored. The countdown runs on a static Handler that the constructor clears first.
 */
package ir.obverio.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.orhanobut.hawk.Hawk;
import com.rey.material.widget.ProgressView;
import com.tramsun.libs.prefcompat.Pref;

import ir.obverio.R;
import ir.obverio.listeners.AuthListener;
import ir.obverio.data.managers.UserSession;
import ir.obverio.dialogs.ModalDialog;
import ir.obverio.models.ObverioUser;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The type Authenticate dialog.
 */
public class AuthenticateView extends LinearLayout {
    /**
     * The E mail callback.
     */
    ApiCallback<ResponseBody> emailCallback = new ApiCallback<ResponseBody>() {
        // Answers the sendPinCodeToEmail request made by emailSignin. Only a 200 status moves on:
        // showEmailCodeStep switches to the email code layout, dialogStep is then set to 3, and
        // showEmailSigninButton puts back the button that emailSignin hid behind
        // progress_view_second. That way a later return to the email step shows a usable button.
        @Override
        public void onSuccess(ResponseBody body, Response response) {
            if (response.code() == 200) {
                showEmailCodeStep();
                dialogStep = 3;
                showEmailSigninButton();
            }
        }

        // The error label and error background are set before the try. The other resets run inside
        // it before the message is parsed. So if extractErrorMessage throws, the button is already
        // restored and the catch shows the fallback string resource instead of the server message.
        @Override
        public void onFailure(RetrofitError retrofitError) {
            // Show error
            error_email.setVisibility(View.VISIBLE);
            setFieldState(email, 1);
            try {
                showEmailSigninButton();
                hideLoading();
                progress_view.setVisibility(GONE);
                error_email.setText(extractErrorMessage(retrofitError));
            } catch (Exception e) {
                error_email.setText(getResources().getString(R.string.retrofit_null_respoinse));
            }
        }
    };
    /**
     * The E mail resend callback.
     */
    ApiCallback<ResponseBody> emailResendCallback = new ApiCallback<ResponseBody>() {
        // Answers resendPinToEmail; a 200 status only shows a toast naming savedEmail, and the
        // layout and step stay unchanged.
        @Override
        public void onSuccess(ResponseBody body, Response response) {
            if (response.code() == 200) {
                Toast.makeText(getContext(), "رمز عبور به " + savedEmail + " ارسال شد.", Toast.LENGTH_SHORT).show();
            }
        }

        // A failure ends either as a toast with the server message or, when the error body cannot
        // be parsed, as a printed stack trace with nothing shown.
        @Override
        public void onFailure(RetrofitError retrofitError) {
            // Show error

            try {
                Toast.makeText(getContext(), (extractErrorMessage(retrofitError)), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The Runnable for counting resend button.
     */
    Runnable countdownTask = new Runnable() {
        // Ticks once per second on the shared handler. The post-decrement tests the old value.
        // Starting from 60, the first tick shows 59 and reposts, and the tick that reads 1 fails
        // the test and enables resend, so resendCountdown reaches 0 about 60 seconds after
        // startResendCountdown. A start value of 0, as the constructor passes when it restores a
        // finished countdown, drops to -1, fails the test and is reset to 0 on the first tick. The
        // finishing branch also swaps the close button for the return button.
        @Override
        public void run() {
            resendCode.setTextColor(Color.parseColor("#808080"));
            if (resendCountdown-- > 1) {
                handler.postDelayed(this, 1000);
                resendCode.setText("ارسال مجدد کد ( پس از " + AppUtils.localizeDigits(resendCountdown + "") + " ثانیه )");
            } else {
                resendCountdown = 0;
                resendCode.setText("ارسال مجدد کد");
                resendCode.setTextColor(Color.parseColor("#4a90e2"));
                close.setVisibility(GONE);
                returnButton.setVisibility(VISIBLE);
                handler.removeCallbacks(this);
            }
        }
    };
    /**
     * The Overlay dialog.
     */
    private ModalDialog dialog;
    /**
     * The Return listener.
     */
    protected AuthListener returnListener;
    /**
     * The Result code.
     */
    protected int resultCode = 0;
    /**
     * The Code.
     */
    @BindView(R.id.editTextCode)
    protected AppCompatEditText code;
    /**
     * The Phone number.
     */
    @BindView(R.id.editTextPhoneNumber)
    protected AppCompatEditText editTextPhoneNumber;
    /**
     * The Pin code.
     */
    @BindView(R.id.editTextPinCode)
    protected AppCompatEditText editTextPinCode;
    /**
     * The Email.
     */
    @BindView(R.id.email)
    protected AppCompatEditText email;
    /**
     * The Dialog title.
     */
    @BindView(R.id.title)
    protected TextView title;
    /**
     * The Login layout.
     */
    @BindView(R.id.firstLoginLL)
    protected LinearLayout firstLoginLL;
    /**
     * The Email verify layout.
     */
    @BindView(R.id.emailVerifyLayout)
    protected LinearLayout emailVerifyLL;
    /**
     * The Second login layout.
     */
    @BindView(R.id.secondLoginLL)
    protected LinearLayout secondLoginLL;
    /**
     * The Code layout.
     */
    @BindView(R.id.codeLayout)
    protected LinearLayout codeLL;
    /**
     * The Resend code. Button to resend pin code after a 60 seconds countdown.
     */
    @BindView(R.id.resendCode)
    protected TextView resendCode;
    /**
     * The Sign in. Button after phone number layout .
     */
    @BindView(R.id.signin)
    protected Button login;
    /**
     * The Send pin code. Button to verify the email code.
     */
    @BindView(R.id.sendPinCode)
    protected Button sendPinCode;
    /**
     * The Send code. Button to send the verification code .
     */
    @BindView(R.id.sendCode)
    protected Button sendCode;
    /**
     * The Sign secon ddialog. Button to send email verification code for the first time.
     */
    @BindView(R.id.signinSecond)
    protected Button signinSecond;
    /**
     * The Has account. Button to switch between sign up and sign in in the first dialog.
     */
    @BindView(R.id.hasAccount)
    protected Button hasAccount;
    /**
     * Each clear button is shown by its field's text watcher only while the field is non-empty,
     * and its click handler empties that field.
     */
    @BindView(R.id.clear_txt_phone)
    protected ImageButton clear_phone;
    @BindView(R.id.clear_txt_email)
    protected ImageButton clear_email;
    @BindView(R.id.clear_txt_phone_code)
    protected ImageButton clear_phone_code;
    @BindView(R.id.clear_txt_email_code)
    protected ImageButton clear_email_code;
    /**
     * Shown only by showPhoneRegistration.
     */
    @BindView(R.id.userPhoneWhy)
    protected TextView userPhoneWhy;
    /**
     * progress_view takes the place of the signin button while VerifyPhone waits;
     * progress_view_second takes the place of signinSecond while emailSignin waits.
     */
    @BindView(R.id.progress_view)
    protected ProgressView progress_view;
    @BindView(R.id.progress_view_second)
    protected ProgressView progress_view_second;
    /**
     * pv_load and loading_fl together form the overlay that showLoading and hideLoading toggle
     * during pin verification.
     */
    @BindView(R.id.progress_view_load)
    protected ProgressView pv_load;
    @BindView(R.id.loading_fl)
    protected FrameLayout loading_fl;
    /**
     * Each of the four error labels is hidden again by its field's text watcher as soon as the
     * user types.
     */
    @BindView(R.id.error_phone)
    protected TextView error_phone;
    @BindView(R.id.error_code)
    protected TextView error_code;
    @BindView(R.id.error_email)
    protected TextView error_email;
    @BindView(R.id.error_email_code)
    protected TextView error_email_code;
    /**
     * Every method here that sets returnButton or close sets the other to the opposite state.
     * Close shows on the phone entry step and return on the other steps.
     */
    @BindView(R.id.returnButton)
    protected ImageButton returnButton;
    @BindView(R.id.closeButton)
    protected ImageButton close;
    /**
     * Hidden by startResendCountdown; its click leads back to the phone entry step.
     */
    @BindView(R.id.changePhone)
    protected Button changePhone;
    /**
     * Title written by showFirstLogin. showPhoneRegistration replaces it and a successful pin
     * check restores this default, so it decides which title the first step shows and whether
     * hasAccount is hidden there.
     */
    private String titleText = "ورود یا ثبت نام";
    /**
     * Seconds left before an SMS resend is allowed. It is static so a view rebuilt during the
     * countdown continues from the same count, and 0 means resendCodeClick may call VerifyPhone.
     */
    private static int resendCountdown = 60;
    /**
     * Current step: 0 phone entry, 1 SMS code, 2 email entry, 3 email code. It is static so the
     * next instance's constructor can restore it, and returnToFirst reads it to choose the
     * previous screen.
     */
    static int dialogStep;
    /**
     * Copy of the phone field kept by its text watcher. showCodeStep validates this copy rather
     * than the field, and emptying the field empties it too.
     */
    private static String savedPhone = "";
    /**
     * Copy of the email field, set after every change; used in the email step title, the resend
     * toast and the check in showEmailCodeStep.
     */
    private static String savedEmail = "";
    /**
     * Shared by all instances. Built with no explicit Looper, it binds to the thread that first
     * initializes this class, and the constructor removes all its callbacks before a new view uses
     * it.
     */
    private static Handler handler = new Handler();
    /**
     * Lets a tap on the phone or email field force touch focus and open the keyboard.
     */
    View.OnClickListener clickListener = v -> focusAndShowKeyboard(v);
    /**
     * The User callback.
     */
    public ApiCallback<ObverioUser> userCallback = new ApiCallback<ObverioUser>() {
        // After the existing store step, the callback reports 9 when the phone is not confirmed,
        // after switching back to the first step in registration mode, and 2 otherwise. In the
        // confirmed branch the loading overlay shown by verifyPin or verifyPinEmail stays visible.
        // The listener is called only if setReturnable supplied one.
        @Override
        public void onSuccess(ObverioUser body, Response response) {
            // The user is stored before the phone check, so a user who is not yet verified is
            // found by Hawk.contains("obverio_user") when the view is next built.
            Hawk.put("obverio_user", body);
            if (!body.isPhoneNumberConfirmed()) {
                hideLoading();
                showPhoneRegistration();
                resultCode = 9; // logged in but need to register (verify) phone number
                if (returnListener != null) returnListener.onAuthResult(resultCode);
            } else {
                resultCode = 2; // logged in successfully
                if (returnListener != null) returnListener.onAuthResult(resultCode);
            }
        }

        // On failure the overlay is hidden and no result code is sent to returnListener.
        @Override
        public void onFailure(RetrofitError retrofitError) {
            hideLoading();
            Toast.makeText(getContext(), "موفق به دریافت اطلاعات کاربر نشد", Toast.LENGTH_LONG).show();
        }
    };
    private String parentFragmentTag;


    /**
     * Called only through the public constructor, which then sets the dialog. The layout is
     * inflated and bound before any view field is touched, and hideLoading starts the view with
     * the overlay hidden.
     */
    private AuthenticateView(Context context) {
        super(context, null, 0);
        inflate(getContext(), R.layout.obverio_authenticate_dialog, this);
        ButterKnife.bind(this);
        hideLoading();
        // Clears every callback on the shared handler, so a countdown posted by an earlier
        // instance stops updating views that are no longer shown.
        handler.removeCallbacksAndMessages(null);

        // restore phone number
        if (savedPhone != null && savedPhone.length() > 0) {
            clear_phone.setVisibility(VISIBLE);
            editTextPhoneNumber.setText(savedPhone);

        }

        //restore email address
        if (savedEmail != null && savedEmail.length() > 0) {
            clear_email.setVisibility(VISIBLE);
            email.setText(savedEmail);
        }
        // show phone registration screen for a previously logged in user if not verified yet!
        if (Hawk.contains("obverio_user")) {
            // A stored user whose phone is not confirmed reopens on phone registration. A
            // confirmed stored user leaves the layouts as inflated, and the saved step is not
            // restored.
            ObverioUser user = UserSession.getCurrentUser();
            if (!user.isPhoneNumberConfirmed()) {
                showPhoneRegistration();
            }

        } else { // restore the last dialog step
            // Each step re-runs its own show method; step 1 also resumes the countdown from the
            // remaining static count rather than from a fresh 60.
            switch (dialogStep) {
                case 0:
                    showFirstLogin();
                    break;
                case 1:
                    showCodeStep();
                    startResendCountdown(resendCountdown);
                    break;
                case 2:
                    showSecondDialog();
                    break;
                case 3:
                    // showEmailCodeStep itself falls back to step 2 when savedEmail is not a valid
                    // address.
                    showEmailCodeStep();
                    break;
            }
        }

        //hide the error and reset field style when user types into the verification code field
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error_code.setVisibility(GONE);
                setFieldState(code, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0)
                    clear_phone_code.setVisibility(VISIBLE);
                else
                    clear_phone_code.setVisibility(GONE);
            }
        });

        //hide the error and reset field style when user types into the phone number field
        editTextPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText calls in the constructor,
                // clearPhoneText and verifyPin, so savedPhone follows the field. Each "+98" in the
                // text is replaced by "0", so "+98912..." is kept as "0912...".
                savedPhone = s.toString().replace("+98", "0");
                error_phone.setVisibility(GONE);
                setFieldState(editTextPhoneNumber, 2);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0)
                    clear_phone.setVisibility(VISIBLE);
                else
                    clear_phone.setVisibility(GONE);
            }
        });

        // The focus listeners give a field the focus background and restore the normal one when
        // focus leaves. Losing focus also replaces an error background set with state 1.
        email.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setFieldState(email, 2);
            } else {
                setFieldState(email, 0);
            }
        });

        editTextPinCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setFieldState(editTextPinCode, 2);
            } else setFieldState(editTextPinCode, 0);
        });

        code.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setFieldState(code, 2);
            } else setFieldState(code, 0);
        });

        editTextPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setFieldState(editTextPhoneNumber, 2);
            } else setFieldState(editTextPhoneNumber, 0);
        });

        // Taps on the two entry fields run focusAndShowKeyboard through clickListener.
        editTextPhoneNumber.setOnClickListener(clickListener);
        email.setOnClickListener(clickListener);
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error_email.setVisibility(GONE);
                setFieldState(email, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Set after every change, so the email.setText("") in verifyPinEmail also empties
                // savedEmail.
                savedEmail = s.toString();
                if (s.toString().length() > 0)
                    clear_email.setVisibility(VISIBLE);
                else
                    clear_email.setVisibility(GONE);


            }
        });

        editTextPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error_email_code.setVisibility(GONE);
                setFieldState(editTextPinCode, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0)
                    clear_email_code.setVisibility(VISIBLE);
                else
                    clear_email_code.setVisibility(GONE);
            }
        });

    }

    /**
     * Instantiates a new Authenticate dialog.
     *
     * @param context the context
     * @param dialog  the dialog
     */
    public AuthenticateView(Context context, ModalDialog dialog) {
        // Leaves all setup to the private constructor, then keeps the dialog that closeDialog
        // dismisses.
        this(context);
        this.dialog = dialog;
    }

    /**
     * Requests focus from touch so the field takes focus even in touch mode, then asks AppUtils to
     * show the keyboard for it.
     */
    private static void focusAndShowKeyboard(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocusFromTouch();
        AppUtils.showKeyboard(view);
    }

    /**
     * titleText and the sendCode label change before showFirstLogin runs, because showFirstLogin
     * writes titleText to the title and hides hasAccount when it holds this title. hasAccount is
     * also hidden here directly, so the email path is not offered during registration.
     */
    private void showPhoneRegistration() {
        titleText = "ثبت شماره موبایل";
        sendCode.setText("ثبت");
        showFirstLogin();
        userPhoneWhy.setVisibility(VISIBLE);
        hasAccount.setVisibility(GONE);
    }

    /**
     * On phone number done boolean.
     *
     * @param v        the v
     * @param actionId the action id
     * @param event    the event
     * @return the boolean
     */
    @OnEditorAction(R.id.editTextPhoneNumber)
    boolean onPhoneNumberDone(TextView v, int actionId, KeyEvent event) {
        // Sends the number on the keyboard's done action or on an Enter key. When the action is
        // not done and event is null, event.getKeyCode() throws a NullPointerException that is
        // caught, so nothing is sent. Returning false leaves the action unconsumed.
        try {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                VerifyPhone();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On code done boolean.
     *
     * @param v        the v
     * @param actionId the action id
     * @param event    the event
     * @return the boolean
     */
    @OnEditorAction(R.id.editTextCode)
    boolean onCodeDone(TextView v, int actionId, KeyEvent event) {
        // Same pattern as onPhoneNumberDone, submitting the SMS code through verifyPin.
        try {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                verifyPin();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Email done boolean.
     *
     * @param v        the v
     * @param actionId the action id
     * @param event    the event
     * @return the boolean
     */
    @OnEditorAction(R.id.email)
    boolean emailDone(TextView v, int actionId, KeyEvent event) {
        // Submits the address through emailSignin; any exception, including one from a null event,
        // is caught and printed.
        try {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                emailSignin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On email code done boolean.
     *
     * @param v        the v
     * @param actionId the action id
     * @param event    the event
     * @return the boolean
     */
    @OnEditorAction(R.id.editTextPinCode)
    boolean onEmailCodeDone(TextView v, int actionId, KeyEvent event) {
        // A null event is tested before use here, so only a done action or Enter runs
        // verifyPinEmail.
        try {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    ((event != null) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                verifyPinEmail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets returnable.
     *
     * @param listener the listener
     */
    public void setReturnable(AuthListener listener) {
        // The listener receives the resultCode set in userCallback; without one, the code is only
        // kept in resultCode.
        returnListener = listener;
    }

    /**
     * Resets the layout to step 0: only the first layout is visible, close replaces return, and
     * the title comes from titleText.
     */
    private void showFirstLogin() {
        title.setVisibility(VISIBLE);
        firstLoginLL.setVisibility(VISIBLE);
        secondLoginLL.setVisibility(GONE);
        codeLL.setVisibility(GONE);
        emailVerifyLL.setVisibility(GONE);
        title.setText(titleText);
        dialogStep = 0;
        returnButton.setVisibility(GONE);
        close.setVisibility(VISIBLE);
        if (titleText.contains("ثبت شماره موبایل"))
            hasAccount.setVisibility(GONE);
    }

    /**
     * Show second dialog.
     */
    @OnClick(R.id.hasAccount)
    protected void showSecondDialog() {
        // Step 2 shows the email entry layout and focuses the email field; the return button leads
        // back to step 0 through returnToFirst.
        firstLoginLL.setVisibility(GONE);
        secondLoginLL.setVisibility(VISIBLE);
        emailVerifyLL.setVisibility(GONE);
        email.requestFocus();
        title.setText("اگر قبلا حساب کاربری داشته\u200cاید، ایمیل خود را وارد کنید");
        dialogStep = 2;
        returnButton.setVisibility(VISIBLE);
        close.setVisibility(GONE);
    }

    /**
     * Resend code.
     */
    @OnClick(R.id.resendCode)
    public void resendCodeClick() {
        // resendCountdown is 0 only after countdownTask finishes, so a tap before then shows a
        // toast and sends nothing. A tap after it calls VerifyPhone, which restarts the countdown
        // at 60 on success.
        if (resendCountdown == 0)
            VerifyPhone();
        else
            Toast.makeText(getContext(), "لطفاً یک دقیقه برای ارسال مجدد پیامک صبر کنید.", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.clear_txt_phone)
    public void clearPhoneText() {
        // setText fires the phone watcher, which also empties savedPhone and hides the clear
        // button.
        editTextPhoneNumber.setText("");
    }

    @OnClick(R.id.clear_txt_email)
    public void clearEmailText() {
        email.setText("");
    }

    @OnClick(R.id.clear_txt_phone_code)
    public void clearPhoneCode() {
        code.setText("");
    }

    @OnClick(R.id.clear_txt_email_code)
    public void clearEmailCode() {
        editTextPinCode.setText("");
    }

    /**
     * Verify phone.
     */
    @OnClick(R.id.signin)
    public void VerifyPhone() {

        // The field is checked with AppUtils.isValidPhoneNumber before any request. An invalid
        // number gets the error background and a fixed message, and nothing is sent.
        if (AppUtils.isValidPhoneNumber(editTextPhoneNumber.getText().toString())) {
            // The signin button is swapped for progress_view while the request runs; the callback
            // swaps them back in both outcomes.
            login.setVisibility(GONE);
            progress_view.setVisibility(VISIBLE);
            ApiClient.service.verifyPhoneNumber(editTextPhoneNumber.getText().toString()).enqueue(new ApiCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody body, Response response) {
                    // A 200 status moves to step 1 and starts a 60-second resend countdown;
                    // showCodeStep also brings back the signin button.
                    if (response.code() == 200) {
                        showCodeStep();
                        startResendCountdown(60);
                    }
                }

                @Override
                public void onFailure(RetrofitError retrofitError) {
                    // The button and error label are reset before the try, so they apply even when
                    // extractErrorMessage throws and the fallback resource text is shown.
                    login.setVisibility(VISIBLE);
                    progress_view.setVisibility(GONE);
                    error_phone.setVisibility(View.VISIBLE);
                    setFieldState(editTextPhoneNumber, 1);
                    try {
                        showEmailSigninButton();
                        hideLoading();
                        progress_view.setVisibility(GONE);
                        error_phone.setText(extractErrorMessage(retrofitError));

                    } catch (Exception e) {
                        error_phone.setText(getResources().getString(R.string.retrofit_null_respoinse));
                    }
                }
            });
        } else {
            setFieldState(editTextPhoneNumber, 1);
            error_phone.setVisibility(VISIBLE);
            error_phone.setText("شماره موبایل باید \u0661\u0661 رقم باشد و با \u06f0\u06f9 آغاز شود.");

        }
    }

    /**
     * Reads the raw error body and returns error.message from JSON shaped like
     * {"error":{"message":...}}. It throws JSONException for any other shape and IOException when
     * the body cannot be read. A null response or error body causes a NullPointerException.
     * ResponseBody.string() consumes the body, so it can be read only once. Every caller catches
     * Exception and shows a fallback string.
     */
    private static String extractErrorMessage(RetrofitError retrofitError) throws JSONException, IOException {
        JSONObject object = new JSONObject(retrofitError.response.errorBody().string());
        return object.getJSONObject("error").getString("message");
    }

    /**
     * Email signin.
     */
    @OnClick(R.id.signinSecond)
    protected void emailSignin() {
        //Check for an error in email address
        if (!AppUtils.isValidEmail((CharSequence) email.getText().toString())) {
            // An invalid address shows the error at once and sends nothing.
            error_email.setVisibility(View.VISIBLE);
            setFieldState(email, 1);
            error_email.setText("ایمیل وارد شده صحیح نیست.");
        } else {
            // The button stays hidden behind progress_view_second until emailCallback restores it
            // after a 200 status or a failure.
            signinSecond.setVisibility(GONE);
            progress_view_second.setVisibility(VISIBLE);
            //Call the server
            ApiClient.service.sendPinCodeToEmail(email.getText().toString()).enqueue(emailCallback);
        }
    }

    /**
     * Reverses the swap made in emailSignin. The phone and pin failure handlers call it too, which
     * only shows once the email layout is visible.
     */
    private void showEmailSigninButton() {
        signinSecond.setVisibility(VISIBLE);
        progress_view_second.setVisibility(GONE);
    }

    /**
     * Verify pin.
     */
    @OnClick(R.id.sendCode)
    public void verifyPin() {
        // The overlay stays until the onFailure below hides it, or until userCallback hides it on
        // its own failure or for an unconfirmed phone.
        showLoading();
        // Both values pass through AppUtils.normalizeDigits before sending, and the phone comes
        // from the field rather than from savedPhone.
        String mobile = AppUtils.normalizeDigits(editTextPhoneNumber.getText().toString());
        String pin = AppUtils.normalizeDigits(code.getText().toString());
        String token = Pref.a("fcm_token");


        ApiClient.service.verifyPin(mobile, pin, token).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body, Response response) {
                if (response.code() == 200) {
                    // A 200 status requests the user profile, then resets state at once without
                    // waiting for the answer: step 0, the default title and empty fields. The
                    // phone watcher also empties savedPhone. A later view therefore starts on
                    // phone entry unless userCallback stored an unconfirmed user.
                    ApiClient.service.getUser().enqueue(userCallback);

                    dialogStep = 0;
                    editTextPhoneNumber.setText("");
                    code.setText("");
                    titleText = "ورود یا ثبت نام";
                }
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                // Marks the code field as wrong; the overlay and progress view are hidden inside
                // the try before the message is parsed.
                error_code.setVisibility(View.VISIBLE);
                setFieldState(code, 1);
                try {
                    showEmailSigninButton();
                    hideLoading();
                    progress_view.setVisibility(GONE);
                    error_code.setText(extractErrorMessage(retrofitError));
                } catch (Exception e) {
                    error_code.setText(getResources().getString(R.string.retrofit_null_respoinse));
                }
            }
        });
    }

    /**
     * Verify pin email.
     */
    @OnClick(R.id.sendPinCode)
    public void verifyPinEmail() {
        // Sends the email and pin as typed and follows the same two stages as verifyPin: the pin
        // check, then userCallback.
        showLoading();
        ApiClient.service.verifyPinWithEmail(email.getText().toString(), editTextPinCode.getText().toString(),
                Pref.a("fcm_token")).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body, Response response) {
                if (response.code() == 200) {
                    // Emptying the email field here also empties savedEmail through its watcher.
                    ApiClient.service.getUser().enqueue(userCallback);

                    dialogStep = 0;
                    editTextPinCode.setText("");
                    email.setText("");
                    titleText = "ورود یا ثبت نام";
                }
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                // Marks the pin field as wrong; if the error body cannot be parsed, the catch
                // shows the fallback resource text in its place.
                error_email_code.setVisibility(View.VISIBLE);
                setFieldState(editTextPinCode, 1);
                try {
                    showEmailSigninButton();
                    hideLoading();
                    progress_view.setVisibility(GONE);
                    error_email_code.setText(extractErrorMessage(retrofitError));
                } catch (Exception e) {
                    error_email_code.setText(getResources().getString(R.string.retrofit_null_respoinse));
                }
            }
        });
    }

    /**
     * Go back to first.
     */
    @OnClick(R.id.changePhone)
    public void goBackToFirst() {
        // Reached from changePhone on the code step. It only switches layouts, so the typed number
        // and savedPhone stay.
        showFirstLogin();
    }

    /**
     * Return to first.
     */
    @OnClick(R.id.returnButton)
    public void returnToFirst() {
        // Steps 0 to 2 lead back to phone entry; step 3 leads back to email entry so the address
        // can be changed.
        if (dialogStep < 3) {
            showFirstLogin();
        } else {
            showSecondDialog();
        }
    }

    /**
     * Resend pin to email.
     */
    @OnClick(R.id.resendPinCode)
    public void resendPinToEmail() {
        // Sends the same request as emailSignin but with emailResendCallback, which only shows a
        // toast, so the step and layouts stay as they are.
        ApiClient.service.sendPinCodeToEmail(email.getText().toString()).enqueue(emailResendCallback);
    }

    /**
     * Close dialog.
     */
    @OnClick(R.id.closeButton)
    public void closeDialog() {
        // dialog is null only if null was passed to the public constructor, and then the close
        // button does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sets field state.
     *
     * @param input   the input
     * @param subItem the sub item
     */
    public static void setFieldState(AppCompatEditText input, int subItem) {
        // 0 gives the normal background, 1 the error one and 2 the focus one; any other value
        // leaves the background unchanged. Being static, it needs no instance and changes only the
        // given field.
        switch (subItem) {
            // in case user pressed the input and focus on it
            case 2:
                input.setBackgroundResource(R.drawable.button_focus_shadow);
                break;
            // in case user made an error while typing into the field show the error background
            case 1:
                input.setBackgroundResource(R.drawable.button_error_shadow);
                break;
            // in case user has not pressed the input just show the normal background
            case 0:
                input.setBackgroundResource(R.drawable.button_authenticate_white);
                break;

        }
    }

    /**
     * Show code step.
     */
    public void showCodeStep() {
        // Validates savedPhone rather than the field; an invalid copy falls back to step 0 instead
        // of showing the code layout.
        if (AppUtils.isValidPhoneNumber(savedPhone)) {
            showReturnOnly();
            codeLL.setVisibility(VISIBLE);
            firstLoginLL.setVisibility(GONE);
            secondLoginLL.setVisibility(GONE);
            emailVerifyLL.setVisibility(GONE);
            login.setVisibility(VISIBLE);
            progress_view.setVisibility(GONE);
            // The title includes the number as formatted by AppUtils.formatPhoneNumber.
            title.setText("کد تایید به " + AppUtils.formatPhoneNumber(savedPhone) + " ارسال شد.");
            dialogStep = 1;
        } else {
            dialogStep = 0;
            showFirstLogin();
        }
    }

    /**
     * Show email code step.
     */
    public void showEmailCodeStep() {
        // An invalid savedEmail falls back to step 2, the email entry screen.
        if (AppUtils.isValidEmail((CharSequence) savedEmail)) {
            showReturnOnly();
            editTextPinCode.requestFocus();
            codeLL.setVisibility(GONE);
            // performClick runs clearEmailCode, so the pin field is empty each time this step is
            // shown, and its watcher hides the clear button.
            clear_email_code.performClick();
            firstLoginLL.setVisibility(GONE);
            secondLoginLL.setVisibility(GONE);
            emailVerifyLL.setVisibility(VISIBLE);
            progress_view.setVisibility(GONE);
            title.setText("رمز عبور به " + savedEmail + " ارسال شد.");
            dialogStep = 3;
        } else {
            dialogStep = 2;
            showSecondDialog();
        }
    }

    /**
     * Used by both code steps, where the return button takes the place of close.
     */
    private void showReturnOnly() {
        returnButton.setVisibility(VISIBLE);
        close.setVisibility(GONE);

    }

    /**
     * showLoading and hideLoading toggle the frame and its progress view together.
     */
    private void showLoading() {
        loading_fl.setVisibility(VISIBLE);
        pv_load.setVisibility(VISIBLE);
    }

    /**
     * Hide loading.
     */
    public void hideLoading() {
        // Public because the constructor and several callbacks call it; calling it while already
        // hidden changes nothing.
        loading_fl.setVisibility(GONE);
        pv_load.setVisibility(GONE);
    }

    /**
     * Hides changePhone while the countdown runs. The first tick comes one second after the call,
     * so the first number shown is the delay minus one.
     */
    private void startResendCountdown(int delay) {
        changePhone.setVisibility(GONE);
        resendCountdown = delay;
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Sets parent fragment tag.
     *
     * @param parentFragmentTag the parent fragment tag
     */
    public void setParentFragmentTag(String parentFragmentTag) {
        this.parentFragmentTag = parentFragmentTag;
    }
}
