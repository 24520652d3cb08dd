/*
 * Assigns the preference's two view fields from views found by id in the source hierarchy, and
 * clears them again on unbind; a missing view or one of the wrong type fails the lookup with the
 * field named.
 */
package com.yarolegovich.mp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.HintEditText;

public class MaterialHintTextPreferance_ViewBinding implements Unbinder {
    private MaterialHintTextPreferance target;

    public MaterialHintTextPreferance_ViewBinding(MaterialHintTextPreferance target, View source) {
        this.target = target;

        target.phoneField = Utils.findRequiredViewAsType(
                source, R.id.hintEditText, "field 'phoneField'", HintEditText.class);
        target.preNum = Utils.findRequiredViewAsType(
                source, R.id.preNum, "field 'preNum'", TextView.class);
    }

    @Override
    public void unbind() {
        MaterialHintTextPreferance target = this.target;
        // The target is dropped on the first unbind, so a second call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneField = null;
        target.preNum = null;
    }
}
