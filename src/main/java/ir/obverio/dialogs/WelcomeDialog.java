/*
 * A one-button alert whose text comes from a string resource; nothing is reported back when it
 * closes.
 */
package ir.obverio.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ir.obverio.R;

/** Welcomes a user who has just signed in. */
public class WelcomeDialog extends DialogFragment {

    public static WelcomeDialog newInstance() {
        return new WelcomeDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pressing the button only dismisses the alert.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.welcome_signed_in)
                .setPositiveButton("باشه", (dialog, which) -> dismiss())
                .create();
    }
}
