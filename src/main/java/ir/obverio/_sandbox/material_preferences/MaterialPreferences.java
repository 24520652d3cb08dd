/*
 * Sample settings screen. It inflates a preference layout and reads the boolean value of the
 * auto-location preference. It passes View.GONE when that value is on, or View.VISIBLE when off,
 * along with a list holding the location preference. It then hands the preference a listener built
 * from the same screen, preference and list.
 */
package ir.obverio._sandbox.material_preferences;

import android.os.Bundle;
import android.view.View;

import com.yarolegovich.mp.MaterialPreferenceScreen;
import com.yarolegovich.mp.MaterialPreferenceScreen$1;

import ir.obverio.R;
import ir.obverio.activities.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class MaterialPreferences extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_preferences);

        MaterialPreferenceScreen preferences = (MaterialPreferenceScreen) findViewById(R.id.preference_screen);
        final List<Integer> listPreferences = Arrays.asList(R.id.pref_location);
        final com.yarolegovich.mp.a_2 preference = (com.yarolegovich.mp.a_2) preferences.findViewById(R.id.pref_auto_loc);
        // The controlled preferences are hidden while the controlling preference is on
        preferences.a(preferences,listPreferences, preference.getValue()?View.GONE:View.VISIBLE);
        preference.a(new MaterialPreferenceScreen$1(preferences, preference, listPreferences));
    }

    /**
     * BaseActivity gets the window's decor view as its root, and no drawer is supplied.
     */
    @Override
    public View getRootView() {
        return this.getWindow().getDecorView();
    }

    @Override
    public Object getDrawer() {
        return null;
    }

}
