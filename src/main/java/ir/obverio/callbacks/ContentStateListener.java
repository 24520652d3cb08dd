/*
 * AppController.refreshShops calls onDataLoaded then showLoading on success, and only hideLoading
 * on failure.
 */
package ir.obverio.callbacks;

/**
 * Told how a refresh of a screen's data went: onDataLoaded once the data is stored, showLoading
 * when the refresh finished (the screen shows its loaded state), hideLoading when it failed.
 */
public interface ContentStateListener {

    void onDataLoaded();

    void showLoading();

    void hideLoading();
}
