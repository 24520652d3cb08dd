/*
 * Bottom-sheet action that shares the current page as plain text through the system chooser. It
 * dismisses the sheet, then takes the URL from the web view or from the activity's "extra_url"
 * intent extra. It takes the title from the web view or, failing that, from the title view. It
 * then sends an ACTION_SEND intent with the title as subject and the title and URL as text.
 */
package app.externalweb;

import ir.obverio.R;
import android.content.Intent;
import android.view.View;

import app.databinding.ExternalLinkBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final ExternalLinkWebViewActivity activity;

    public ShareClickListener(BottomSheetDialog dialog, ExternalLinkWebViewActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
        dialog.dismiss();
        ExternalLinkWebViewActivity activity = this.activity;
        ExternalLinkBinding binding = activity.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String url = binding.webView.getUrl();
        // Before the page reports a URL, the URL the activity was started with is used instead.
        if (url == null) {
            url = activity.getIntent().getStringExtra("extra_url");
        }
        // With neither URL available nothing is shared, and the sheet has already closed.
        if (url == null) {
            return;
        }
        binding = activity.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CharSequence title = binding.webView.getTitle();
        // When the page reports no title, the text shown in the activity's title view is used.
        if (title == null) {
            binding = activity.viewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            title = binding.titleView.getText();
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", title);
        // The title and URL are joined by a newline: title "News" and URL u give the text "News",
        // then a line break, then u.
        intent.putExtra("android.intent.extra.TEXT", title + "\n" + url);
        intent.setType("text/plain");
        // The chooser's heading comes from the share_with string resource.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_with)));
    }
}
