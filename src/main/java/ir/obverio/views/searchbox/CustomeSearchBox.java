/*
 * Puts a voice-keyboard drawable in the search box's menu icon slot and lets callers attach a
 * click handler to that icon.
 */
package ir.obverio.views.searchbox;

import ir.obverio.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.main.binding.SearchBoxBinding;

public class CustomeSearchBox extends SearchBox
{
    /**
     * Set from getBinding() in the three-argument constructor, which both shorter constructors
     * chain to.
     */
    public SearchBoxBinding binding;

    public CustomeSearchBox(Context context) {
        this(context, null);
    }

    public CustomeSearchBox(Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public CustomeSearchBox(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        // Menu icon is shown dimmed at half opacity
        (this.binding = this.getBinding()).menuIcon.setImageResource(R.drawable.ic_keyboard_voice);
        this.binding.menuIcon.setAlpha(0.5f);
    }

    /**
     * Replaces any earlier listener, since a View holds one click listener.
     */
    public void setMenuOnClick(final View.OnClickListener onClickListener) {
        this.binding.menuIcon.setOnClickListener(onClickListener);
    }
}
