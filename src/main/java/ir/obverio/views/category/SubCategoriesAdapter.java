/*
 * A RecyclerView adapter where every row is a CategoryCard. With a non-empty title, position 0
 * shows the title and the categories follow one place later.
 */
package ir.obverio.views.category;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.models.SearchResultCategory;
import ir.obverio.views.CategoryCard;

import java.util.List;

/**
 * The sub-categories row: an optional title card first, then one card a category that opens it.
 */
public class SubCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SearchResultCategory> categories;
    private final String title;

    public SubCategoriesAdapter(Context context, List<SearchResultCategory> categories, String title) {
        this.context = context;
        this.categories = categories;
        this.title = title;
    }

    private boolean hasTitle() {
        // An empty title counts as none, so no title row is added.
        return title != null && !title.isEmpty();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass. Title and category rows share it, so a
        // recycled card may have shown either.
        return new RecyclerView.ViewHolder(new CategoryCard(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryCard card = (CategoryCard) holder.itemView;
        if (hasTitle() && position == 0)
            card.setTitle(title);
        else
            card.setCategory(categories.get(hasTitle() ? position - 1 : position));
    }

    @Override
    public int getItemCount() {
        return categories.size() + (hasTitle() ? 1 : 0);
    }
}
