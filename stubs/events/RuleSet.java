package events;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) set of prompt rules that the
 * crash handler reports to.
 */
public interface RuleSet {
}
