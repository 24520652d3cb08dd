/*
 * A one-button alert with a fixed message; it takes no arguments and reports nothing back.
 */
package ir.obverio.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Tells the user that the phone number is now confirmed. */
public class PhoneConfirmDialog extends DialogFragment {

    public static PhoneConfirmDialog newInstance() {
        return new PhoneConfirmDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button only dismisses the alert, and no other code reacts to the confirmation.
        return new AlertDialog.Builder(requireContext())
                .setMessage("شماره موبایل شما با موفقیت تایید شد.")
                .setPositiveButton("باشه", (dialog, which) -> dismiss())
                .create();
    }
}
