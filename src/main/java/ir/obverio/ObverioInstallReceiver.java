/*
 * Handles an install broadcast: it reads the intent's "referrer" extra and passes it to Pref
 * calls. It reports "google_play" and the value from Pref.b("REFERRER", "none") as user properties
 * to Firebase Analytics and Amplitude. It then hands the same context and intent to the receivers
 * of Google Analytics and Branch, so each can read the referrer too.
 */
package ir.obverio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tramsun.libs.prefcompat.Pref;

import io.branch.referral.InstallListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ObverioInstallReceiver extends BroadcastReceiver {
    public ObverioInstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra may be absent, so referrer can be null; String.valueOf below logs that as the
        // text "null".
        String referrer = intent.getStringExtra("referrer");
        Pref.a("REFERRER", referrer);
        Pref.a("REFERRER-EXISTS", true);
        Log.d("REFERRER", String.valueOf(referrer));
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(context);
        fa.setUserProperty("Install_Source", "google_play");
        fa.setUserProperty("Install_Referrer", Pref.b("REFERRER","none"));

        try {
            JSONObject install_referrer = new JSONObject();
            install_referrer.put("inistall_source", "google_play");
            install_referrer.put("Install_Referrer", Pref.b("REFERRER","none"));
            com.amplitude.api.Amplitude.getInstance().setUserProperties(install_referrer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // this part is for Google Analytics:
        CampaignTrackingReceiver cPrivate = new CampaignTrackingReceiver();
        // These receivers are built here rather than by the system, so their onReceive runs
        // synchronously, in this order, on the same intent.
        cPrivate.onReceive(context, intent);
        // this part is for Branch.io:
        InstallListener iPrivate = new InstallListener();
        iPrivate.onReceive(context, intent);
    }

}
