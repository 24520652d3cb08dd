package com.yarolegovich.mp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for MaterialPreferences' MaterialRightIconPreference (com.yarolegovich:mp, not served by
 * the registry): a titled row that acts on a tap; its value is the stored text under its key.
 */
public class MaterialRightIconPreference extends ValuePreference<String> {

    public MaterialRightIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public String getValue() {
        return preferenceStorage.getString(key, defaultValue);
    }

    @Override
    public void setValue(String value) {
        preferenceStorage.putString(key, value);
    }
}
