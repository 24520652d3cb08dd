/*
 * All four steps default to doing nothing, so a screen overrides only the ones it shows;
 * NotificationSync calls showLoading, onUpdateSuccess2 and showError.
 */
package ir.obverio.listeners;

/**
 * A screen that shows the state of its content's load; each screen overrides the steps it shows.
 */
public interface UpdatableStateListener {

    enum UpdateState {
        UPDATING,
        UPDATE_SUCCESS,
        UPDATE_FAIL
    }

    default void showLoading() {
    }

    default void showError() {
    }

    default void onUpdateSuccess2() {
    }

    default void onStateSuccess() {
    }
}
