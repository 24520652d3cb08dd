/*
 * A header item whose text and background colour are set from code. Its text view is bound once
 * inflation finishes, and a click callback can be stored on it.
 */
package ir.obverio.views.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.Fragments.baseproduct.list.adapter.ListViewCallbacks;
import ir.obverio.R;

public class CategoryHeaderItemView extends FrameLayout {

    @BindView(R.id.text)
    TextView text;

    /**
     * This works only after onFinishInflate has bound text.
     */
    public void setText(String t) {
        text.setText(t);
    }

    /**
     * The background must be a GradientDrawable, and nametext must be a colour string that
     * Color.parseColor accepts, such as "#FF8800"; otherwise the cast or the parse throws.
     */
    public void setTextBackground(String nametext) {
        ((GradientDrawable) getBackground()).setColor(Color.parseColor(nametext));
    }

    private ListViewCallbacks itemClick;

    public CategoryHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The text view is a child from the layout, so it is bound once the children are inflated.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setItemClick(ListViewCallbacks itemClick) {
        this.itemClick = itemClick;
    }
}
