/*
 * A ViewHolder that caches nothing, for rows whose adapter finds and fills the views itself.
 */
package app.core.util.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that is just its view. */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
