/*
 * A click listener shared by two owners, switching on kind. Kind 0 calls the external-link
 * activity's openInExternalApp. Any other kind sends the user from the rate-app dialog to this
 * app's store listing. The target object must match the type its kind expects, or the cast throws.
 */
package app.externalweb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.market.RateAppDialog;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ExternalLinkWebViewActivity activity = (ExternalLinkWebViewActivity) target;
                    int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.openInExternalApp();
                    return;
                }
            default:
                {
                    RateAppDialog rateDialog = (RateAppDialog) target;
                    Intrinsics.checkNotNullParameter(rateDialog, "this$0");
                    // The dialog's context supplies both the package name used in the store URLs
                    // and the startActivity calls.
                    Context context = rateDialog.context;
                    // Prefer the Play Store app, fall back to the web page.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        // Restricting the intent to the Play Store package makes startActivity
                        // throw ActivityNotFoundException when that app is missing, which triggers
                        // the web fallback.
                        intent.setPackage("com.android.vending");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // The fallback has no guard of its own; if nothing can handle the https
                        // link, its ActivityNotFoundException propagates out of onClick.
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                    return;
                }
        }
    }
}
