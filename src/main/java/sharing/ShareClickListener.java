/*
 * Only code 2 acts, and owner must then be a BpActivityActions. With no product loaded the click
 * does nothing; otherwise a plain-text share of the name, a line break and the web URL goes
 * through a chooser titled with the name, started from the clicked view's context.
 */
package sharing;

import android.content.Intent;
import android.view.View;

import ir.obverio.views.BpActivityActions;

/** Click dispatcher (owner, code); code 2: the product bar's share button shares the product's name and page. */
public final class ShareClickListener implements View.OnClickListener {
    public final Object owner;
    public final int code;

    public ShareClickListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 2:
                BpActivityActions actions = (BpActivityActions) owner;
                if (actions.baseProduct == null) return;
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, actions.baseProduct.getName1() + "\n" + actions.baseProduct.getWeb_client_absolute_url());
                view.getContext().startActivity(Intent.createChooser(send, actions.baseProduct.getName1()));
                break;
        }
    }
}
