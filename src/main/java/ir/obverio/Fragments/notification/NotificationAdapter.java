/*
 * Shows the products in NotificationSync.items, which is the same list object, so changes there
 * appear here once the adapter is notified. Positions 0 and 1 are the two header rows, both built
 * from notification_header. Every later position maps to items[position - 2] and uses
 * notification_row.
 */
package ir.obverio.Fragments.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.data.managers.NotificationSync;
import ir.obverio.models.BaseProduct;

import java.util.List;

/**
 * The notifications list: a title row and a row that says when the list is empty, then one row a
 * product (so item i is at adapter position i + 2), which opens the product's price history.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_COUNT = 2;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_ITEM = 2;

    private final LayoutInflater inflater;
    /**
     * Shared, not copied: whoever changes NotificationSync.items must call a notify method on this
     * adapter.
     */
    public final List<BaseProduct> items = NotificationSync.items;

    public NotificationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size() + HEADER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself for the two headers, which relies on TYPE_TITLE being 0 and
        // TYPE_EMPTY being 1.
        return position < HEADER_COUNT ? position : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.notification_row : R.layout.notification_header;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the header layout and the row layout must contain a view with id title.
        TextView title = holder.itemView.findViewById(R.id.title);
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                title.setText("تغییرات قیمت محصولاتی که دنبال می\u200cکنید");
                break;
            case TYPE_EMPTY:
                title.setText("هنوز تغییر قیمتی نیست");
                // Set on every bind because holders are reused. The row is shown only while the
                // list has no products.
                holder.itemView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            default:
                // Example: position 3 shows items.get(1).
                BaseProduct product = items.get(position - HEADER_COUNT);
                title.setText(product.getName1());
                ((TextView) holder.itemView.findViewById(R.id.price)).setText(product.getPriceText());
                // The cast requires the adapter to have been built with a BottomNavHomeActivity as
                // its context. The listener keeps the product bound here, so a reused holder gets
                // a new listener on each bind.
                holder.itemView.setOnClickListener(v -> ((BottomNavHomeActivity) inflater.getContext()).openFragment(
                        PriceHistoryFragment.newInstance(product)));
        }
    }
}
