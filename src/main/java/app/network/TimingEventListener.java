/*
 * Measures how long DNS lookup and the TLS handshake take for a call and reports each duration to
 * a metrics endpoint through RestAPI. Each start event records System.nanoTime. The matching end
 * event converts the difference to milliseconds, resets the start to -1 and passes it to
 * sendTimingEvent. The factory gives every call its own listener, so start times are never shared
 * between calls.
 */
package app.network;

import android.os.Build;

import io.sentry.android.core.SentryLogcatAdapter;

import app.config.AppConfig;

import ir.obverio.models.LoadLogEvent;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Response;

public final class TimingEventListener extends EventListener {

    /**
     * -1 means no start is pending. The factory sets it, and each end event resets it, so an end
     * without a fresh start is ignored.
     */
    public long dnsStartNanos;
    public long tlsStartNanos;

    @Override
    public final void dnsEnd(
            Call call,
            String domainName,
            List<InetAddress> inetAddressList
    ) {
        if (dnsStartNanos == -1L) {
            return;
        }
        // For example, a lookup of 45,000,000 ns becomes 45 ms and is reported as dns_resolve.
        long durationMillis = TimeUnit.NANOSECONDS.toMillis(
                System.nanoTime() - dnsStartNanos
        );
        dnsStartNanos = -1L;
        sendTimingEvent(call, "dns_resolve", durationMillis);
    }

    @Override
    public final void secureConnectEnd(
            Call call,
            Handshake handshake
    ) {
        if (tlsStartNanos == -1L) {
            return;
        }
        long dur = TimeUnit.NANOSECONDS.toMillis(
                System.nanoTime() - tlsStartNanos
        );
        tlsStartNanos = -1L;
        sendTimingEvent(call, "tls_handshake", dur);
    }

    @Override
    public final void dnsStart(
            Call call,
            String domainName
    ) {
        dnsStartNanos = System.nanoTime();
    }

    @Override
    public final void secureConnectStart(
            Call call
    ) {
        tlsStartNanos = System.nanoTime();
    }

    public static void
    sendTimingEvent(Call call, String tag, long dur) {
        // Reports only calls to the /check-app-version/ path, only durations of at least 1 ms
        // since toMillis rounds down, and only once api exists. The log request uses the same
        // client but goes to /log, so it never reports itself.
        if (
                dur > 0
                        && "/check-app-version/".equals(call.request().url().encodedPath())
                        && ApiClientHolder.api != null
        ) {
            call.request().url().host();
            retrofit2.Call<ResponseBody> tempCall = ApiClientHolder.api.sendLoadLogEvent("https://webmetrics." + AppConfig.domain() + "/log",
                    new LoadLogEvent(tag,
                            Build.VERSION.RELEASE,
                            "2100272",
                            dur));
            // Sent asynchronously; a reply is ignored and a failure is only logged.
            tempCall.enqueue(new Callback<ResponseBody>() {
                                 @Override
                                 public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                                 }

                                 @Override
                                 public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                                     SentryLogcatAdapter.w(
                                             "OkHttpTiming",
                                             "Failed to send " + tag + " webmetrics event",
                                             throwable
                                     );
                                 }
                             }
            );
        }
    }

    public static final class TimingEventListenerFactory implements Factory {

        @Override
        public final EventListener create(Call call) {
            TimingEventListener listener = new TimingEventListener();
            listener.dnsStartNanos = -1L;
            listener.tlsStartNanos = -1L;
            return listener;
        }

    }

}
