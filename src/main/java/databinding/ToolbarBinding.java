/*
 * Holds the toolbar layout's root, its buttons, the back icon, the scrolling title container, the
 * icon container and the title text, all fixed at construction.
 */
package databinding;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of layout obverio_toolbar_layout. */
public final class ToolbarBinding {
    public final RelativeLayout rootView;
    public final ImageButton actionSearch;
    public final ImageView back;
    public final HorizontalScrollView titleContainer;
    public final LinearLayout imageButtonContainer;
    public final ImageButton leftIcon;
    public final ImageButton overflow;
    public final TextView title;

    /**
     * actionSearch, leftIcon and overflow are all ImageButtons, so the compiler does not catch
     * them being passed in the wrong order; the wrong button would then get the wrong handler.
     */
    public ToolbarBinding(RelativeLayout rootView, ImageButton actionSearch, ImageView back,
                          HorizontalScrollView titleContainer, LinearLayout imageButtonContainer,
                          ImageButton leftIcon, ImageButton overflow, TextView title) {
        this.rootView = rootView;
        this.actionSearch = actionSearch;
        this.back = back;
        this.titleContainer = titleContainer;
        this.imageButtonContainer = imageButtonContainer;
        this.leftIcon = leftIcon;
        this.overflow = overflow;
        this.title = title;
    }
}
