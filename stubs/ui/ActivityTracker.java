package ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) activity state observer: keeps a
 * weak reference to the resumed activity, from which the prompt's answers open their pages.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public Reference<Activity> activityReference;

    @Override
    public void onActivityResumed(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityReference != null && activityReference.get() == activity) {
            activityReference = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
