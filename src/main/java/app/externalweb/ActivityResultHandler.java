/*
 * Receives the result of the SMS user-consent screen for two owners, chosen by actionKind. Kind 0
 * hands the parsed one-time code to the external page's OTP coordinator after checking domains.
 * Any other kind gives the code to a trusted page by dispatching a JavaScript event. Both paths
 * read the SMS text from the EXTRA_SMS_MESSAGE extra and parse it with OtpParser. In kind 0, the
 * coordinator's pendingRequest and expectedDomain together describe one outstanding request: a
 * successful match clears both, and failures go through coordinator.fail.
 */
package app.externalweb;

import android.content.Intent;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.databinding.WebViewBinding;
import app.otp.OtpCoordinator;
import app.otp.OtpParser;
import app.otp.OtpResolveRunnable;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import ir.obverio.activities.ExternalLinkWebViewActivity;
import ir.obverio.activities.TrustedObverioWebView;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * 0 routes to the external-link activity and any other value to the trusted web fragment;
     * target must have the matching type or the cast throws.
     */
    public final int actionKind;
    public final Object target;

    public ActivityResultHandler(Object target, int actionKind) {
        this.actionKind = actionKind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult value) {
        int kind = actionKind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ExternalLinkWebViewActivity activity = (ExternalLinkWebViewActivity) target;
                    ActivityResult result = value;
                    int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
                    // The coordinator is a late-initialised property; a result that arrives before
                    // it is set throws.
                    OtpCoordinator coordinator = activity.otpCoordinator;
                    if (coordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("externalWebViewOtpCoordinator");
                        throw null;
                    }
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    // With no outstanding request the result is dropped silently, so a late or
                    // duplicate consent result changes nothing.
                    if (coordinator.pendingRequest != null) {
                        // -1 is Activity.RESULT_OK; a cancel, or an OK result with no data Intent,
                        // is reported as "OTP consent canceled".
                        if (resultCode == -1 && data != null) {
                            String stringExtra = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                            Regex parserHolder = OtpParser.otpPattern;
                            OtpParser.ParsedOtp parsed = OtpParser.parse(stringExtra);
                            if (parsed == null) {
                                coordinator.fail("OTP code not found");
                            } else {
                                String domain = parsed.getDomain();
                                // A code whose domain is null or blank is rejected with "OTP
                                // domain not found", even when the code itself parsed.
                                if (domain != null && !StringsKt.isBlank(domain)) {
                                    WebView webView = coordinator.webView;
                                    String pendingValue = coordinator.pendingRequest;
                                    // Re-read from the coordinator; if it is null here, nothing is
                                    // resolved or failed.
                                    if (pendingValue != null) {
                                        String expected = coordinator.expectedDomain;
                                        // With no expected domain, the pending request is cleared
                                        // without being resolved and without calling fail.
                                        if (expected == null) {
                                            coordinator.pendingRequest = null;
                                            coordinator.expectedDomain = null;
                                        } else {
                                            // The SMS domain must match both the expected domain and the page host.
                                            String currentHost = OtpCoordinator.extractHost(webView.getUrl());
                                            // Example: if the expected domain, the page host and
                                            // the SMS domain are all "a.test", the code resolves;
                                            // if the page has meanwhile moved to "b.test", the
                                            // same SMS fails with a domain mismatch.
                                            if (currentHost != null && currentHost.equals(expected) && domain.equals(expected)) {
                                                // Resolution is posted to the WebView's thread. The
                                                // request is cleared right afterwards, so a second
                                                // result for it hits the pendingRequest null check
                                                // and is ignored.
                                                webView.post(new OtpResolveRunnable(coordinator, pendingValue, parsed, 0));
                                                coordinator.pendingRequest = null;
                                                coordinator.expectedDomain = null;
                                            } else {
                                                coordinator.fail("OTP domain mismatch");
                                            }
                                        }
                                    }
                                } else {
                                    coordinator.fail("OTP domain not found");
                                }
                            }
                        } else {
                            coordinator.fail("OTP consent canceled");
                        }
                    }
                    return;
                }
            default:
                {
                    TrustedWebFragment fragment = (TrustedWebFragment) target;
                    ActivityResult result = value;
                    // Captured before unregisterSmsReceiver runs. The receiver is unregistered on
                    // every result, whether or not a code is used.
                    boolean smsListening = fragment.smsListening;
                    fragment.unregisterSmsReceiver();
                    // Only an OK result that arrives while listening goes further; any other
                    // result is discarded after unregistering.
                    if (smsListening && result.getResultCode() == -1) {
                        Regex parserHolder = OtpParser.otpPattern;
                        Intent data = result.getData();
                        OtpParser.ParsedOtp parsed = OtpParser.parse(data != null
                                ? data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") : null);
                        String code;
                        if (parsed != null) {
                            code = parsed.getCode();
                        } else {
                            code = null;
                        }
                        if (code != null) {
                            WebViewBinding binding = fragment.webViewBinding;
                            if (binding != null) {
                                TrustedObverioWebView webView = binding.webView;
                                String pageUrl = webView.getUrl();
                                // The code is injected only when the page shown now passes
                                // isTrustedUrl, so a page that has navigated elsewhere does not
                                // receive it.
                                if (pageUrl != null && fragment.isTrustedUrl(pageUrl)) {
                                    // JSONObject.quote turns the code into a quoted, escaped
                                    // string literal, for example 123456 becomes "123456", so
                                    // quotes inside the code cannot break the script.
                                    webView.evaluateJavascript("const event = new CustomEvent('webViewOTPRetrieved', {detail:"
                                            + JSONObject.quote(code) + "}); window.dispatchEvent(event);", null);
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
