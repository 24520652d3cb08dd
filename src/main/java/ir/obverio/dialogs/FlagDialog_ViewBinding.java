/*
 * Fills a FlagDialog's title, content and updatableView fields from a source view, without click
 * handlers, and clears them again on unbind.
 */
package ir.obverio.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.UpdatableView;

public class FlagDialog_ViewBinding implements Unbinder {
    private FlagDialog target;

    public FlagDialog_ViewBinding(FlagDialog target, View source) {
        this.target = target;

        // Each lookup throws when the view is missing or of another type, naming the field in the
        // message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.updatableView = Utils.findRequiredViewAsType(source, R.id.updatable_view, "field 'updatableView'", UpdatableView.class);
    }

    @Override
    public void unbind() {
        FlagDialog target = this.target;
        // Unbinding twice fails here; otherwise the target is dropped so the binding no longer
        // holds the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.updatableView = null;
    }
}
