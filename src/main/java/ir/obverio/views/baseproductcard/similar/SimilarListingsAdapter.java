/*
 * A RecyclerView adapter with one view type. Each holder wraps a new SimilarListingBaseCard built
 * from the given context, and binding passes the item at that position to the card.
 */
package ir.obverio.views.baseproductcard.similar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.views.baseproductcard.SimilarListingBaseCard;

import java.util.List;

/** The product page's horizontal row of similar listings, one card each. */
public class SimilarListingsAdapter extends RecyclerView.Adapter<SimilarListingsAdapter.Holder> {

    private final Context context;
    /**
     * Held as passed, not copied, so changes to the caller's list show only after a notify call.
     */
    private final List<SimilarListingsBaseProduct> items;

    public SimilarListingsAdapter(Context context, List<SimilarListingsBaseProduct> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new SimilarListingBaseCard(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.card.setBaseProduct(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimilarListingBaseCard card;

        Holder(SimilarListingBaseCard card) {
            // The card is both the item view and the field used at bind time.
            super(card);
            this.card = card;
        }
    }
}
