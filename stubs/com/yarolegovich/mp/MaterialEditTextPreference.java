package com.yarolegovich.mp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for MaterialPreferences' MaterialEditTextPreference (com.yarolegovich:mp, not served by
 * the registry): a row showing a text value; a tap edits it in a dialog and stores it.
 */
public class MaterialEditTextPreference extends ValuePreference<String> {

    public MaterialEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        showValue();
        setOnClickListener(v -> edit());
    }

    @Override
    public String getValue() {
        return preferenceStorage.getString(key, defaultValue);
    }

    @Override
    public void setValue(String value) {
        preferenceStorage.putString(key, value);
        showValue();
    }

    private void showValue() {
        if (getValue() != null)
            summary.setText(getValue());
    }

    private void edit() {
        EditText input = new EditText(getContext());
        input.setText(getValue());
        new AlertDialog.Builder(getContext())
                .setTitle(title.getText())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> setValue(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
