package rules;

import android.content.SharedPreferences;

import app.feedback.PreferencesHolder;
import events.FeedbackEvent;
import util.IntentUtils;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) crash-count rule: counts the
 * crash events it is told of and allows the prompt while there are fewer than MAX_CRASHES.
 */
public final class CrashRule {

    static final String CRASH_COUNT = "amplify_crash_count";
    static final int MAX_CRASHES = 1;

    private final SharedPreferences preferences;

    public CrashRule(PreferencesHolder<?> holder, IntentUtils intentUtils) {
        this.preferences = holder.preferences;
    }

    public void notifyEvent(FeedbackEvent event) {
        if (InstallRules.CRASH_EVENT == event) {
            preferences.edit().putInt(CRASH_COUNT, preferences.getInt(CRASH_COUNT, 0) + 1).commit();
        }
    }

    public boolean isSatisfied() {
        return preferences.getInt(CRASH_COUNT, 0) < MAX_CRASHES;
    }
}
