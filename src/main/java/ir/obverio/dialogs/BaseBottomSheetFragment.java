/*
 * onCreateDialog always delegates to createBottomSheetDialog, so a subclass changes the sheet by
 * overriding that one method.
 */
package ir.obverio.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A screen shown as a bottom sheet; the subclass may give the sheet's dialog (e.g. its theme). */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    public BottomSheetDialog createBottomSheetDialog() {
        // Passing getTheme() lets a subclass that overrides its theme style the sheet.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createBottomSheetDialog();
    }
}
