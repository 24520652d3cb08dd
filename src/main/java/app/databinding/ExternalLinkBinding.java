/*
 * Binds the in-app browser's views: inflate builds the layout with no parent, and the constructor
 * fetches each view through require, which fails at once on a missing id rather than leaving a
 * null field. FindBarBinding reuses require.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.obverio.R;

/** The views of layout activity_external_link (the in-app browser). */
public final class ExternalLinkBinding {
    public final LinearLayout rootView;
    public final ImageView closeButton;
    public final TextView titleView;
    public final ImageView findButton;
    public final ImageView menuButton;
    public final ProgressBar loadingProgress;
    public final SwipeRefreshLayout swipeRefresh;
    public final WebView webView;
    public final View webViewLoadingOverlay;

    private ExternalLinkBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The first missing id throws, so the fields after it are never reached.
        closeButton = require(rootView, R.id.close_button);
        titleView = require(rootView, R.id.title_view);
        findButton = require(rootView, R.id.find_button);
        menuButton = require(rootView, R.id.menu_button);
        loadingProgress = require(rootView, R.id.loading_progress);
        swipeRefresh = require(rootView, R.id.swipe_refresh);
        webView = require(rootView, R.id.external_web_view);
        webViewLoadingOverlay = require(rootView, R.id.web_view_loading_overlay);
    }

    public static ExternalLinkBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied until it is
        // attached.
        return new ExternalLinkBinding((LinearLayout) inflater.inflate(R.layout.activity_external_link, null, false));
    }

    /**
     * The result is cast to whatever type the caller assigns, so a view of another type fails with
     * ClassCastException at the assignment; the missing-view message gives the id's full resource
     * name.
     */
    static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
