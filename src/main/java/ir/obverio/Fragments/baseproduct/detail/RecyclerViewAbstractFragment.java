/*
 * Base for detail screens that list a product's data in a vertical RecyclerView under a toolbar.
 * It reads the product from the "baseproduct" argument and sets up a black toolbar whose menu
 * button goes back. The subclass supplies the title and an adapter built from that product.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.views.Toolbar;

public abstract class RecyclerViewAbstractFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Kept as a field, unlike in the single-card base, so subclasses can reach the product after
     * onActivityCreated.
     */
    BaseProduct product;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.toolbar_and_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws when the fragment was created without arguments, since getArguments() then
        // returns null.
        product = getArguments().getParcelable("baseproduct");

        // Fields are bound here after the view exists; they are null until this runs.
        ButterKnife.bind(this, getView());

        mToolbar.setTitle(getTitle(product));
        mToolbar.setSearchVisibility(View.GONE);
        mToolbar.setMenuState(com.balysv.materialmenu.a_2.b_2.X);
        mToolbar.setMenuListener(this::goBack);
        mToolbar.setIconsColor(Color.BLACK);


        // The adapter and layout manager are both attached before notifyDataSetChanged(), so the
        // RecyclerView observes that change.
        RecyclerView.Adapter adapter = createAdapter(product);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    protected abstract String getTitle(BaseProduct product);

    protected abstract RecyclerView.Adapter createAdapter(BaseProduct product);
}
