/*
 * A tappable card showing a category title; when tapped inside BottomNavHomeActivity, it opens a
 * CategoryFragment for that category. The constructor inflates the card layout into the card
 * itself, binds the title view, and listens to its own clicks. setCategory shows the category
 * title on a bordered background, while setTitle shows plain text without changing the stored
 * category.
 */
package ir.obverio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.Fragments.category.CategoryFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.SearchResultCategory;
import ir.obverio.utils.CategoryUtils;

public class CategoryCard extends ForegroundRelativeLayout implements View.OnClickListener {


    @BindView(R.id.title) TextView title;

    SearchResultCategory category;

    private Context context;


    public CategoryCard(Context context) {
        super(context, null, (byte) 0);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true, the layout's views are added under this card and inflate returns
        // the card itself, so binding against it finds the title.
        View view = inflater.inflate(R.layout.obverio_category_card, this, true);
        ButterKnife.bind(this, view);
        // Passing null changes nothing, so the title keeps the layout's text and category stays
        // null, which makes clicks do nothing until a category is set.
        setCategory(null);
        setOnClickListener(this);
    }

    public void setCategory(SearchResultCategory _category) {
        category = _category;
        // A null category leaves the title text and background exactly as they were.
        if (category != null) {
            title.setText(category.getTitle());
            title.setBackgroundResource(R.drawable.button_grey_border_white_background);
        }


    }


    public void setTitle(String _title) {
        title.setText(_title);
        // Resource 0 removes the background, so a plain title looks different from a category one.
        title.setBackgroundResource(0);
    }


    @Override
    public void onClick(View view) {
        if(category == null)
            return;
        // Outside BottomNavHomeActivity the tap is ignored. Inside it, the id string is parsed as
        // an int for CategoryUtils.getCategory, and a non-numeric id throws NumberFormatException
        // from the click.
        if(getContext() instanceof BottomNavHomeActivity)
            ((BottomNavHomeActivity) getContext()).showFragment(CategoryFragment.newInstance(CategoryUtils.getCategory(Integer.parseInt(category.getId()))));
    }
}
