/*
 * Handles the keyboard action key in the find-in-page bar. The search action hides the soft
 * keyboard and is consumed, while any other action returns false so default handling applies. It
 * starts no search itself and uses the activity only to look up the InputMethodManager.
 */
package app.externalweb;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.databinding.FindBarBinding;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ExternalLinkWebViewActivity activity;
    public final FindBarBinding sheetBinding;

    public SearchEditorActionListener(ExternalLinkWebViewActivity activity, FindBarBinding sheetBinding) {
        this.activity = activity;
        this.sheetBinding = sheetBinding;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        int initialIndex = ExternalLinkWebViewActivity.INITIAL_INDEX;
        ExternalLinkWebViewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        FindBarBinding sheetBinding = this.sheetBinding;
        Intrinsics.checkNotNullParameter(sheetBinding, "$sheetBinding");
        // 3 is the IME "search" action.
        if (actionId == 3) {
            View findQueryInput = sheetBinding.findQueryInput;
            Intrinsics.checkNotNullExpressionValue(findQueryInput, "findQueryInput");
            // ContextCompat returns null when the service is unavailable; the action is then still
            // consumed, but the keyboard is not hidden.
            InputMethodManager systemService = ContextCompat.getSystemService(activity, InputMethodManager.class);
            if (systemService != null) {
                // The query field's window token identifies which window's keyboard to hide, and
                // flag 0 asks for no special behaviour.
                systemService.hideSoftInputFromWindow(findQueryInput.getWindowToken(), 0);
            }
            return true;
        }
        // Returning false lets the TextView run its default handling for other keys, such as
        // "done" or "next".
        return false;
    }
}
