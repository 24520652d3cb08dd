/*
 * Links a DialogCategoryTreeNodeVH to the views of its row and routes radio button clicks to the
 * holder's check method. unbind clears those fields and the listener, and it throws if called
 * twice.
 */
package ir.obverio.views.category;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class DialogCategoryTreeNodeVH_ViewBinding implements Unbinder {
    private DialogCategoryTreeNodeVH target;

    private View radioButtonView;

    public DialogCategoryTreeNodeVH_ViewBinding(DialogCategoryTreeNodeVH target, View source) {
        this.target = target;
        View view;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The radio button is found once and serves as both the field and the click target, so the
        // view is kept for unbind.
        target.radioButton = Utils.castView(view = Utils.findRequiredView(source, R.id.radio_btn, "field 'radioButton' and method 'check'"), R.id.radio_btn, "field 'radioButton'", RadioButton.class);
        radioButtonView = view;
        // The debouncing listener drops rapid repeat clicks before check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.check();
            }
        });

        // root_view is declared as a plain View, so no type check is needed.
        target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
    }

    @Override
    public void unbind() {
        DialogCategoryTreeNodeVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.title = null;
        target.radioButton = null;
        target.root_view = null;

        radioButtonView.setOnClickListener(null);
        radioButtonView = null;

    }
}
