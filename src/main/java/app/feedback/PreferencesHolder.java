/*
 * Holds one SharedPreferences reference for a rule, tagged by the type parameter T.
 */
package app.feedback;

import android.content.SharedPreferences;

public final class PreferencesHolder<T> {

    public final SharedPreferences preferences;

    public PreferencesHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
