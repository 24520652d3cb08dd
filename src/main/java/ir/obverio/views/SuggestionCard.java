/*
 * Renders a category as a tappable card: the constructor inflates the layout into this view, binds
 * the image and title, sets margins and a rounded background, and starts in the placeholder state.
 * setCategory fills the title, colors and image from a category. A tap opens that category's
 * fragment in the home activity once a category is set. The overridden setBackgroundColor tints
 * the current drawable instead of replacing it, so the rounded shape stays.
 */
package ir.obverio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import ir.obverio.Fragments.category.CategoryFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.Category;
import ir.obverio.utils.AppUtils;

public class SuggestionCard extends ForegroundRelativeLayout implements View.OnClickListener {

    Category category;


    public SuggestionCard(Context context) {
        super(context, null, (byte) 0);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.obverio_suggestion_card, this, true);
        // Fills the image and title fields that setCategory writes to.
        ButterKnife.bind(this, view);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) AppUtils.dpToPx(3);
        // The bottom margin is 3dp plus 2dp, 5dp in all, so each card has a larger gap below it
        // than on its other sides.
        layoutParams.setMargins(margin, margin, margin, (int) (margin + AppUtils.dpToPx(2)));
        setLayoutParams(layoutParams);
        // Must run before setCategory(null), because setBackgroundColor casts the current
        // background to GradientDrawable.
        setBackgroundResource(R.drawable.rounded_corner);
        setCategory(null);
        setOnClickListener(this);
    }

    private Context context;

    public void setCategory(Category category) {
        this.category = category;
        // A null category only applies the placeholder color and leaves the title and image as
        // they were.
        if (category == null) {
            setBackgroundColor(AppUtils.getPlaceholderColor());
        } else {
            title.setText(this.category.getTitle());
            // Color.parseColor throws IllegalArgumentException if the category's color string
            // cannot be parsed.
            setBackgroundColor(Color.parseColor(this.category.getBackgroundColor()));
            // Glide starts only when both checks pass. Any exception from building the request is
            // printed, and the card keeps its colors and title.
            if (AppUtils.isValidContext(getContext()) && AppUtils.isValidImageView(image)) {
                try {
                    Glide.with(getContext())
                            .load(AppUtils.getImageUrl(this.category.getImage()))
                            .apply(new RequestOptions().transform(
                                    new CenterCrop(),
                                    new RoundedCorners((int) AppUtils.dpToPx(5))
                            ))
                            .into(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            title.setTextColor(AppUtils.getTextColorForBackground(this.category.getBackground_color()));
        }
    }

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.title)
    TextView title;

    @Override
    public void setBackgroundColor(int color) {
        ((GradientDrawable) getBackground()).setColor(color);
    }

    @Override
    public void onClick(View v) {
        // Taps before a category is set do nothing. Taps are also ignored in any context other
        // than the home activity.
        if (category == null) return;

        if (getContext() instanceof BottomNavHomeActivity) {
            ((BottomNavHomeActivity) getContext()).openFragment(
                    CategoryFragment.newInstance(category)
            );
        }
    }
}
