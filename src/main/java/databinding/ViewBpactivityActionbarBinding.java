/*
 * Groups the bar's root row with its like, share and watch buttons so callers reach each one by
 * field. The constructor only stores the views it is handed, in that parameter order.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

/** Views of the product page's like/watch/share bar (view_bpactivity_actionbar). */
public final class ViewBpactivityActionbarBinding {
    public final LinearLayout rootView;
    public final ImageButton like;
    public final ImageButton share;
    public final ImageButton watch;

    public ViewBpactivityActionbarBinding(LinearLayout rootView, ImageButton like, ImageButton share, ImageButton watch) {
        this.rootView = rootView;
        this.like = like;
        this.share = share;
        this.watch = watch;
    }
}
