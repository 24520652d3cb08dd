/*
 * One callback with no arguments, so the screen itself decides what to reload.
 */
package ir.obverio.listeners;

/** A screen that can load its content again after a failed load. */
public interface UpdatableRetryListener {
    void onRetry();
}
