/*
 * Click handler that dismisses the bottom sheet and then calls the activity's openInExternalApp.
 */
package app.externalweb;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final ExternalLinkWebViewActivity activity;

    public DismissClickListener(BottomSheetDialog dialog, ExternalLinkWebViewActivity activity) {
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
        // Dismissing first means the sheet is already closed when openInExternalApp runs, whatever
        // that call then does.
        dialog.dismiss();
        activity.openInExternalApp();
    }
}
