/*
 * A click listener shared by two screens, which picks its action from the kind code given at
 * construction. Kind 0 moves the web page's find-in-page to the next match. Any other kind stores
 * the current time under the Hawk key "lastDismiss" when the SMS consent screen holds a snackbar.
 * The target must be the activity type that matches its kind, or the cast in onClick throws
 * ClassCastException.
 */
package app.externalweb;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.orhanobut.hawk.Hawk;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 means find-next, and every other value falls to the SMS
     * consent branch.
     */
    public final int kind;
    public final AppCompatActivity target;

    public ActionClickListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AppCompatActivity target = this.target;
        switch (kind) {
            case 0:
                {
                    ExternalLinkWebViewActivity activity = (ExternalLinkWebViewActivity) target;
                    int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // With no matches (matchCount 0) the click does nothing, so findNext is never
                    // called for an empty search.
                    if (activity.matchCount > 0) {
                        app.databinding.ExternalLinkBinding binding = activity.viewBinding;
                        if (binding == null) {
                            // The binding is a late-initialised property; a click before it is set
                            // throws instead of continuing with null.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.webView.findNext(true);
                    }
                    return;
                }
            default:
                {
                    SmsConsentActivity smsActivity = (SmsConsentActivity) target;
                    MutableLiveData<String> smsCode = SmsConsentActivity.Companion.getSmsCode();
                    Intrinsics.checkNotNullParameter(smsActivity, "this$0");
                    if (smsActivity.getSnackbar() != null) {
                        // Stored as epoch milliseconds, and only while a snackbar is present; a
                        // click with no snackbar writes nothing.
                        Hawk.put("lastDismiss", System.currentTimeMillis());
                    }
                    return;
                }
        }
    }
}
