/*
 * Stand-in for the Branch SDK's io.branch.referral.InstallListener (the INSTALL_REFERRER receiver of
 * the old Branch SDK, not in the served versions): it takes the install referrer from the
 * broadcast's "referrer" extra and keeps it in memory instead of sending it to Branch.
 */
package io.branch.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallListener extends BroadcastReceiver {
    /** The last install referrer received. */
    public static volatile String installReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null)
            installReferrer = referrer;
    }
}
