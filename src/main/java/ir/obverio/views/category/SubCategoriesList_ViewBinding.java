/*
 * Assigns SubCategoriesList's recyclerView from the inflated layout and fails if the id is
 * missing. It clears the field on unbind, which throws on a second call.
 */
package ir.obverio.views.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class SubCategoriesList_ViewBinding implements Unbinder {
    private SubCategoriesList target;

    public SubCategoriesList_ViewBinding(SubCategoriesList target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SubCategoriesList target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes any later unbind call fail the check above.
        this.target = null;

        target.recyclerView = null;
    }
}
