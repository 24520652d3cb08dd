/*
 * A RecyclerView that reacts to presses landing on empty space rather than on an item. On such a
 * press it inspects the registered screen's adapter. When no product card is listed and the
 * overlay is hidden, it moves focus to the screen's focus view. Every event is still passed on to
 * normal RecyclerView handling.
 */
package ir.obverio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.NoChildClickCallback;

import ir.obverio.R;

import productlist.ProductListFragment;

public class ChildDetectorRecyclerView extends RecyclerView {

    public interface OnChildClickListener {
    }

    public interface OnNoChildClickListener {
    }

    public ChildDetectorRecyclerView.OnNoChildClickListener onNoChildClickListener;

    public ChildDetectorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
    }

    public void setOnNoChildClickListener(ChildDetectorRecyclerView.OnNoChildClickListener listener) {
        onNoChildClickListener = listener;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN && findChildViewUnder(e.getX(), e.getY()) == null) {
            if (onNoChildClickListener != null) {
                // The listener must be a NoChildClickCallback whose target is a
                // ProductListFragment; anything else throws ClassCastException here.
                ProductListFragment screen = (ProductListFragment) ((NoChildClickCallback) onNoChildClickListener).target;
                // Request focus only when no product card is listed and the overlay is hidden
                RecyclerView.Adapter<?> adapter = screen.adapter;
                int count = adapter.getItemCount();
                boolean hasProductCard = false;
                for (int i = 0; i < count; i++) {
                    try {
                        // A product card is recognized by comparing each item's view type with the
                        // card's layout id.
                        if (screen.adapter.getItemViewType(i) == R.layout.obverio_base_product_card) {
                            hasProductCard = true;
                            break;
                        }
                    } catch (Exception ignored) {
                        // If the adapter throws while reporting a type, the scan stops and the
                        // list counts as having no product card.
                        break;
                    }
                }
                if (!hasProductCard && screen.binding.overlayView.getVisibility() != View.VISIBLE) {
                    screen.binding.focusView.requestFocus();
                }
            }
        }
        // Runs in every case, so scrolling and item taps behave as in a plain RecyclerView.
        return super.dispatchTouchEvent(e);
    }
}
