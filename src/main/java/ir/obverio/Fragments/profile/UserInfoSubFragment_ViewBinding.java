/*
 * Sets UserInfoSubFragment's four preference fields from its root view and clears them again in
 * unbind, which may run only once.
 */
package ir.obverio.Fragments.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yarolegovich.mp.MaterialEditTextPreference;
import com.yarolegovich.mp.MaterialRightIconPreference;

import ir.obverio.R;

/**
 * Binds each annotated field to its view id; findRequiredView fails if the layout lacks one of
 * these ids.
 */
public class UserInfoSubFragment_ViewBinding implements Unbinder {
    private UserInfoSubFragment target;

    /**
     * Must run on the inflated layout. A view with one of these ids but of another type also
     * throws, and the quoted field name appears in the error.
     */
    public UserInfoSubFragment_ViewBinding(UserInfoSubFragment target, View source) {
        this.target = target;
        target.firstName = Utils.findRequiredViewAsType(source, R.id.mp_first_name, "field 'firstName'", MaterialEditTextPreference.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.mp_last_name, "field 'lastName'", MaterialEditTextPreference.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", MaterialEditTextPreference.class);
        target.placeinfo = Utils.findRequiredViewAsType(source, R.id.placeinfo, "field 'placeinfo'", MaterialRightIconPreference.class);
    }

    @Override
    public void unbind() {
        UserInfoSubFragment target = this.target;
        // target is nulled on the first unbind, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Unbinding nulls every field, so callbacks that reach the fragment afterwards must not
        // use them.
        target.firstName = null;
        target.lastName = null;
        target.email = null;
        target.placeinfo = null;
    }
}
