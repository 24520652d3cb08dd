package rules;

import app.lifecycle.Clock;
import events.FeedbackCondition;
import util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) environment checks: the custom
 * conditions that must all be met for the prompt to show (none unless added).
 */
public final class FeedbackTriggers {

    public final List<FeedbackCondition> conditions = new ArrayList<>();
    public final Clock clock;
    public final IntentUtils intentUtils;

    public FeedbackTriggers(Clock clock, IntentUtils intentUtils) {
        this.clock = clock;
        this.intentUtils = intentUtils;
    }
}
