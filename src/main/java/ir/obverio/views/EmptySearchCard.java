package ir.obverio.views;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import ir.obverio.R;

/**
 * Holds one bound text view, which callers read through getTextView.
 */
public class EmptySearchCard extends LinearLayout {
    @BindView(R.id.text)
    TextView text;

    public TextView getTextView() {
        return text;
    }

    protected EmptySearchCard() {
        super(null);
    }
}
