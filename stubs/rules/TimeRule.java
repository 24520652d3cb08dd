package rules;

import android.content.SharedPreferences;

import app.feedback.PreferencesHolder;
import events.FeedbackEvent;
import util.IntentUtils;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) time-since-install rule: records
 * the app's first start and allows the prompt once that is at least MIN_DAYS ago.
 */
public final class TimeRule {

    static final String FIRST_LAUNCH_TIME = "amplify_first_launch_time";
    static final int MIN_DAYS = 2;

    private final SharedPreferences preferences;

    public TimeRule(PreferencesHolder<?> holder, IntentUtils intentUtils) {
        this.preferences = holder.preferences;
        if (!preferences.contains(FIRST_LAUNCH_TIME)) {
            preferences.edit().putLong(FIRST_LAUNCH_TIME, System.currentTimeMillis()).commit();
        }
    }

    public void notifyEvent(FeedbackEvent event) {
    }

    public boolean isSatisfied() {
        long firstLaunch = preferences.getLong(FIRST_LAUNCH_TIME, System.currentTimeMillis());
        return System.currentTimeMillis() - firstLaunch >= MIN_DAYS * 24L * 60 * 60 * 1000;
    }
}
