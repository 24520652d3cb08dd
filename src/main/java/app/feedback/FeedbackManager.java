/*
 * Builds a set of feedback rules that share one private SharedPreferences file and forwards each
 * feedback event to five of them: crash, launch, time, session and threshold. For positive or
 * critical user feedback it then opens a store page or a feedback web page from the activity that
 * ActivityTracker currently holds. The constructor ensures a process-wide AppInfoProvider exists
 * and registers the tracker for lifecycle callbacks, so onEvent can later find a live activity.
 * onEvent always updates rule state before any UI step. isEligible combines install and update
 * time, rating, custom conditions and every per-rule check into one answer.
 */
package app.feedback;

import events.FeedbackCondition;
import events.FeedbackEvent;
import events.FeedbackListener;

import rules.CrashRule;
import rules.FeedbackTriggers;
import rules.InstallRules;
import rules.LaunchCountRule;
import rules.RatingRule;
import rules.SessionRule;
import rules.ThresholdRule;
import rules.TimeRule;

import timing.InstallTimeRule;

import ui.ActivityTracker;
import ui.CustomTabsConfig;

import appinfo.AppInfo;
import appinfo.AppInfoHolder;
import appinfo.AppInfoProvider;

import app.lifecycle.Clock;

import util.IntentUtils;
import cache.CachedAppInfo;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import ir.obverio.App;
import ir.obverio.activities.home.BottomNavHomeActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.lang.ref.Reference;

public final class FeedbackManager implements FeedbackListener {

    /**
     * Process-wide instance; getSharedInstance throws until it has been assigned.
     */
    public static FeedbackManager sharedInstance = null;

    /**
     * Checks and returns under the class lock; it fails fast with IllegalStateException rather
     * than returning null.
     */
    public static FeedbackManager getSharedInstance() {
        synchronized (FeedbackManager.class) {
            if (sharedInstance != null) {
                return sharedInstance;
            } else {
                throw new IllegalStateException("You must call initSharedInstance " +
                        "before calling getSharedInstance.");
            }
        }
    }

    /**
     * Receives "show_in_app_review" when positive feedback should go through the in-app review
     * flow; it must be set before such an event arrives, or setValue is called on null.
     */
    public BottomNavHomeActivity.HomeTagLiveData reviewListener;
    /**
     * Base of the critical-feedback URL; when null, onEvent picks a host from the running
     * activity's package name.
     */
    public String feedbackBaseUrl;
    public String packageName;
    /**
     * Chooses the positive-feedback path: "badem" always asks for in-app review, and "myket"
     * changes the last web fallback.
     */
    public String storeName;
    /**
     * Supplies the custom conditions that isEligible requires all to be met.
     */
    public final FeedbackTriggers appInfoProvider;
    public final InstallRules installRules;
    public final LaunchCountRule launchRules;
    public final SessionRule sessionRules;
    public final TimeRule timeRules;
    public final CrashRule crashRules;
    public final ThresholdRule thresholdRules;
    public final ActivityTracker activityTracker;
    public final IntentUtils intentUtils;

    public String feedbackSource;

