/*
 * Inflates the empty-search layout into itself and hands out its bound text view for callers to
 * fill.
 */
package ir.obverio.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;

public class EmptySearchCard extends LinearLayout {
    @BindView(R.id.text)
    TextView text;

    public TextView getTextView() {
        return text;
    }

    public EmptySearchCard(Context context) {
        super(context);
        inflate(context, R.layout.empty_search_card, this);
        // Runs after inflate so the text view already exists to be bound.
        ButterKnife.bind(this);
    }
}
