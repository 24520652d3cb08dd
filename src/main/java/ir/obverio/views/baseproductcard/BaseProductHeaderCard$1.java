/*
 * A TapTargetView listener that keeps a reference to a BaseProductHeaderCard; its only override
 * passes the call straight to the superclass.
 */
package ir.obverio.views.baseproductcard;

import com.getkeepsafe.taptargetview.TapTargetView;

public final class BaseProductHeaderCard$1 extends TapTargetView.Listener {
    final BaseProductHeaderCard card;

    public BaseProductHeaderCard$1(BaseProductHeaderCard card) {
        this.card = card;
    }

    @Override
    public final void a(TapTargetView tapTargetView) {
        super.a(tapTargetView);
    }
}
