/*
 * RecyclerView that always lays out with a HorizontalLayoutManager installed in its constructor
 * after the superclass has read its XML attributes, so a layout manager named in XML is replaced.
 */
package ir.obverio.views.baseproduct;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle is accepted, but 0 is what reaches the superclass.
     */
    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        new LinearLayoutManager(LinearLayoutManager.VERTICAL).m1(HORIZONTAL);
        setLayoutManager(new HorizontalLayoutManager());
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }
}
