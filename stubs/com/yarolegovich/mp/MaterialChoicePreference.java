package com.yarolegovich.mp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for MaterialPreferences' MaterialChoicePreference (com.yarolegovich:mp, not served by the
 * registry): a row showing the chosen entry; a tap picks one of the entry values in a dialog.
 */
public class MaterialChoicePreference extends ValuePreference<String> {

    private CharSequence[] entryValues = new CharSequence[0];

    public MaterialChoicePreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        summary.setText(getValue());
        setOnClickListener(v -> choose());
    }

    public void setEntryValues(CharSequence[] values) {
        entryValues = values;
    }

    @Override
    public String getValue() {
        return preferenceStorage.getString(key, defaultValue);
    }

    @Override
    public void setValue(String value) {
        preferenceStorage.putString(key, value);
        summary.setText(value);
    }

    private void choose() {
        new AlertDialog.Builder(getContext())
                .setTitle(title.getText())
                .setItems(entryValues, (dialog, which) -> setValue(entryValues[which].toString()))
                .show();
    }
}
