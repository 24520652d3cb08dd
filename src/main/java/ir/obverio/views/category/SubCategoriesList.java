/*
 * A card that holds a horizontal RecyclerView of sub-categories. The private constructor inflates
 * the layout and binds the list. It then starts the list with a SubCategoriesAdapter over an empty
 * list, wrapped in a fade-in animation adapter. setAdapter can later swap in another adapter.
 */
package ir.obverio.views.category;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.models.SearchResultCategory;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.recyclerView.RtlLinearLM;

import java.util.ArrayList;
import java.util.List;

public class SubCategoriesList extends CardView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;
    /**
     * This is the list handed to the initial adapter at construction.
     */
    public List<SearchResultCategory> categories;
    LinearLayoutManager layoutManager;

    private SubCategoriesList(Context context, AttributeSet attr, int defStyleInt) {
        super(context, attr, defStyleInt);

        AppUtils.inflate(context, R.layout.sub_categories_view, this, true);
        ButterKnife.bind(this);

        categories = new ArrayList<>();
        adapter = new SubCategoriesAdapter(getContext(), categories, "");
        // animated wrapper around the adapter: 600 ms with the given interpolator
        jp.wasabeef.recyclerview.adapters.AnimationAdapter animationAdapter = new jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(adapter);
        animationAdapter.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        animationAdapter.setDuration(600);
        setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setAdapter(animationAdapter);
        getContext();
        layoutManager = new RtlLinearLM();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        setCardElevation(0);
    }

    /**
     * A null adapter is ignored and the current one is kept. A new adapter is set directly,
     * without the animation wrapper used at construction.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null)
            return;

        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SubCategoriesList(Context context) {
        this(context, null, 0);
    }
}
