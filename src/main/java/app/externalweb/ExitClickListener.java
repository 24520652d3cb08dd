/*
 * Click handler that dismisses the bottom sheet, lets the activity's web view client run
 * syncCloseWebview, and then finishes the activity.
 */
package app.externalweb;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final ExternalLinkWebViewActivity activity;

    public ExitClickListener(BottomSheetDialog dialog, ExternalLinkWebViewActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
        dialog.dismiss();
        ExternalLinkWebViewActivity activity = this.activity;
        // A late-initialised property; if the client was never set this throws before finish,
        // which leaves the activity open with the sheet already dismissed.
        ObverioWebViewClient client = activity.externalLinkWebViewClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("externalLinkWebViewClient");
            throw null;
        }
        // Runs before finish, so the client acts while the activity has not yet started closing.
        client.syncCloseWebview();
        activity.finish();
    }
}
