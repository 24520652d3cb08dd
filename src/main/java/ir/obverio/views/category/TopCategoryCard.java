/*
 * A category row that opens the next category screen when tapped. setCategory fills the title and
 * decides whether the category is a leaf. onClick then opens the product list for leaves and for
 * the show-all row, and the sub-category screen otherwise. setCategory must run before a tap, and
 * the context must be the home activity type cast in onClick.
 */
package ir.obverio.views.category;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.Fragments.category.CategoryFragment;
import ir.obverio.Fragments.category.TopCategoryFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.Category;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.CategoryUtils;
import ir.obverio.views.ForegroundRelativeLayout;

public class TopCategoryCard extends ForegroundRelativeLayout implements View.OnClickListener {

    private Category category;
    private Context context;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_bold)
    TextView title_bold;
    @BindView(R.id.arrow)
    ImageView chevron;
    private boolean showAllProducts;
    private boolean leaf;

    public TopCategoryCard(Context context, boolean this_is_the_lowest_Level) {
        this(context);
        // Set after the private constructor returns and before any setCategory call, which reads
        // it.
        showAllProducts = this_is_the_lowest_Level;
    }

    public void setCategory(Category category) {
        this.category = category;
        // A category counts as a leaf when CategoryUtils returns no children for its id.
        leaf = CategoryUtils.getChildren(category.getId()).isEmpty();

        title.setText(category.getTitle());
        title.setVisibility(VISIBLE);
        title_bold.setVisibility(GONE);

        if (showAllProducts) {
            // Show-all rows swap the plain title for the bold one, which is a fixed prefix
            // followed by the category title.
            title_bold.setText("نمایش تمام کالاهای " + category.getTitle());
            title_bold.setVisibility(VISIBLE);
            title.setVisibility(GONE);
        }

        chevron.setVisibility(GONE);
        // The chevron appears only on normal rows that have children.
        if (!leaf && !showAllProducts)
            chevron.setVisibility(VISIBLE);
    }

    private TopCategoryCard(Context context) {
        super(context, null, (byte) 0);
        View view = AppUtils.inflate(context, R.layout.obverio_category_row, this, true);
        ButterKnife.bind(this, view);
        this.context = context;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        BottomNavHomeActivity activity = (BottomNavHomeActivity) context;

        if (leaf || showAllProducts) {
            activity.openFragment(CategoryFragment.newInstance(category));
        } else {
            activity.openFragment(TopCategoryFragment.newInstance(category.getId()));
        }
    }
}
