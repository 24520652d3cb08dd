/*
 * When the find-in-page sheet is dismissed, resets the activity's search counters, clears
 * highlighted matches in the web view, and drops the references to the find bar and the sheet.
 */
package app.externalweb;

import android.content.DialogInterface;

import app.databinding.ExternalLinkBinding;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalDismissListener implements DialogInterface.OnDismissListener {
    public final ExternalLinkWebViewActivity activity;

    public ExternalDismissListener(ExternalLinkWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
        ExternalLinkWebViewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Zeroing these stops the find-next click, which tests matchCount > 0, from acting on old
        // matches.
        activity.searchPending = false;
        activity.currentMatch = 0;
        activity.matchCount = 0;
        ExternalLinkBinding binding = activity.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Removes the match highlighting left on the page by the search.
        binding.webView.clearMatches();
        activity.findBar = null;
        activity.bottomSheetDialog = null;
    }
}
