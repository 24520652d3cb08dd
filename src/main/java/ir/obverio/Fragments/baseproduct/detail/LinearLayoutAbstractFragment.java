/*
 * Base for detail screens that show one product in a single card under a toolbar: it inflates a
 * shared toolbar-and-container layout and reads the product from the fragment's arguments. It sets
 * up a black toolbar whose menu button goes back, and each subclass chooses the title and the card
 * to add.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.views.Toolbar;
import ir.obverio.views.baseproductcard.BaseProductCard2;

public abstract class LinearLayoutAbstractFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.container)
    LinearLayout mLinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.toolbar_and_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must carry a parcelable under the key "baseproduct"; with no arguments
        // getArguments() returns null and this line throws.
        BaseProduct baseProduct = getArguments().getParcelable("baseproduct");

        // Binding runs here rather than in onCreateView, so the fields stay null until the
        // activity exists.
        ButterKnife.bind(this, getView());

        mToolbar.setTitle(getTitle(baseProduct));
        mToolbar.setSearchVisibility(View.GONE);
        mToolbar.setMenuState(com.balysv.materialmenu.a_2.b_2.X);
        mToolbar.setMenuListener(this::goBack);
        mToolbar.setIconsColor(Color.BLACK);


        // The subclass builds the card, and it is bound to the product before being added to the
        // container.
        BaseProductCard2 card2 = createCard();
        card2.bind(baseProduct);
        // The card must also be a View, or this cast throws.
        mLinearLayout.addView((View) card2);
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    protected abstract String getTitle(BaseProduct product);

    protected abstract BaseProductCard2 createCard();

}
