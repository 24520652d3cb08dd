/*
 * Lists the categories under a parent category id in a one-column grid, with a title bar. An id of
 * 0 stands for the top level: it lists all categories under a fixed title. For any other id it
 * lists that category's children under the category's own title. The id comes from the arguments
 * set by newInstance and is read in onCreate; onActivityCreated then builds the list, title and
 * adapter.
 */
package ir.obverio.Fragments.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.Fragments.BaseFragment;
import ir.obverio.models.Category;
import ir.obverio.utils.CategoryUtils;
import ir.obverio.views.TitleAndBack;

import java.util.List;

public class TopCategoryFragment extends BaseFragment {
    private int categoryId;
    List<Category> categories;
    private TopCategoryAdapter adapter;
    @BindView(R.id.title_back)
    TitleAndBack titleAndBack;
    @BindView(R.id.recycler_cats)
    RecyclerView recyclerView;

    /**
     * The id is stored in the arguments under "categoryId", which onCreate reads back.
     */
    public static TopCategoryFragment newInstance(int categoryId) {
        Bundle bundle = new Bundle();
        TopCategoryFragment categoryFragment = new TopCategoryFragment();
        bundle.putInt("categoryId", categoryId);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getInt("categoryId");
        categories = CategoryUtils.getChildren(categoryId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.obverio_top_categories_list_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        // An id of 0 selects every category; any other id selects only the children of that
        // category.
        List<Category> relatedCategories = (categoryId == 0) ?
                CategoryUtils.getAllCategories() :
                CategoryUtils.getChildren(categoryId);
        // For a non-zero id the title comes from a lookup of that category by id.
        String title = (categoryId == 0) ? "\u0647\u0645\u0647 \u062f\u0633\u062a\u0647\u200c\u0647\u0627" :
                CategoryUtils.getCategoryById((long) categoryId).getTitle();
        // The adapter is built once, so a recreated view reuses the same list and id.
        if (adapter == null)
            adapter = new TopCategoryAdapter(getContext(), relatedCategories, categoryId);
        recyclerView.setAdapter(adapter);
        getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // The second argument is true only for a non-zero id, meaning for a child-category list.
        titleAndBack.setTitle(title, categoryId != 0);
    }
}
