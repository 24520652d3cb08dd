/*
 * Shows one level of the category tree as TopCategoryCards. A categoryId of 0 means the root,
 * whose rows are exactly the given categories. Any other id adds a first show-all row bound to
 * that category itself, which moves the children down one position. The adapter listens to
 * CategoryUtils, and on the first success it replaces the contents of the caller's list with the
 * loaded level. The list passed in is therefore shared and changed.
 */
package ir.obverio.Fragments.category;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.listeners.UpdatableStateListener;
import ir.obverio.models.Category;
import ir.obverio.utils.CategoryUtils;
import ir.obverio.views.category.TopCategoryCard;

import java.util.List;

/**
 * One level of the category tree: below the root, a first row opens all products of the category
 * itself, then one row a child category.
 */
public class TopCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements UpdatableStateListener {
    private static final int TYPE_SHOW_ALL = 0;
    private static final int TYPE_CATEGORY = 1;

    private final Context context;
    private final List<Category> categories;
    private final int categoryId;
    /**
     * Guards the one-time reload; later success callbacks do nothing.
     */
    private boolean reloaded;

    public TopCategoryAdapter(Context context, List<Category> categories, int categoryId) {
        this.context = context;
        this.categories = categories;
        this.categoryId = categoryId;
        // the catalogue may still be loading: the rows are read again once it is there
        CategoryUtils.register(this);
    }

    /** Rows are read again once, when the catalogue has first loaded. */
    @Override
    public void onStateSuccess() {
        if (reloaded)
            return;
        reloaded = true;
        // The root level reads all categories, any other level the children of categoryId.
        List<Category> loaded = categoryId == 0 ? CategoryUtils.getAllCategories() : CategoryUtils.getChildren(categoryId);
        // Cleared and refilled in place, so the list the caller passed changes too.
        categories.clear();
        categories.addAll(loaded);
        notifyDataSetChanged();
    }

    private boolean hasShowAllRow() {
        return categoryId != 0;
    }

    @Override
    public int getItemViewType(int position) {
        return hasShowAllRow() && position == 0 ? TYPE_SHOW_ALL : TYPE_CATEGORY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The flag tells the card whether it is the show-all row.
        TopCategoryCard card = new TopCategoryCard(context, viewType == TYPE_SHOW_ALL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopCategoryCard card = (TopCategoryCard) holder.itemView;
        if (getItemViewType(position) == TYPE_SHOW_ALL)
            card.setCategory(CategoryUtils.getCategoryById(categoryId));
        else
            card.setCategory(categories.get(hasShowAllRow() ? position - 1 : position));
    }

    @Override
    public int getItemCount() {
        // For example, 4 children under a non-root id give 5 rows.
        return categories.size() + (hasShowAllRow() ? 1 : 0);
    }
}
