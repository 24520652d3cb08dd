/*
 * Binds the browser's find-in-page sheet: inflate builds the layout with no parent, and each of
 * its three views is required through ExternalLinkBinding.require, so a missing id fails at
 * construction with that helper's message.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.obverio.R;

/** The views of layout find_bar (the browser's find-in-page sheet). */
public final class FindBarBinding {
    public final LinearLayout rootView;
    public final EditText findQueryInput;
    public final TextView findMatchCount;
    public final ImageView findNext;

    private FindBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // require is package-private and reachable here because both classes share a package.
        findQueryInput = ExternalLinkBinding.require(rootView, R.id.find_query_input);
        findMatchCount = ExternalLinkBinding.require(rootView, R.id.find_match_count);
        findNext = ExternalLinkBinding.require(rootView, R.id.find_next);
    }

    public static FindBarBinding inflate(LayoutInflater inflater) {
        return new FindBarBinding((LinearLayout) inflater.inflate(R.layout.find_bar, null, false));
    }
}
