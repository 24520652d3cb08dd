/*
 * Rolls back a failed email save and offers a retry. On failure it keeps the value the user tried,
 * restores the email field from the cached user, and points the fragment's shared snackbar action
 * at resending the kept value. Success handling comes from UserSaveCallback.
 */
package ir.obverio.Fragments.profile;

import ir.obverio.data.managers.UserSession;
import ir.obverio.network.RetrofitError;
import ir.obverio.network.ApiService;

final class EmailSaveCallback extends UserInfoSubFragment.UserSaveCallback {

    final UserInfoSubFragment fragment;

    EmailSaveCallback(UserInfoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(RetrofitError error) {
        // Must be read before the rollback below, or the retry would resend the cached email
        // instead.
        final String attempted = fragment.email.getValue();
        fragment.email.setValue(UserSession.getUser().getEmail());
        fragment.snackbar.setAction("\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647", v -> {
            // Resends the value that failed while it still differs from the cached email; each
            // retry gets its own callback.
            if (attempted != null && !attempted.equals(UserSession.getUser().getEmail()))
                ApiService.api
                        .updateEmail(attempted)
                        .enqueue(new EmailSaveCallback(fragment));
        });
        fragment.snackbar.show();
    }
}
