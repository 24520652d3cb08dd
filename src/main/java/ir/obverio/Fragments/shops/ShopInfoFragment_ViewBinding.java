/*
 * Binds ShopInfoFragment's six view fields by id and wires the call, copy-phone and copy-address
 * buttons to phoneCall, phoneCopy and addrCopy. Every lookup is required, so a layout missing one
 * of these ids fails at bind time. Each button view is kept in its own field so unbind can detach
 * its listener afterwards.
 */
package ir.obverio.Fragments.shops;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;

public class ShopInfoFragment_ViewBinding implements Unbinder {
    private ShopInfoFragment target;

    /**
     * These hold the three button views; they exist only so unbind can remove the click listeners
     * set here.
     */
    private View view2131296409;
    private View view2131296467;
    private View view2131296466;

    @UiThread
    public ShopInfoFragment_ViewBinding(final ShopInfoFragment target, View source) {
        this.target = target;

        View view;
        target.shopPhoneNumber = Utils.findRequiredViewAsType(source, R.id.shopPhoneNumber, "field 'shopPhoneNumber'", TextView.class);
        target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shopAddress, "field 'shopAddress'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressView.class);
        target.shopInfoLL = Utils.findRequiredViewAsType(source, R.id.infoLL, "field 'shopInfoLL'", LinearLayout.class);
        target.enamadExpireDate = Utils.findRequiredViewAsType(source, R.id.enamadExpireDate, "field 'enamadExpireDate'", TextView.class);
        target.enamadLevel = Utils.findRequiredViewAsType(source, R.id.enamadLevel, "field 'enamadLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.callButton, "method 'phoneCall'");
        view2131296409 = view;
        // DebouncingOnClickListener drops further clicks that arrive in quick succession after the
        // first, so a fast double tap opens one dialer, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneCall();
            }
        });
        view = Utils.findRequiredView(source, R.id.copyButton, "method 'phoneCopy'");
        view2131296467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneCopy();
            }
        });
        view = Utils.findRequiredView(source, R.id.copyAddrButton, "method 'addrCopy'");
        view2131296466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addrCopy();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopInfoFragment target = this.target;
        // Calling unbind a second time throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopPhoneNumber = null;
        target.shopAddress = null;
        target.loading = null;
        target.shopInfoLL = null;
        target.enamadExpireDate = null;
        target.enamadLevel = null;

        // Listeners are detached before the references are dropped, so the buttons no longer call
        // into the fragment after unbinding.
        view2131296409.setOnClickListener(null);
        view2131296409 = null;
        view2131296467.setOnClickListener(null);
        view2131296467 = null;
        view2131296466.setOnClickListener(null);
        view2131296466 = null;
    }
}
