/*
 * TapTargetView listener for the seller-card tutorial; a target tap gets only the library's
 * default handling, and the other callbacks keep the library's behavior.
 */
package app.core.views.cards;

import com.getkeepsafe.taptargetview.TapTargetView;

import ir.obverio.views.baseproductcard.BaseProductShopCard;

/** Closes the seller-card tutorial prompt when its target is tapped. */
public class ShopTutorialListener extends TapTargetView.Listener {

    private final BaseProductShopCard card;

    public ShopTutorialListener(BaseProductShopCard card) {
        this.card = card;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
    }
}
