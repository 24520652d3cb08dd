package timing;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) cooldown-days rule on the install
 * or update time: allows the prompt once that time is at least the given days ago.
 */
public final class InstallTimeRule {

    private final long cooldownMillis;

    public InstallTimeRule(int cooldownDays) {
        this.cooldownMillis = cooldownDays * 24L * 60 * 60 * 1000;
    }

    public boolean allows(long time) {
        return System.currentTimeMillis() - time >= cooldownMillis;
    }
}
