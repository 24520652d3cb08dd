/*
 * A RecyclerView that installs a horizontal `RtlLinearLM` while it is being constructed. Every
 * constructor path ends up in the three-argument one, so each instance scrolls sideways.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.utils.recyclerView.RtlLinearLM;

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The initializer block of this anonymous subclass sets the orientation before the manager
        // is attached.
        setLayoutManager(new RtlLinearLM(getContext()) {
            {
                setOrientation(HORIZONTAL);
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }
}
