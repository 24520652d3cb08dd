/*
 * Assigns the five ButterKnife-bound views of a SimilarListingBaseCard from a source view by id.
 * unbind sets them back to null and releases the target.
 */
package ir.obverio.views.baseproductcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class SimilarListingBaseCard_ViewBinding implements Unbinder {
    private SimilarListingBaseCard target;

    public SimilarListingBaseCard_ViewBinding(SimilarListingBaseCard target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent or of another type, so the card's layout must
        // hold all five views.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.persianName, "field 'name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    }

    @Override
    public void unbind() {
        SimilarListingBaseCard target = this.target;
        // A repeated unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.name = null;
        target.price = null;
        target.location = null;
        target.date = null;
    }
}
