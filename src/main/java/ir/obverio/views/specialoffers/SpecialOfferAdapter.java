/*
 * Renders one offer group's products in a RecyclerView and routes taps. Each tap first reports the
 * click with offerType and rowPosition, then opens the product's detail fragment in the hosting
 * activity. Card width is fixed when a holder is created, from the parent's measured width at that
 * moment. The two public fields are read at tap time, so values set after binding are the ones
 * sent.
 */
package ir.obverio.views.specialoffers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.Fragments.baseproduct.detail.BaseProductFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.network.ApiClient;

import java.util.List;

/**
 * An offer group's products as cards; with a span count above 0 each card takes that share of the
 * list's width. A tap opens the product and tells the server the offer row's type and position.
 */
public class SpecialOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BaseProduct> products;
    private final int spanCount;
    /** The offer row's type and its position in the home feed, sent with a product's click. */
    public int offerType, rowPosition;

    public SpecialOfferAdapter(Context context, List<BaseProduct> products, int spanCount) {
        this.context = context;
        this.products = products;
        this.spanCount = spanCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // the product list's row (name and price) until the product card is in the build
        View card = LayoutInflater.from(context).inflate(R.layout.list_product_item, parent, false);
        // Integer division drops the remainder: a parent 1080 px wide with span count 7 gives 154
        // px cards; a span count of 0 or less lets each card wrap its content.
        int width = spanCount > 0 ? parent.getMeasuredWidth() / spanCount : ViewGroup.LayoutParams.WRAP_CONTENT;
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the card.
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseProduct product = products.get(position);
        ((TextView) holder.itemView.findViewById(R.id.product_name)).setText(product.getName1());
        ((TextView) holder.itemView.findViewById(R.id.product_price)).setText(product.getPriceText() != null
                ? product.getPriceText() : String.valueOf(product.getPrice()));
        // Each bind replaces the listener, so the product and position captured here match the row
        // as last bound; the context must be a BottomNavHomeActivity for the cast below.
        holder.itemView.setOnClickListener(v -> {
            ApiClient.sendSpecialOfferClick(String.valueOf(offerType), String.valueOf(rowPosition));
            ((BottomNavHomeActivity) context).openFragment(BaseProductFragment.newInstance(product, position, product.getRandom_key(), false));
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
