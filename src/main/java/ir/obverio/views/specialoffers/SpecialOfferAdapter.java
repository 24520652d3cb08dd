package ir.obverio.views.specialoffers;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.models.BaseProduct;
import ir.obverio.views.baseproductcard.BaseProductCard;

import java.util.List;

/**
 * An offer group's products as cards; with a span count above 0 each card takes that share of the
 * list's width.
 */
public class SpecialOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BaseProduct> products;
    private final int spanCount;

    public SpecialOfferAdapter(Context context, List<BaseProduct> products, int spanCount) {
        this.context = context;
        this.products = products;
        this.spanCount = spanCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseProductCard card = new BaseProductCard(context);
        int width = spanCount > 0 ? parent.getMeasuredWidth() / spanCount : ViewGroup.LayoutParams.WRAP_CONTENT;
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseProductCard) holder.itemView).bindBaseProduct(products.get(position), null);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
