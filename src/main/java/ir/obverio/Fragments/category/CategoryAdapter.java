/*
 * Builds the category page's rows from public fields the screen sets directly (products,
 * categories, categoryTitle, spacing, endReached), plus the load state given through setState. The
 * layout is fixed: spacer at 0, sub-categories at 1, products from 2, and the footer last. The
 * count is therefore always products plus 3, even with no products. Setting the public fields
 * notifies nothing; only setState refreshes, and only the footer row. A retry tapped on the footer
 * goes to the UpdatableRetryListener.
 */
package ir.obverio.Fragments.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.R;
import ir.obverio.listeners.UpdatableRetryListener;
import ir.obverio.listeners.UpdatableStateListener.UpdateState;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SearchResultCategory;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.UpdatableView;
import ir.obverio.views.category.SubCategoriesAdapter;
import ir.obverio.views.category.SubCategoriesList;

import java.util.ArrayList;

/**
 * The category grid: row 0 is a spacer of {@link #spacing} dp under the bars, row 1 the
 * sub-categories, then one card a product, and last a footer with the load state (retry on a
 * failure, nothing once the end is reached).
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SPACER = 0;
    private static final int TYPE_CATEGORIES = 1;
    private static final int TYPE_PRODUCT = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private final UpdatableRetryListener listener;
    private final int columns;

    public ArrayList<BaseProduct> products;
    public ArrayList<SearchResultCategory> categories;
    public String categoryTitle;
    public int spacing;
    public boolean endReached;
    /**
     * Starts as UPDATING, so the first footer shows loading until setState says otherwise.
     */
    private UpdateState state = UpdateState.UPDATING;

    public CategoryAdapter(Context context, UpdatableRetryListener listener, int columns) {
        this.context = context;
        this.listener = listener;
        this.columns = columns;
    }

    /** The number of products loaded so far. */
    public int getPageCount() {
        // Counts products loaded, not pages; gives 0 while the list is still null.
        return products == null ? 0 : products.size();
    }

    public void setState(UpdateState state) {
        this.state = state;
        // The footer is always the last position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // For example, 10 products give 13 rows: spacer, categories, 10 products and the footer.
        return getPageCount() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_SPACER;
        if (position == 1)
            return TYPE_CATEGORIES;
        // Tested before the product case, so the last position is the footer even with no products
        // (3 rows, footer at position 2).
        if (position == getItemCount() - 1)
            return TYPE_FOOTER;
        return TYPE_PRODUCT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_SPACER:
                view = new View(context);
                break;
            case TYPE_CATEGORIES:
                view = new SubCategoriesList(context);
                break;
            case TYPE_FOOTER:
                UpdatableView footer = new UpdatableView(context, null);
                footer.setRetryListener(listener::onRetry);
                view = footer;
                break;
            default:
                // the product list's row (name and price) until the product card is in the build
                view = LayoutInflater.from(context).inflate(R.layout.list_product_item, parent, false);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (holder.getItemViewType()) {
            case TYPE_SPACER:
                // spacing is in dp and is converted to pixels on every bind, so a new value shows
                // once row 0 is rebound.
                view.getLayoutParams().height = AppUtils.dpToPx(spacing);
                view.setLayoutParams(view.getLayoutParams());
                break;
            case TYPE_CATEGORIES:
                SubCategoriesList list = (SubCategoriesList) view;
                // The view's list is refilled from this adapter's categories on every bind; with
                // none the row is hidden rather than left as an empty strip.
                list.categories.clear();
                if (categories != null)
                    list.categories.addAll(categories);
                list.setVisibility(list.categories.isEmpty() ? View.GONE : View.VISIBLE);
                list.setAdapter(new SubCategoriesAdapter(context, list.categories, categoryTitle));
                break;
            case TYPE_FOOTER:
                UpdatableView footer = (UpdatableView) view;
                // An error wins. Loading shows only while updating and before the end. Otherwise
                // the footer shows its content, so nothing shows once the end is reached.
                if (state == UpdateState.UPDATE_FAIL)
                    footer.showError();
                else if (state == UpdateState.UPDATING && !endReached)
                    footer.showLoading();
                else
                    footer.showContent();
                break;
            default:
                // Products start at position 2, after the spacer and the categories.
                BaseProduct product = products.get(position - 2);
                ((TextView) view.findViewById(R.id.product_name)).setText(product.getName1());
                ((TextView) view.findViewById(R.id.product_price)).setText(product.getPriceText() != null
                        ? product.getPriceText() : String.valueOf(product.getPrice()));
        }
    }
}
