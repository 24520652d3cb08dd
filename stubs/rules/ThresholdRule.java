package rules;

import android.content.SharedPreferences;

import app.feedback.AppEvent;
import app.feedback.PreferencesHolder;
import appinfo.AppInfoProvider;
import events.FeedbackEvent;
import util.IntentUtils;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) once-per-version rule: counts
 * the user's answers (positive or critical feedback) in the current version and allows the prompt
 * while they are below MAX_ANSWERS, so the user is asked once per version.
 */
public final class ThresholdRule {

    static final String ANSWER_COUNT = "amplify_answer_count";
    static final String ANSWER_VERSION = "amplify_answer_version";
    static final int MAX_ANSWERS = 1;

    private final SharedPreferences preferences;
    private final int version;

    public ThresholdRule(PreferencesHolder<?> holder, AppInfoProvider appInfoProvider, IntentUtils intentUtils) {
        this.preferences = holder.preferences;
        this.version = appInfoProvider.getPackageInfo().versionCode;
    }

    public void notifyEvent(FeedbackEvent event) {
        if (AppEvent.USER_GAVE_POSITIVE_FEEDBACK == event || AppEvent.USER_GAVE_CRITICAL_FEEDBACK == event) {
            preferences.edit().putInt(ANSWER_VERSION, version).putInt(ANSWER_COUNT, answers() + 1).commit();
        }
    }

    public boolean isSatisfied() {
        return answers() < MAX_ANSWERS;
    }

    private int answers() {
        return preferences.getInt(ANSWER_VERSION, -1) == version ? preferences.getInt(ANSWER_COUNT, 0) : 0;
    }
}
