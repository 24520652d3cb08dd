/*
 * A single-method callback that a retry control calls to repeat the flag-options load.
 */
package ir.obverio.listeners;

/** A screen that loads its flag options again when the user retries. */
public interface RetryListener {
    void loadFlagOptions();
}
