package rules;

import app.feedback.PreferencesHolder;
import cache.CachedAppInfo;
import events.FeedbackEvent;
import events.RuleSet;
import timing.InstallTimeRule;
import util.IntentUtils;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) install/update/crash rules: the
 * install-time and update-time rules (none unless set) and the last-crash rule that the crash
 * handler reports to.
 */
public final class InstallRules implements RuleSet {

    public static final FeedbackEvent CRASH_EVENT = () -> "CRASH";

    public final CachedAppInfo appInfo;
    public InstallTimeRule installTimeRule;
    public InstallTimeRule updateTimeRule;
    public RatingRule ratingRule;

    public InstallRules(PreferencesHolder<?> holder, CachedAppInfo appInfo, IntentUtils intentUtils) {
        this.appInfo = appInfo;
        this.ratingRule = new RatingRule(holder.preferences);
    }
}
