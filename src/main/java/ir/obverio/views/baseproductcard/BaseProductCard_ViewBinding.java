/*
 * Wires eight views of a BaseProductCard from a source view by id, then clears them again. The
 * constructor looks up each required view, casts it to its declared type and stores it in the
 * target's fields. unbind nulls the same fields and drops the target reference.
 */
package ir.obverio.views.baseproductcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.BpCardActions;

public class BaseProductCard_ViewBinding implements Unbinder {
    private BaseProductCard target;

    public BaseProductCard_ViewBinding(BaseProductCard target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or its view has another type, so the
        // source layout must contain all eight views, including a BpCardActions under the
        // actionbar id.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.shop_num = Utils.findRequiredViewAsType(source, R.id.shop_num, "field 'shop_num'", TextView.class);
        target.bpCardActions = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'bpCardActions'", BpCardActions.class);
        target.discountRL = Utils.findRequiredViewAsType(source, R.id.discountRL, "field 'discountRL'", LinearLayout.class);
        target.discountPercentage = Utils.findRequiredViewAsType(source, R.id.discountPercentage, "field 'discountPercentage'", TextView.class);
        target.discountShopName = Utils.findRequiredViewAsType(source, R.id.discountShopName, "field 'discountShopName'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseProductCard target = this.target;
        // A second unbind call throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.name1 = null;
        target.price = null;
        target.shop_num = null;
        target.bpCardActions = null;
        target.discountRL = null;
        target.discountPercentage = null;
        target.discountShopName = null;
    }
}
