/*
 * A plain holder for the title-and-back views. Its fields are mutable and stay null until they are
 * assigned.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The views of layout obverio_title_and_back. */
public final class TitleAndBackBinding {
    public FrameLayout root;
    public View back;
    public TextView title;
}
