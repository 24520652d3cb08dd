/*
 * Rolls back a failed last-name save and offers a retry. It keeps the attempted value, restores
 * the last-name field from the cached user, and points the fragment's shared snackbar action at
 * resending that value. Success is handled by UserSaveCallback, which stores the returned user.
 */
package ir.obverio.Fragments.profile;

import ir.obverio.data.managers.UserSession;
import ir.obverio.network.RetrofitError;
import ir.obverio.network.ApiService;

final class LastNameSaveCallback extends UserInfoSubFragment.UserSaveCallback {

    final UserInfoSubFragment fragment;

    LastNameSaveCallback(UserInfoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(RetrofitError error) {
        // Captured before the rollback overwrites the field, so the retry lambda still holds the
        // user's attempted value.
        final String attempted = fragment.lastName.getValue();
        fragment.lastName.setValue(UserSession.getUser().getLast_name());
        fragment.snackbar.setAction("\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647", v -> {
            // Resends only while the attempted value still differs from the cached user; each retry gets its
            // own callback.
            if (!attempted.equals(UserSession.getUser().getLast_name()))
                ApiService.api
                        .updateProfileLastName(attempted)
                        .enqueue(new LastNameSaveCallback(fragment));
        });
        fragment.snackbar.show();
    }
}
