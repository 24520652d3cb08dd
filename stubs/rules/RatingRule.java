package rules;

import android.content.SharedPreferences;

import events.FeedbackEvent;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) last-crash-time rule: records
 * when the app last crashed and allows the prompt once that is at least COOLDOWN_DAYS ago.
 */
public final class RatingRule {

    static final String LAST_CRASH_TIME = "amplify_last_crash_time";
    static final int COOLDOWN_DAYS = 7;

    private final SharedPreferences preferences;

    public RatingRule(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void notifyEvent(FeedbackEvent event) {
        if (InstallRules.CRASH_EVENT == event) {
            preferences.edit().putLong(LAST_CRASH_TIME, System.currentTimeMillis()).commit();
        }
    }

    public boolean isSatisfied() {
        long lastCrash = preferences.getLong(LAST_CRASH_TIME, 0);
        return lastCrash == 0
                || System.currentTimeMillis() - lastCrash >= COOLDOWN_DAYS * 24L * 60 * 60 * 1000;
    }
}
