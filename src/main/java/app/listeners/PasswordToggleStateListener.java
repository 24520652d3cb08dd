/*
 * Reacts to an integer mode from TextInputLayout: only for the value 1 does it mask the helper's
 * EditText with the shared PasswordTransformationMethod instance.
 */
package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class PasswordToggleStateListener implements TextInputLayout.d_2 {
    public final com.google.android.material.textfield.c_2 helper;

    public PasswordToggleStateListener(com.google.android.material.textfield.c_2 helper) {
        this.helper = helper;
    }

    @Override
    public final void a(int i) {
        TextView editText = helper.a.getEditText();
        // If no EditText is attached yet, or the value is anything other than 1, the text view is
        // left unchanged.
        if (editText != null && i == 1) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
