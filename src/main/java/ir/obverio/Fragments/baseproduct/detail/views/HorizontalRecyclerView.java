/*
 * RecyclerView that installs a horizontal HorizontalLayoutManager in its own constructor, so a
 * view inflated from XML needs no further layout manager setup.
 */
package ir.obverio.Fragments.baseproduct.detail.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
	public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);

		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(0);
		manager = new HorizontalLayoutManager(1);
		// Orientation 0 is LinearLayoutManager.HORIZONTAL, and it replaces the 1 passed to the
		// constructor.
		manager.setOrientation(0);
		manager.setReverseLayout(false);
		setLayoutManager(manager);
	}

	@Override
	public void setAdapter(@Nullable Adapter adapter) {
		super.setAdapter(adapter);
	}
}
