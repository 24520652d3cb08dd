/*
 * Drives the shared FeedbackManager that App sets up, checking when it allows the rating prompt
 * and where positive feedback sends the user. Extra launches come from calling App.onCreate again.
 * Install age is faked by writing the first-launch time into the manager's shared preferences, so
 * eligibility needs enough launches and enough age together. Critical feedback, or a crash
 * recorded through FeedbackCrashHandler, turns eligibility off afterwards. The first test reads
 * the intents started from the resumed home activity: first one aimed at a store app package, then
 * the store's web page once nothing else resolves.
 */
package ir.obverio.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feedback.AppEvent;
import app.feedback.FeedbackCrashHandler;
import app.feedback.FeedbackManager;
import ir.obverio.App;
import ir.obverio.activities.home.BottomNavHomeActivity;

/** The rating prompt's manager that App creates: when it may ask, and where the user's answers lead. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPromptTest {

    @Test
    public void positiveFeedbackOpensTheStorePageFromTheResumedHome() {
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        // Only the home activity is resumed, so the manager starts the store intent from it, and
        // the intent is read from home's shadow.
        FeedbackManager.getSharedInstance().onEvent(AppEvent.USER_GAVE_POSITIVE_FEEDBACK);
        Intent myket = shadowOf(home).getNextStartedActivity();
        assertEquals("myket://comment?id=ir.obverio", myket.getDataString());
        assertEquals("ir.mservices.market", myket.getPackage());

        // no store app: the store's web page, the only thing that takes the intent
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/ir.obverio"));
        // An empty ResolveInfo is enough to make the web intent resolvable.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        FeedbackManager.getSharedInstance().onEvent(AppEvent.USER_GAVE_POSITIVE_FEEDBACK);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void launchesReachTheThresholdAndThePromptIsAskedOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Before the extra onCreate calls, the launch count is still too low.
        assertFalse(FeedbackManager.getSharedInstance().isEligible());
        app.onCreate();
        app.onCreate();
        // third start, but installed just now
        assertFalse(FeedbackManager.getSharedInstance().isEligible());
        // Backdates first launch by three days so the age condition holds: 3 * 24 * 3600_000L is
        // 259,200,000 ms.
        app.getSharedPreferences("AMPLIFY_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE).edit()
                .putLong("amplify_first_launch_time", System.currentTimeMillis() - 3 * 24 * 3600_000L).commit();
        assertTrue(FeedbackManager.getSharedInstance().isEligible());

        // After critical feedback, a later launch still leaves the prompt off.
        FeedbackManager.getSharedInstance().onEvent(AppEvent.USER_GAVE_CRITICAL_FEEDBACK);
        app.onCreate();
        assertFalse(FeedbackManager.getSharedInstance().isEligible());
    }

    @Test
    public void aCrashHoldsThePromptBack() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        app.onCreate();
        // A first-launch time of 0 puts the install far in the past, so only the launch count
        // gates eligibility here.
        app.getSharedPreferences("AMPLIFY_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE).edit()
                .putLong("amplify_first_launch_time", 0).commit();
        FeedbackManager manager = FeedbackManager.getSharedInstance();
        assertTrue(manager.isEligible());
        // installRules is handed to the crash handler so the crash is recorded where isEligible
        // reads it; no further handler is passed.
        new FeedbackCrashHandler(manager.installRules, null).uncaughtException(Thread.currentThread(), new RuntimeException());
        assertFalse(manager.isEligible());
    }
}
