/*
 * A LinearLayoutManager that always reports a right-to-left layout. In horizontal orientation the
 * first item sits at the right edge. Vertical lists are unaffected, because the base class
 * consults this flag only for horizontal layouts.
 */
package ir.obverio.utils.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class RtlLinearLM extends LinearLayoutManager {
    public RtlLinearLM(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Reports the layout as right-to-left
    @Override
    public final boolean isLayoutRTL() {
        return true;
    }

    public RtlLinearLM(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Defaults to a horizontal list that is not reversed, so items start from the right.
     */
    public RtlLinearLM() {
        this(HORIZONTAL);
    }

    public RtlLinearLM(Context context) {
        super(context, HORIZONTAL, false);
    }

    public RtlLinearLM(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
