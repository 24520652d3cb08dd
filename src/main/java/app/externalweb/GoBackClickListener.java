/*
 * Back action of the in-app browser's bottom-sheet menu: it reads the activity's binding at click
 * time, so the binding must exist by the first click, and moves the web view back only when
 * history allows.
 */
package app.externalweb;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.obverio.activities.ExternalLinkWebViewActivity;

/**
 * Menu action that moves the activity's web view back one history entry (the mirror of
 * ForwardClickListener).
 */
public final class GoBackClickListener implements View.OnClickListener {
    /**
     * The sheet holding this action, dismissed when the back step happens.
     */
    public final BottomSheetDialog dialog;
    public final ExternalLinkWebViewActivity activity;

    public GoBackClickListener(BottomSheetDialog dialog, ExternalLinkWebViewActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no back history the click does nothing and the sheet stays open.
        if (activity.viewBinding.webView.canGoBack()) {
            dialog.dismiss();
            activity.viewBinding.webView.goBack();
        }
    }
}
