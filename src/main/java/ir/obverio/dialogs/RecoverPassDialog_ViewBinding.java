/*
 * Binds a RecoverPassDialog to a source view. The progress bar, the email wrapper and the email
 * field go into the dialog's fields, and the recover button's taps call click_recoverpassBtn
 * through a debouncing listener. unbind, which is allowed once, nulls those fields and detaches
 * the button listener.
 */
package ir.obverio.dialogs;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;

public class RecoverPassDialog_ViewBinding implements Unbinder {
    private RecoverPassDialog target;

    private View recoverPassBtnView;

    public RecoverPassDialog_ViewBinding(final RecoverPassDialog target, View source) {
        this.target = target;

        View view;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressView.class);
        target.email_text_wrap = Utils.findRequiredViewAsType(source, R.id.email_text_wrap, "field 'email_text_wrap'", TextInputLayout.class);
        target.email_text = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email_text'", EditText.class);
        view = Utils.findRequiredView(source, R.id.recoverpass_btn, "method 'click_recoverpassBtn'");
        // The button has no field on the dialog, so its view is held here for unbind to remove the
        // listener.
        recoverPassBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click_recoverpassBtn();
            }
        });
    }

    @Override
    public void unbind() {
        RecoverPassDialog target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.email_text_wrap = null;
        target.email_text = null;

        recoverPassBtnView.setOnClickListener(null);
        recoverPassBtnView = null;
    }
}
