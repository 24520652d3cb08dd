/*
 * bind finds the web home view and the overlay in an inflated root and wraps them together with
 * the root. The public constructor takes the views as given without checking them.
 */
package io.sentry.instrumentation.file;

import android.view.View;
import android.widget.FrameLayout;

import ir.obverio.Fragments.views.ObverioWebView;
import ir.obverio.R;

/** The views of layout activity_bottom_nav_home that the web home uses: the web view and the overlay. */
public final class ActivityBottomNavHomeBinding {
    public final View rootView;
    /** The web home, beneath the tab fragments. */
    public final ObverioWebView webHome;
    /** The overlay over the home. */
    public final FrameLayout homeOverlay;

    public ActivityBottomNavHomeBinding(View rootView, ObverioWebView webHome, FrameLayout homeOverlay) {
        this.rootView = rootView;
        this.webHome = webHome;
        this.homeOverlay = homeOverlay;
    }

    public static ActivityBottomNavHomeBinding bind(View rootView) {
        ObverioWebView webHome = rootView.findViewById(R.id.web_home);
        FrameLayout overlay = rootView.findViewById(R.id.home_overlay);
        // When both views are missing, the message names web_home, the first one checked. A view
        // found with another type fails the cast instead.
        if (webHome == null || overlay == null)
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(webHome == null ? R.id.web_home : R.id.home_overlay));
        return new ActivityBottomNavHomeBinding(rootView, webHome, overlay);
    }
}
