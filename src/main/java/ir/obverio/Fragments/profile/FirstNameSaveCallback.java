package ir.obverio.Fragments.profile;

import ir.obverio.data.managers.UserSession;
import ir.obverio.network.RetrofitError;
import ir.obverio.network.ApiService;

/**
 * Handles a failed first name save by restoring the cached value and offering a retry.
 */
final class FirstNameSaveCallback extends UserInfoSubFragment.UserSaveCallback {

    final UserInfoSubFragment fragment;

    FirstNameSaveCallback(UserInfoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(RetrofitError error) {
        // Restoring the field changes the preference, but the listener then sees no difference
        // from the cached user and sends nothing.
        final String attempted = fragment.firstName.getValue();
        fragment.firstName.setValue(UserSession.getUser().getFirst_name());
        fragment.snackbar.setAction("\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647", v -> {
            // Retry resends only if the attempted name differs from the cached user, and uses a fresh
            // callback so it can retry again.
            if (!attempted.equals(UserSession.getUser().getFirst_name()))
                ApiService.api
                        .updateProfileFirstName(attempted)
                        .enqueue(new FirstNameSaveCallback(fragment));
        });
        fragment.snackbar.show();
    }

}
