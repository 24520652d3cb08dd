/*
 * Bottom-sheet action that moves the web page forward in its history, closing the sheet only when
 * a forward entry exists.
 */
package app.externalweb;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.databinding.ExternalLinkBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardClickListener implements View.OnClickListener {
    public final ExternalLinkWebViewActivity activity;
    public final BottomSheetDialog dialog;

    public ForwardClickListener(BottomSheetDialog dialog, ExternalLinkWebViewActivity activity) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
        ExternalLinkWebViewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppCompatDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        ExternalLinkBinding binding = activity.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // When canGoForward is false the click is ignored and the sheet stays open, so the user
        // sees neither navigation nor dismissal.
        if (binding.webView.canGoForward()) {
            dialog.dismiss();
            // The binding is read and checked again after dismiss; if it is unset, this throws
            // rather than skipping the navigation silently.
            binding = activity.viewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.webView.goForward();
            return;
        }
    }
}
