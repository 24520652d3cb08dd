package io.sentry.instrumentation.file;

import android.view.View;
import android.widget.FrameLayout;

import ir.obverio.Fragments.views.ObverioWebView;
import ir.obverio.R;

/** The views of layout activity_bottom_nav_home that the web home uses: the web view and the overlay. */
public final class c_2 {
    public final View rootView;
    /** The web home, beneath the tab fragments. */
    public final ObverioWebView c;
    /** The overlay over the home. */
    public final FrameLayout d;

    public c_2(View rootView, ObverioWebView c, FrameLayout d) {
        this.rootView = rootView;
        this.c = c;
        this.d = d;
    }

    public static c_2 bind(View rootView) {
        ObverioWebView webHome = rootView.findViewById(R.id.web_home);
        FrameLayout overlay = rootView.findViewById(R.id.home_overlay);
        if (webHome == null || overlay == null)
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(webHome == null ? R.id.web_home : R.id.home_overlay));
        return new c_2(rootView, webHome, overlay);
    }
}
