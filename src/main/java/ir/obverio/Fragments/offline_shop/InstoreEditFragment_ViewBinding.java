/*
 * Binds InstoreEditFragment in the ButterKnife manner: the constructor finds each required view in
 * source by id and type, stores it in the fragment's fields and routes clicks on the send view to
 * onClick. unbind clears those fields and the click listener. It works once per binder, and a
 * second call throws IllegalStateException.
 */
package ir.obverio.Fragments.offline_shop;

import androidx.appcompat.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class InstoreEditFragment_ViewBinding implements Unbinder {
    private InstoreEditFragment target;

    /**
     * The send view is kept so unbind can detach its click listener.
     */
    private View sendView;

    public InstoreEditFragment_ViewBinding(final InstoreEditFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or has another type; the quoted text
        // names the field in that error.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.englishName = Utils.findRequiredViewAsType(source, R.id.english_name, "field 'englishName'", TextView.class);
        target.persianName = Utils.findRequiredViewAsType(source, R.id.persian_name, "field 'persianName'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.priceInput = Utils.findRequiredViewAsType(source, R.id.price_input, "field 'priceInput'", AppCompatEditText.class);
        target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.description_input, "field 'descriptionInput'", AppCompatEditText.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
        sendView = view;
        // The debouncing listener drops repeated rapid clicks, so one burst of taps sends the form
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        InstoreEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, which is what makes a second unbind throw.
        this.target = null;

        target.image = null;
        target.englishName = null;
        target.persianName = null;
        target.price = null;
        target.priceInput = null;
        target.descriptionInput = null;
        target.spinner = null;

        sendView.setOnClickListener(null);
        sendView = null;
    }
}
