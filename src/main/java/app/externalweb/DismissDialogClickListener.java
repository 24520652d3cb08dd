/*
 * Click handler that only dismisses the bottom sheet it was built with, leaving the activity and
 * the web page unchanged.
 */
package app.externalweb;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener closes exactly one sheet instance.
     */
    public final BottomSheetDialog dialog;

    public DismissDialogClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int initialIndex = ir.obverio.activities.ExternalLinkWebViewActivity.INITIAL_INDEX;
        AppCompatDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        dialog.dismiss();
    }
}
