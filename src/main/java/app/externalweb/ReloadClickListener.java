/*
 * Bottom-sheet action that dismisses the sheet and reloads the page the activity's web view
 * currently shows.
 */
package app.externalweb;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.databinding.ExternalLinkBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final ExternalLinkWebViewActivity activity;

    public ReloadClickListener(BottomSheetDialog dialog, ExternalLinkWebViewActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
        AppCompatDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        ExternalLinkWebViewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        dialog.dismiss();
        // The binding is a late-initialised property; if it was never set, the click throws after
        // the sheet has already closed.
        ExternalLinkBinding binding = activity.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reloads the URL the web view holds now, which may differ from the one the activity was
        // started with.
        binding.webView.reload();
    }
}
