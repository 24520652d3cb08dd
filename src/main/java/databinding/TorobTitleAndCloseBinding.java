/*
 * Holds the back image and title text of a title bar layout; the constructor only stores the given
 * views.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of layout obverio_title_and_close. */
public final class TorobTitleAndCloseBinding {
    public final ImageView back;
    public final TextView title;

    public TorobTitleAndCloseBinding(ImageView back, TextView title) {
        this.back = back;
        this.title = title;
    }
}
