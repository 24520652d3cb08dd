/*
 * Connects a FiveStarsDialog to the views under a given source view. The constructor looks up the
 * three required views into the dialog's fields and routes taps on the positive and neutral
 * buttons to clickPositive and clickNuetral. It keeps those two button views so that unbind can
 * detach their listeners and null every reference.
 */
package ir.obverio.dialogs;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class FiveStarsDialog_ViewBinding implements Unbinder {
    private FiveStarsDialog target;

    private View positiveView;
    private View neutralView;

    public FiveStarsDialog_ViewBinding(final FiveStarsDialog target, View source) {
        this.target = target;

        View view;
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentTextView'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        // The button views are kept here rather than on the dialog, which has no field for them,
        // yet unbind still needs them to clear their listeners.
        view = Utils.findRequiredView(source, R.id.positive, "method 'clickPositive'");
        positiveView = view;
        // DebouncingOnClickListener drops taps that arrive in rapid succession, so a double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickPositive();
            }
        });

        view = Utils.findRequiredView(source, R.id.neutral, "method 'clickNuetral'");
        neutralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickNuetral();
            }
        });
    }

    @Override
    public void unbind() {
        FiveStarsDialog target = this.target;
        // A second call fails here, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTextView = null;
        target.title = null;
        target.ratingBar = null;

        positiveView.setOnClickListener(null);
        positiveView = null;
        neutralView.setOnClickListener(null);
        neutralView = null;
    }
}
