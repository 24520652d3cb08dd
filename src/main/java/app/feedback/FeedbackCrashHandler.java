/*
 * Reports a crash to the install rules' rating rule, if one is set, before passing the thread and
 * throwable on to the previous handler, when one was given.
 */
package app.feedback;

import events.RuleSet;
import rules.InstallRules;
import rules.RatingRule;

public final class FeedbackCrashHandler implements Thread.UncaughtExceptionHandler {

    public final RuleSet appRules;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public FeedbackCrashHandler(InstallRules appRules,
                         Thread.UncaughtExceptionHandler defaultHandler) {

        this.appRules = appRules;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {

        // The field is typed RuleSet, but the only constructor takes InstallRules, so this cast
        // holds for every instance.
        RatingRule ratingRule = ((InstallRules) appRules).ratingRule;

        if(ratingRule != null) {
            ratingRule.notifyEvent(InstallRules.CRASH_EVENT);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
