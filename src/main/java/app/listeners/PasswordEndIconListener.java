/*
 * When called with an EditText, it makes the end icon visible through helper.a, calls setChecked
 * on helper.c with the negation of helper.c(), and attaches helper.d to the field as a text
 * watcher.
 */
package app.listeners;

import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class PasswordEndIconListener implements TextInputLayout.c_2 {
    public final com.google.android.material.textfield.c_2 helper;

    public PasswordEndIconListener(com.google.android.material.textfield.c_2 helper) {
        this.helper = helper;
    }

    @Override
    public final void a(EditText editText) {
        com.google.android.material.textfield.c_2 toggleDelegate = this.helper;
        toggleDelegate.a.setEndIconVisible(true);
        toggleDelegate.c.setChecked(!toggleDelegate.c());
        TextWatcher textWatcher = toggleDelegate.d;
        // re-adding keeps exactly one copy of the watcher attached
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);
    }
}
