/*
 * Base LinearLayout for a preference row. The constructor reads the key, default value, title and
 * summary attributes, inflates the subclass's layout into itself, and fills the title and summary
 * views if they exist. Subclasses supply getValue and setValue, and reach stored values through
 * preferenceStorage, a wrapper over the application's default SharedPreferences.
 */
package com.yarolegovich.mp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.obverio.R;

/**
 * A preference row that holds one value: it inflates {@link #getLayout()}, shows the title and
 * summary (attributes mp_title, mp_summary) and keeps the value in the app's default shared
 * preferences under mp_key (default mp_default_value).
 */
public abstract class ValuePreference<T> extends LinearLayout {

    protected final String key;
    protected final String defaultValue;
    protected final Storage preferenceStorage;
    protected final TextView title;
    protected final TextView summary;

    public ValuePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ValuePreference);
        // key and defaultValue stay null when the attribute is absent from the XML.
        key = ta.getString(R.styleable.ValuePreference_mp_key);
        defaultValue = ta.getString(R.styleable.ValuePreference_mp_default_value);
        String titleText = ta.getString(R.styleable.ValuePreference_mp_title);
        String summaryText = ta.getString(R.styleable.ValuePreference_mp_summary);
        // The TypedArray is recycled only after all four reads, because it must not be read once
        // recycled.
        ta.recycle();
        preferenceStorage = new Storage(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
        setOrientation(VERTICAL);
        // getLayout runs inside this constructor, before any subclass field is initialised, so an
        // override must return a constant and not rely on subclass state.
        inflate(context, getLayout(), this);
        title = findViewById(R.id.mp_title);
        summary = findViewById(R.id.mp_summary);
        // A layout without mp_title or mp_summary leaves that field null, and the matching
        // attribute text is then not shown.
        if (title != null)
            title.setText(titleText);
        if (summary != null)
            summary.setText(summaryText);
    }

    protected int getLayout() {
        return R.layout.mp_value_preference;
    }

    public abstract T getValue();

    public abstract void setValue(T value);

    /** The values' store: the default shared preferences. */
    public static final class Storage {
        private final SharedPreferences preferences;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key, String defaultValue) {
            // Returns defaultValue when nothing is stored under key.
            return preferences.getString(key, defaultValue);
        }

        public void putString(String key, String value) {
            // apply writes to disk in the background and reports no failure; reads through the
            // same SharedPreferences see the new value at once.
            preferences.edit().putString(key, value).apply();
        }
    }
}
