/*
 * Holds the specifications card's views as passed in: the root, the show-more container, the
 * container for the specification rows and the title.
 */
package app.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import ir.obverio.views.ForegroundRelativeLayout;

/** Views of the specifications card layout (specifications_card). */
public final class SpecificationsCardBinding {
    public final LinearLayout rootView;
    public final ForegroundRelativeLayout frlShowMoreContainer;
    public final LinearLayout llProductSpecificationContainer;
    public final TextView tvProductSpecificationTitle;

    /**
     * Nothing is checked, so a null argument only fails later, where that field is used.
     */
    public SpecificationsCardBinding(LinearLayout rootView, ForegroundRelativeLayout frlShowMoreContainer,
                                     LinearLayout llProductSpecificationContainer, TextView tvProductSpecificationTitle) {
        this.rootView = rootView;
        this.frlShowMoreContainer = frlShowMoreContainer;
        this.llProductSpecificationContainer = llProductSpecificationContainer;
        this.tvProductSpecificationTitle = tvProductSpecificationTitle;
    }
}
