/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.CampaignTrackingReceiver (the old
 * play-services-analytics, no longer served): it takes the install campaign from the
 * INSTALL_REFERRER broadcast's "referrer" extra and keeps it in memory instead of sending it to
 * Google Analytics.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    /** The last campaign received. */
    public static volatile String lastCampaign;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null)
            lastCampaign = referrer;
    }
}
