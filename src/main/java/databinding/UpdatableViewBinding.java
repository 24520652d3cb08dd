/*
 * Holds the root frame, progress view and retry button of the layout. The constructor stores the
 * views it is given and looks nothing up.
 */
package databinding;

import android.widget.FrameLayout;

import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

/** The views of layout obverio_updatable_layout. */
public final class UpdatableViewBinding {
    public final FrameLayout rootView;
    public final ProgressView progress;
    public final Button retry;

    public UpdatableViewBinding(FrameLayout rootView, ProgressView progress, Button retry) {
        this.rootView = rootView;
        this.progress = progress;
        this.retry = retry;
    }
}
