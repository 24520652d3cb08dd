package rules;

import android.content.SharedPreferences;

import app.feedback.PreferencesHolder;
import appinfo.AppInfoProvider;
import events.FeedbackEvent;
import util.IntentUtils;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) session rule: counts the app's
 * sessions (starts) since the current version was installed and allows the prompt from
 * MIN_SESSIONS on.
 */
public final class SessionRule {

    static final String SESSION_COUNT = "amplify_session_count";
    static final String SESSION_VERSION = "amplify_session_version";
    static final int MIN_SESSIONS = 2;

    private final SharedPreferences preferences;

    public SessionRule(PreferencesHolder<?> holder, AppInfoProvider appInfoProvider, IntentUtils intentUtils) {
        this.preferences = holder.preferences;
        int version = appInfoProvider.getPackageInfo().versionCode;
        int sessions = preferences.getInt(SESSION_VERSION, -1) == version
                ? preferences.getInt(SESSION_COUNT, 0) : 0;
        preferences.edit().putInt(SESSION_VERSION, version).putInt(SESSION_COUNT, sessions + 1).commit();
    }

    public void notifyEvent(FeedbackEvent event) {
    }

    public boolean isSatisfied() {
        return preferences.getInt(SESSION_COUNT, 0) >= MIN_SESSIONS;
    }
}
