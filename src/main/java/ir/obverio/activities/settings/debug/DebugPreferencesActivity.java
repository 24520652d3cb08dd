/*
 * Shows the debug settings screen under a toolbar with a debugging title and the search control
 * hidden.
 */
package ir.obverio.activities.settings.debug;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;


import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.views.Toolbar;

public class DebugPreferencesActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	Object drawer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_preferences_activity);
		// Must follow setContentView, since the toolbar is looked up in the layout that call
		// inflates.
		ButterKnife.bind(this);
		toolbar.setSearchVisibility(View.GONE);
		toolbar.setTitle("تنظیمات خطایابی");
	}

	@Override
	public View getAnchorView() {
		return null;
	}

	@Override
	public Object getDrawer() {
		return drawer;
	}

	@Override
	public void onPause() {
		super.onPause();
		// With readAgain false, defaults from debug_preferences are written only if defaults have
		// not been applied before, so values the user changed stay.
		PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.debug_preferences, false);
	}
}
