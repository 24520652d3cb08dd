/*
 * A GridLayoutManager that always reports a right-to-left layout, so items are arranged as in an
 * RTL locale whatever the device's direction.
 */
package ir.obverio.utils.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class RtlGridLM extends GridLayoutManager {

    public RtlGridLM(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RtlGridLM(int spanCount) {
        super(null, spanCount);
    }

    // Reports the layout as right-to-left
    @Override
    public final boolean isLayoutRTL() {
        return true;
    }
}
