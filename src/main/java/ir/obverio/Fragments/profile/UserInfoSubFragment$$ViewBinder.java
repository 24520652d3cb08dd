package ir.obverio.Fragments.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.yarolegovich.mp.MaterialEditTextPreference;
import com.yarolegovich.mp.MaterialRightIconPreference;

import ir.obverio.R;

/**
 * Binds each annotated field to its view id; findRequiredView fails if the layout lacks one of
 * these ids.
 */
public class UserInfoSubFragment$$ViewBinder<T extends UserInfoSubFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.firstName = ((MaterialEditTextPreference) finder.castView((View) finder.findRequiredView(source, R.id.mp_first_name, "field 'firstName'"), R.id.mp_first_name, "field 'firstName'"));
        target.lastName = ((MaterialEditTextPreference) finder.castView((View) finder.findRequiredView(source, R.id.mp_last_name, "field 'lastName'"), R.id.mp_last_name, "field 'lastName'"));
        target.email = ((MaterialEditTextPreference) finder.castView((View) finder.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'"));
        target.placeinfo = ((MaterialRightIconPreference) finder.castView((View) finder.findRequiredView(source, R.id.placeinfo, "field 'placeinfo'"), R.id.placeinfo, "field 'placeinfo'"));
    }

    @Override
    public void unbind(T target) {
        // Unbinding nulls every field, so callbacks that reach the fragment afterwards must not
        // use them.
        target.firstName = null;
        target.lastName = null;
        target.email = null;
        target.placeinfo = null;
    }
}
