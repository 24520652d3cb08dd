/*
 * Holds one selectable option, a numeric value and its display name, and builds a clickable text
 * view for it.
 */
package ir.obverio.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ir.obverio.R;

public class FlagOption {
    public static final int VALUE_TAG_KEY = 0;

    public int value;
    public String display_name;

    public View getView(Context context, View.OnClickListener listener) {
        // Inflated without a parent view, so the caller must add the returned view to a container
        // itself.
        TextView itemView = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.text_option, null, false);
        itemView.setText(display_name);
        itemView.setOnClickListener(listener);
        // The value is stored as the view's plain tag, so the click listener can read it back from
        // getTag() as an Integer.
        itemView.setTag(value);
        return itemView;
    }
}
