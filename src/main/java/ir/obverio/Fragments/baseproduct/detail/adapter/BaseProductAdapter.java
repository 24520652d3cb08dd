package ir.obverio.Fragments.baseproduct.detail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.Fragments.baseproduct.detail.ProductDetailsCard;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.views.baseproductcard.BaseProductHeaderCard;

import java.util.ArrayList;

/**
 * Rows of the product page: 0 the header card (name, images, like/watch/share), 1 the details
 * card (sellers, chart, specs, reviews, similar listings). The details card shows its placeholder
 * until the full product (with its sellers) is there.
 */
public class BaseProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DETAILS = 1;

    public BaseProduct baseProduct;
    public ArrayList<SimilarListingsBaseProduct> similarListings;
    private final Context context;
    private final int columns;

    public BaseProductAdapter(BaseProduct product, Context context, int columns) {
        this.baseProduct = product;
        this.context = context;
        this.columns = columns;
    }

    /** The row count (the span lookup reads it). */
    public int b() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DETAILS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        android.view.View view = viewType == TYPE_HEADER ? new BaseProductHeaderCard(context) : new ProductDetailsCard(context);
        view.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof BaseProductHeaderCard) {
            BaseProductHeaderCard header = (BaseProductHeaderCard) holder.itemView;
            header.name1.setText(baseProduct.getName1());
            header.name2.setText(baseProduct.getName2());
            if (header.product == null)
                header.addImage(baseProduct.getImage_url(), true);
            header.bind(baseProduct);
        } else {
            ProductDetailsCard details = (ProductDetailsCard) holder.itemView;
            if (baseProduct.getProducts_info() != null)
                details.bind(baseProduct);
            if (similarListings != null)
                details.setSimilarListings(similarListings);
        }
    }
}
