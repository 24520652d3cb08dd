/*
 * Feeds a RecyclerView with a fixed header row at position 0, followed either by the products held
 * in header.items or, when empty is set, a single empty row. Every product is therefore shifted by
 * one: adapter position p shows header.items.get(p - 1). The screen drives the list through
 * addItems, addItem, removeItem, clearItems and showEmpty. Each call that adds or clears products
 * resets the empty flag. showEmpty sets the flag and picks between the callbacks' empty-list info
 * and an EmptySearchCard. Header settings such as the top padding and the spell-check result reach
 * the screen only when row 0 is bound or notified again.
 */
package ir.obverio.Fragments.baseproduct.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.Fragments.baseproduct.list.common.ListViewCallbacks;
import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SpellCheck;
import ir.obverio.views.EmptySearchCard;
import ir.obverio.views.ProfileEmptyList;
import ir.obverio.views.spellCheckView;

import java.util.ArrayList;

/**
 * A product list: a header row (room for the bars above the list and the spell-check line), then
 * one row a product, or the empty card when a finished search found nothing.
 */
public class BaseProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_EMPTY = 2;

    /**
     * Holds the header row's settings and also owns the product list itself, so getItems, the add
     * and remove calls and the binding all work on header.items.
     */
    public final Header header = new Header();
    /** Where the list is shown, for the product page (e.g. "profile"). */
    public String source;
    /**
     * While true, getItemCount reports two rows (header plus empty row) whatever header.items
     * holds, and every non-header position binds as the empty view.
     */
    public boolean empty;

    private final Context context;
    private final ListViewCallbacks callbacks;
    private OnProductClickListener productClickListener;
    public EmptySearchCard emptySearchCard;

    public BaseProductListAdapter(Context context, ListViewCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        productClickListener = listener;
    }

    public ArrayList<BaseProduct> getItems() {
        return header.items;
    }

    public void addItems(ArrayList<BaseProduct> products) {
        // First adapter position of the new rows: the header takes position 0, so with 3 products
        // already at positions 1 to 3 the new ones start at 4.
        int start = header.items.size() + 1;
        header.items.addAll(products);
        empty = false;
        notifyItemRangeInserted(start, products.size());
    }

    /** Puts the product first, as the newest of the list. */
    public void addItem(BaseProduct product) {
        // Index 0 of the list is adapter position 1, right under the header.
        header.items.add(0, product);
        empty = false;
        notifyDataSetChanged();
    }

    public void removeItem(BaseProduct product) {
        for (int i = 0; i < header.items.size(); i++) {
            BaseProduct item = header.items.get(i);
            // Matches by identity or by an equal random key. The first match is removed and the
            // loop returns, so a later item with the same key stays. A stored item with a null key
            // matches only the very same object.
            if (item == product || (item.getRandom_key() != null && item.getRandom_key().equals(product.getRandom_key()))) {
                header.items.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void clearItems() {
        header.items.clear();
        empty = false;
        notifyDataSetChanged();
    }

    /** Shows the empty row: the picture and texts the screen gives, else the empty search card. */
    public void showEmpty() {
        empty = true;
        // The card is built only when the screen gives no empty-list info; onCreateViewHolder
        // hands this one instance to the empty row.
        emptySearchCard = callbacks.getEmptyListInfo() == null ? new EmptySearchCard(context) : null;
        notifyDataSetChanged();
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        if (empty) return TYPE_EMPTY;
        return TYPE_PRODUCT;
    }

    @Override
    public int getItemCount() {
        // The header plus either one empty row or one row per product: 3 products give 4 rows, and
        // an empty result gives 2 whatever the list holds.
        return 1 + (empty ? 1 : header.items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = new spellCheckView(context);
        } else if (viewType == TYPE_EMPTY) {
            ProfileEmptyList.EmptyListInfo info = callbacks.getEmptyListInfo();
            if (info != null) {
                ProfileEmptyList emptyList = new ProfileEmptyList(context);
                emptyList.setInfos(info);
                view = emptyList;
            } else {
                // The one shared card may still sit in an earlier row's parent. A View can have
                // only one parent, so it is detached before a new holder takes it.
                if (emptySearchCard.getParent() != null)
                    ((ViewGroup) emptySearchCard.getParent()).removeView(emptySearchCard);
                view = emptySearchCard;
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.list_product_item, parent, false);
        }
        // RecyclerView expects RecyclerView.LayoutParams on each item view; rows are full width
        // and as tall as their content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            spellCheckView view = (spellCheckView) holder.itemView;
            // The top padding leaves room under the bars above the list; header.topMargin is
            // applied as pixels.
            view.setPadding(0, header.topMargin, 0, 0);
            view.bind(header.spellCheck, header.spellCheckListener);
        } else if (type == TYPE_PRODUCT) {
            // Position 1 is the first product, so the list index is the position minus one.
            BaseProduct product = header.items.get(position - 1);
            ((TextView) holder.itemView.findViewById(R.id.product_name)).setText(product.getName1());
            ((TextView) holder.itemView.findViewById(R.id.product_price)).setText(product.getPriceText() != null
                    ? product.getPriceText() : String.valueOf(product.getPrice()));
            // The listener field is read at click time, so a listener set after binding still gets
            // clicks. The position passed is the list index captured at bind time, not the adapter
            // position.
            holder.itemView.setOnClickListener(v -> {
                if (productClickListener != null)
                    productClickListener.onProductClick(product, position - 1);
            });
        }
    }

    /** The first row: the top space, the page type and the spell-check suggestion. */
    public class Header {
        public int topMargin;
        public String pageType;
        public final ArrayList<BaseProduct> items = new ArrayList<>();
        SpellCheck spellCheck;
        spellCheckView.SpellCheckListener spellCheckListener;

        public void setSpellCheck(SpellCheck spellCheck, spellCheckView.SpellCheckListener listener) {
            this.spellCheck = spellCheck;
            this.spellCheckListener = listener;
            // Row 0 is rebound so the new suggestion and listener show at once.
            notifyItemChanged(0);
        }
    }

    public interface OnProductClickListener {
        void onProductClick(BaseProduct product, int position);
    }
}
