package ir.obverio.notification;

import static ir.obverio.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import ir.obverio.StandInBackend;

/** The pushes' traffic with the backend: the token, and the action links the log worker GETs. */
@RunWith(RobolectricTestRunner.class)
public class PushServerTest extends StandInBackend {

    /**
     * One application context, from Robolectric, shared by every test in the class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** WorkManager's test set-up: an in-memory database and work run on the calling thread. */
    @Before
    public void synchronousWorkManager() {
        // The log work waits for a connected, validated network: the emulated one is both.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the VALIDATED capability the work's network constraint would not be met, and the
        // finished-state waits below would never succeed.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // A direct executor: every submitted task runs at once on the thread that submits it.
        Executor now = Runnable::run;
        Configuration config = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        // setDelegate swaps the process-wide instance that WorkManager.getInstance returns, so the
        // service's enqueue and logWork's query both reach this one.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(now), true));
    }

    @After
    public void dropWorkManager() {
        // Clearing the delegate keeps work queued in one test out of the next test's logWork,
        // which reads index 0.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Looks up work by the worker's class name used as a tag. get() blocks on the future, and
     * checked exceptions are rethrown as AssertionError so that waitFor lambdas can call this.
     */
    private List<WorkInfo> logWork() {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(NotificationLogWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The newest record posted to the log path, so earlier records on the same path do not matter;
     * with none yet it throws, so callers first wait for the work to finish.
     */
    private static Map<String, String> lastLog() {
        List<Map<String, String>> logs = server.posted("/v4/notification/log/");
        return logs.get(logs.size() - 1);
    }


    @Test
    public void newTokenIsStoredSentAndTheOldOneDeleted() throws Exception {
        // An existing token is stored first so that onNewToken has an old one to delete.
        Hawk.put("fcm_token", "old-token");
        Robolectric.buildService(MessagingService.class).create().get().onNewToken("new-token");

        assertEquals("new-token", Hawk.get("fcm_token"));
        // The flag turns true once the create post has gone through.
        waitFor(() -> Hawk.get("has_sent_fcm_token", false));
        assertEquals("new-token", server.posted("/v4/user/firebase/create/").get(0).get("firebase_token_id"));
        // The delete is awaited on its own rather than assumed from the flag.
        waitFor(() -> !server.posted("/v4/user/firebase/delete/").isEmpty());
        assertEquals("old-token", server.posted("/v4/user/firebase/delete/").get(0).get("firebase_token_id"));
    }

    @Test
    public void deliveryIsShownAndLoggedByTheWorker() throws Exception {
        // The c2dm RECEIVE action is the intent FCM hands the service; handleIntent lets the
        // Firebase base class turn its extras into message data before onMessageReceived.
        Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Sale").putExtra("alert", "Phones are cheaper")
                .putExtra("received_action_link", server.url() + "/v4/notification/log/?event=received");
        Robolectric.buildService(MessagingService.class).create().get().handleIntent(delivery);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Sale", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));

        // Waits for any finished state (succeeded, failed or cancelled), so a failing worker fails
        // the next assertion instead of stalling the wait.
        waitFor(() -> logWork().get(0).getState().isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, logWork().get(0).getState());
        Map<String, String> log = lastLog();
        assertEquals("received", log.get("event"));
        // The worker adds the device SDK level as a string, for example "33" under a runner set to
        // API 33.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), log.get("android_version"));
    }

    @Test
    public void dismissLogsItsLink() throws Exception {
        RemoteMessage push = new RemoteMessage.Builder("obverio@fcm").addData("title", "Sale")
                .addData("closed_action_link", server.url() + "/v4/notification/log/?event=closed").build();
        // The receiver is called directly with the "push_delete" action and the message under
        // "remote_message"; it queues log work for closed_action_link.
        new PushBroadcastReceiver().onReceive(app, new Intent("push_delete").putExtra("remote_message", push));

        waitFor(() -> logWork().get(0).getState().isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, logWork().get(0).getState());
        assertEquals("closed", lastLog().get("event"));
    }

    @Test
    public void watchPushTapOpensThePriceHistoryOfItsProduct() throws Exception {
        ir.obverio.activities.home.BottomNavHomeActivity home =
                Robolectric.buildActivity(ir.obverio.activities.home.BottomNavHomeActivity.class).setup().get();
        home.handleNotificationIntent(new Intent().putExtra("is_price_historys", true).putExtra("base_product",
                new ir.obverio.models.notification.WatchNotification(null, "prk-phone-a", "t", "d", null, null, null, null)));
        androidx.fragment.app.Fragment shown = null;
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about two seconds in all,
        // because the price history is not on screen as soon as handleNotificationIntent returns.
        for (int i = 0; i < 200 && !(shown instanceof ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shown = home.getSupportFragmentManager().findFragmentById(ir.obverio.R.id.container);
        }
        assertTrue(shown instanceof ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment);
    }
}