    public FeedbackManager(App app, IntentUtils intentUtils) {

        Context applicationContext = app.getApplicationContext();
        // Creates the shared provider lazily under its lock, so concurrent constructors create at
        // most one.
        synchronized (AppInfoHolder.lock) {
            if (AppInfoHolder.sharedProvider == null) {
                AppInfoHolder.sharedProvider = new AppInfoProvider(applicationContext);
            }
        }
        AppInfoProvider sharedAppInfoProvider = AppInfoHolder.sharedProvider;
        if (sharedAppInfoProvider == null) {
            throw new IllegalStateException("Must initialize AppInfoUtil before calling getSharedAppInfoProvider.");
        }
        CachedAppInfo appInfo = new CachedAppInfo(sharedAppInfoProvider);
        Clock clock = new Clock();
        activityTracker = new ActivityTracker();

        // Without this registration the tracker never holds an activity, and onEvent would skip
        // every UI action.
        app.registerActivityLifecycleCallbacks(activityTracker);

        appInfoProvider = new FeedbackTriggers(clock, intentUtils);

        // All rules read and write the same private preferences file; each gets its own
        // PreferencesHolder wrapper over the one SharedPreferences instance.
        SharedPreferences sp =  app.getSharedPreferences("AMPLIFY_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE);
        installRules = new InstallRules(new PreferencesHolder<>(sp), appInfo, intentUtils);
        launchRules = new LaunchCountRule(new PreferencesHolder<>(sp), intentUtils);
        timeRules = new TimeRule(new PreferencesHolder<>(sp), intentUtils);
        // Threshold and session rules get the raw provider, while install rules get the caching
        // wrapper built above.
        thresholdRules = new ThresholdRule(new PreferencesHolder<>(sp), sharedAppInfoProvider, intentUtils);
        sessionRules = new SessionRule(new PreferencesHolder<>(sp), sharedAppInfoProvider, intentUtils);
        crashRules = new CrashRule(new PreferencesHolder<>(sp), intentUtils);
        this.intentUtils = intentUtils;
    }

    @Override
    public final void onEvent(FeedbackEvent event) {

        event.getKey();

        // Rule counters are updated first, so they reflect this event even when no live activity
        // is found below.
        crashRules.notifyEvent(event);
        launchRules.notifyEvent(event);
        timeRules.notifyEvent(event);
        sessionRules.notifyEvent(event);
        thresholdRules.notifyEvent(event);

        // Events are matched by identity against the AppEvent constants.
        if (AppEvent.USER_GAVE_POSITIVE_FEEDBACK == event) {
            Activity currentActivity = null;

            // Only an activity that is neither finishing nor destroyed is used; otherwise the
            // event ends here with nothing opened.
            Reference<Activity> activityWeakReference = activityTracker.activityReference;
            if (activityWeakReference != null) {
                Activity reference = activityWeakReference.get();
                if (reference != null && !reference.isFinishing() && !reference.isDestroyed()) {
                    currentActivity = reference;
                }
            }

            if (currentActivity != null) {
                // A null packageName field falls back to the running activity's package for
                // the check and the store links.
                String packageName = this.packageName == null ?
                        currentActivity.getPackageName() : this.packageName;
                // With storeName "badem", or with any package other than "ir.obverio", the UI is
                // asked for an in-app review; only "ir.obverio" under another store name reaches
                // the intent chain.
                if ("badem".equals(storeName) || !packageName.equals("ir.obverio")) {
                    reviewListener.setValue("show_in_app_review");
                } else {
                    String url;
                    if ("badem".equals(storeName)) {
                        url = "market://details?id=" + packageName;
                        Uri pageUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, pageUri);
                        intent.setPackage("com.android.vending");

                        if (! IntentUtils.tryStartActivity(currentActivity, intent)) {
                            Uri pageUri1 = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                            IntentUtils.tryStartActivity(currentActivity, new Intent(Intent.ACTION_VIEW, pageUri1));

                        }

                    } else {

                        url = "myket://comment?id=" + packageName;
                        Uri pageUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, pageUri);
                        intent.setPackage("ir.mservices.market");

                        if (! IntentUtils.tryStartActivity(currentActivity, intent)) {
                            Uri pageUri1 = Uri.parse("bazaar://details?id=" + packageName);
                            // This fallback uses ACTION_EDIT and is pinned to the Bazaar app
                            // package, so it opens only if that app handles it.
                            Intent intent1 = new Intent(Intent.ACTION_EDIT, pageUri1);
                            intent1.setPackage("com.farsitel.bazaar");
                            if (!IntentUtils.tryStartActivity(currentActivity, intent1)) {
                                // Only "myket" gets the Myket web page; any other value, including
                                // null, gets the Bazaar page, whose package is fixed and does not
                                // use packageName.
                                if ("myket".equals(storeName)) {
                                    Uri pageUri2 = Uri.parse("https://myket.ir/app/" + packageName);
                                    IntentUtils.tryStartActivity(currentActivity, new Intent(Intent.ACTION_VIEW, pageUri2));
                                } else {
                                    Uri pageUri2 = Uri.parse("https://cafebazaar.ir/app/ir.obverio");
                                    IntentUtils.tryStartActivity(currentActivity, new Intent(Intent.ACTION_VIEW, pageUri2));
                                }
                            }

                        }

                    }
                }
            }
        } else if (AppEvent.USER_GAVE_CRITICAL_FEEDBACK == event) {
            // Critical feedback uses the same live-activity lookup; with no usable activity,
            // nothing is shown.
            Activity currentActivity = null;

            Reference<Activity> activityWeakReference = activityTracker.activityReference;
            if (activityWeakReference != null) {
                Activity reference = activityWeakReference.get();
                if (reference != null && !reference.isFinishing() && !reference.isDestroyed()) {
                    currentActivity = reference;
                }
            }

            if (currentActivity != null) {
                final String feedbackBaseUrl = this.feedbackBaseUrl;

                currentActivity.getApplicationContext();
                // Stores a builder with a white toolbar in the lazily created CustomTabsConfig
                // singleton; the toolbar colour is read back from that singleton below.
                CustomTabsConfig.CustomTabsConfigBuilder builder =
                        new CustomTabsConfig.CustomTabsConfigBuilder();
                builder.toolbarColor = Color.parseColor("#ffffff");
                currentActivity.getApplicationContext();
                if (CustomTabsConfig.instance == null) {
                    CustomTabsConfig.instance = new CustomTabsConfig();
                }
                CustomTabsConfig instance = CustomTabsConfig.instance;
                instance.builder = builder;

                String nonNullBaseUrl;

                if (feedbackBaseUrl == null) {

                    final Activity activity = currentActivity;
                    String postFix = activity.getPackageName().equals("ir.obverio") ? "obverio.com" : "badem.shop";
                    nonNullBaseUrl = "https://" + postFix;

                } else {

                    nonNullBaseUrl = feedbackBaseUrl;
                }

                nonNullBaseUrl += "/feedback/?source=Android&source_version=0";

                final Activity activity = currentActivity;

                Uri feedbackUri = Uri.parse(nonNullBaseUrl);

                try {

                    // Builds by hand a VIEW intent carrying the Custom Tabs extra keys, so a
                    // browser that supports them shows a title, a toolbar colour and an exit
                    // animation.
                    final Intent intent = new Intent(Intent.ACTION_VIEW);

                    // title visibility
                    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);

                    // enter animations
                    Bundle startBundle = ActivityOptionsCompat.makeCustomAnimation
                            (activity, 2130771983, 2130771981).toBundle();

                    // exit animation
                    Bundle endBundle = ActivityOptionsCompat.makeCustomAnimation
                            (activity, 2130771981, 2130771982).toBundle();
                    // The exit animation travels inside the intent as a bundle extra, while the
                    // enter animation goes as start options to startActivity below.
                    intent.putExtra
                            ("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", endBundle);

                    // OR-ing with 0xff000000 forces full opacity; "#ffffff" already parses to
                    // 0xffffffff, so the value stays opaque white.
                    int toolbarColor = instance.builder.toolbarColor
                            | 0xff000000;

                    // Custom Tabs recognises a tab request by the session extra, even when its
                    // binder is null; on this new intent the check always passes.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle sessionBundle = new Bundle();
                        BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                        intent.putExtras(sessionBundle);
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    Bundle toolbarColorBundle = new Bundle();
                    toolbarColorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                    intent.putExtras(toolbarColorBundle);

                    intent.setData(feedbackUri);

                    // The start options apply the enter animation to this launch.
                    ContextCompat.startActivity(activity, intent, startBundle);

                } catch (ActivityNotFoundException e) {
                    // Reached when no app can handle a VIEW intent for the URL; the user sees a
                    // long toast and the method returns.
                    String message = "مرورگر اینترنت بر روی دستگاه شما موجود نیست.";
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    return;
                }

            }
        }
    }

    public final boolean isEligible() {

        boolean installUpdateRuleEligibility = true;

        // The casts below assume this provider is an AppInfoProvider; any other AppInfo type
        // throws ClassCastException.
        AppInfo appInfo = installRules.appInfo.provider;

        //check if eligible install times
        InstallTimeRule installTimeRule = installRules.installTimeRule;
        // Each configured rule can only narrow eligibility; a null rule leaves it unchanged, so
        // with no rules set this part stays true.
        if (installTimeRule != null) {
            long firstInstallTime = ((AppInfoProvider)appInfo).getPackageInfo().firstInstallTime;
            installUpdateRuleEligibility = installRules.installTimeRule.allows(firstInstallTime);
        }

        //check if eligible update times
        InstallTimeRule updateTimeRule = installRules.updateTimeRule;
        if (updateTimeRule != null) {
            long lastUpdateTime = ((AppInfoProvider)appInfo).getPackageInfo().lastUpdateTime;
            boolean updateTimeEligibility = installRules.updateTimeRule.allows(lastUpdateTime);
            installUpdateRuleEligibility = installUpdateRuleEligibility &&
                    updateTimeEligibility;
        }

        RatingRule ratingRule = installRules.ratingRule;
        if (ratingRule != null) {
            installUpdateRuleEligibility = installUpdateRuleEligibility &&
                    (installRules.ratingRule.isSatisfied());
        }

        boolean customConditionsEligibility = true;
        // Stops at the first unmet condition; an empty list counts as met.
        for (final FeedbackCondition condition : appInfoProvider.conditions) {
            if (!condition.isMet()) {
                customConditionsEligibility = false;
                condition.toString();
                break;
            }
        }
        // Non-short-circuit & means all five isSatisfied calls run even when an earlier operand is
        // already false.
        return
                installUpdateRuleEligibility &
                customConditionsEligibility &
                crashRules.isSatisfied() &
                launchRules.isSatisfied() &
                timeRules.isSatisfied() &
                sessionRules.isSatisfied() &
                thresholdRules.isSatisfied();

    }
}
