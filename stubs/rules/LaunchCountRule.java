package rules;

import android.content.SharedPreferences;

import app.feedback.PreferencesHolder;
import events.FeedbackEvent;
import util.IntentUtils;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) launch-count rule: counts each
 * start of the app (one rule is made per start) and allows the prompt from MIN_LAUNCHES on.
 */
public final class LaunchCountRule {

    static final String LAUNCH_COUNT = "amplify_launch_count";
    static final int MIN_LAUNCHES = 3;

    private final SharedPreferences preferences;

    public LaunchCountRule(PreferencesHolder<?> holder, IntentUtils intentUtils) {
        this.preferences = holder.preferences;
        preferences.edit().putInt(LAUNCH_COUNT, preferences.getInt(LAUNCH_COUNT, 0) + 1).commit();
    }

    public void notifyEvent(FeedbackEvent event) {
    }

    public boolean isSatisfied() {
        return preferences.getInt(LAUNCH_COUNT, 0) >= MIN_LAUNCHES;
    }
}
