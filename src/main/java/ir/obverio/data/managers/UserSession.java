/*
 * Reads the user from Hawk on every call with no cached copy; both getters always return the same
 * value.
 */
package ir.obverio.data.managers;

import com.orhanobut.hawk.Hawk;

import ir.obverio.models.ObverioUser;

/** The signed-in user, as the sign-in stored it in Hawk under "obverio_user"; null when signed out. */
public final class UserSession {

    public static final String KEY_USER = "obverio_user";

    private UserSession() {
    }

    public static ObverioUser getUser() {
        return Hawk.get(KEY_USER);
    }

    public static ObverioUser getCurrentUser() {
        return getUser();
    }
}
