/*
 * One eagerly created instance reads the stored user on each call and returns that user's panel
 * instance.
 */
package ir.obverio.data.panel;

import com.orhanobut.hawk.Hawk;

import ir.obverio.models.ObverioUser;
import ir.obverio.models.PanelAccessObject;

/**
 * The shop panel the signed-in user manages: the instance of the user stored under "obverio_user".
 */
public class InstanceManager {

    private static final InstanceManager instance = new InstanceManager();

    public static InstanceManager getInstance() {
        return instance;
    }

    /** The user's panel instance, or null when no user is signed in or the user has none. */
    public PanelAccessObject getInstanceID() {
        // Uses the same literal key as UserSession.KEY_USER, so a change to one must be made in
        // the other too.
        ObverioUser user = Hawk.get("obverio_user");
        return user == null ? null : user.getInstanceID();
    }
}
