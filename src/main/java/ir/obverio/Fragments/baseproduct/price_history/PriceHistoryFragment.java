/*
 * Shows one product's price history as an endlessly scrolling list. The toolbar title names the
 * product, and a left icon opens the product's detail page. onCreate reads the product from the
 * arguments. onActivityCreated binds the views, sets up the toolbar, creates the adapter with the
 * progress view, and attaches a scroll listener that asks the adapter for the next page.
 */
package ir.obverio.Fragments.baseproduct.price_history;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.rey.material.widget.ProgressView;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.baseproduct.detail.BaseProductFragment;
import ir.obverio.R;
import ir.obverio.app.AppSetup;
import ir.obverio.models.BaseProduct;
import ir.obverio.utils.recyclerView.EndlessScrollListener;
import ir.obverio.views.Toolbar;

public class PriceHistoryFragment extends BaseFragment {

    BaseProduct product;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    PriceHistoryAdapter adapter;

    @BindView(R.id.progress_view)
    ProgressView progress_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_price_history, container, false);
    }

    /**
     * The product goes in as a parcelable under "baseproduct", the same key onCreate reads back.
     */
    public static PriceHistoryFragment newInstance(BaseProduct product) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("baseproduct", product);
        PriceHistoryFragment fragment = new PriceHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        product = getArguments().getParcelable("baseproduct");
        AppSetup.initialize(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());

        toolbar.setIconsColor(Color.BLACK);
        toolbar.setSearchVisibility(View.GONE);

        toolbar.setLeftIcon(R.drawable.ic_link_white_24dp);
        toolbar.setLeftIconVisibility(View.VISIBLE);
        toolbar.setLeftIconListener(new Runnable() {
            @Override
            public void run() {
                // Opens the product's detail fragment through openFragment.
                openFragment(BaseProductFragment.newInstance(product, -1, null, false));
            }
        });

        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);

        // The adapter is created only when null, so pages already loaded stay with the fragment
        // instance and are reattached to a recreated RecyclerView.
        if (adapter == null) adapter = new PriceHistoryAdapter(product, progress_view);
        recyclerView.setAdapter(adapter);

        // A grid with a span count of 1 lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // When scrolling nears the end, the listener calls update, which makes the adapter fetch
        // its next page.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void update() {
                adapter.loadNextPage();
            }
        }));

        // The title is a fixed prefix, a space, and then the product's first name field.
        toolbar.setTitle("\u062A\u063A\u06CC\u06CC\u0631\u0627\u062A \u0642\u06CC\u0645\u062A"+" "+product.getName1());
    }


}
