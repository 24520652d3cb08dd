/*
 * Base for full-page product sections: withProduct stores the product in the arguments, onCreate
 * reads it back, and onCreateView sets up the toolbar before handing the section container to the
 * subclass's fill. Because the product lives in the arguments, it comes back when the system
 * recreates the fragment.
 */
package app.core.screens.baseproduct.info;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.views.Toolbar;

/**
 * Full-page form of one product-page section (all sellers, all specifications, all reviews): a
 * toolbar with the product's name over the section's views.
 */
public abstract class ProductSectionFragment extends BaseFragment {

    protected BaseProduct product;

    /**
     * Returns the same fragment so a subclass factory is one line; it must run before the fragment
     * is added, since setArguments throws once the fragment's state is saved.
     */
    protected static <F extends ProductSectionFragment> F withProduct(F fragment, BaseProduct product) {
        Bundle args = new Bundle();
        args.putParcelable("baseproduct", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment not built through withProduct has no arguments and fails here.
        product = getArguments().getParcelable("baseproduct");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_section, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setLeftIconVisibility(View.GONE);
        toolbar.setIconsColor(Color.BLACK);
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);
        toolbar.setTitle(product.getName1().toString());
        // fill runs after the toolbar is set, and its views are in place before the view is
        // returned.
        fill(view.findViewById(R.id.section_container));
        return view;
    }

    /** Adds the section's views for {@link #product}. */
    protected abstract void fill(LinearLayout container);
}
