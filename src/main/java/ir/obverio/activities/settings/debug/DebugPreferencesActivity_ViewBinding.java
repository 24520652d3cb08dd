/*
 * Fills the toolbar field of DebugPreferencesActivity from the given view by id, failing if the
 * view is absent or of another type, and clears it again on unbind.
 */
package ir.obverio.activities.settings.debug;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class DebugPreferencesActivity_ViewBinding implements Unbinder {
	private DebugPreferencesActivity target;

	public DebugPreferencesActivity_ViewBinding(DebugPreferencesActivity target, View source) {
		this.target = target;


		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {
		DebugPreferencesActivity target = this.target;
		// Unbinding twice throws, since target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;

	}
}
