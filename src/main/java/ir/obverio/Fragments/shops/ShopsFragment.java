/*
 * Shows a searchable list of shops in a RecyclerView under a toolbar with a back arrow. Views are
 * inflated in onCreateView and then bound and configured in onActivityCreated, which must come
 * after the view exists. Searching never filters an existing list: each focused text change builds
 * a fresh ShopsAdapter with an empty list and either the typed query or null, and attaches it.
 * Focus changes on the search box set searchFocused, which gates the text watcher.
 */
package ir.obverio.Fragments.shops;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.Shop;
import ir.obverio.utils.AppHelper;
import ir.obverio.views.Toolbar;

import java.util.ArrayList;

public class ShopsFragment extends BaseFragment {

    @BindView(R.id.shop_recycleview)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.shop_search)
    EditText search_shop;

    /**
     * Updated by the focus listener; while false, every text change is ignored and the current
     * adapter stays attached.
     */
    private Boolean searchFocused = Boolean.FALSE;
    /**
     * Public and kept across view recreation: when it is already set, onActivityCreated reattaches
     * it, including whatever query it was last built with.
     */
    public ShopsAdapter adapter;

    /**
     * The argument Bundle is empty and nothing in this fragment reads it.
     */
    public static ShopsFragment newInstance() {
        Bundle args = new Bundle();
        ShopsFragment fragment = new ShopsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obverio_shops_recycler, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding has to happen before any bound field is used below; getView() is the view
        // returned by onCreateView.
        ButterKnife.bind(this, getView());
        AppHelper.getInstance(getActivity().getApplicationContext()).refresh();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reusing a non-null adapter means coming back to this fragment keeps the last search
        // results rather than resetting to the unfiltered list.
        if (adapter == null) {
            adapter = new ShopsAdapter(getActivity(), new ArrayList<Shop>(), null);
        }
        mRecyclerView.setAdapter(adapter);

        toolbar.setSearchVisibility(View.GONE);
        toolbar.setTitle("فروشگاه\u200cها");
        toolbar.setIconsColor(Color.BLACK);
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);
        search_shop.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                searchFocused = hasFocus;
            }
        });
        search_shop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i_old, final int i_new) {

            }

            @Override
            public void onTextChanged(final CharSequence s_text, final int i, final int i_old, final int i_new) {
                // Only react while the search box has focus; removed text refreshes the list too
                if (!searchFocused) return;

                // Empty text gives a null query, the same as the initial adapter. For example,
                // typing "ab" builds an adapter with "ab", and deleting both characters builds one
                // with null again.
                if (s_text.length() == 0) {
                    adapter = new ShopsAdapter(getActivity(),new ArrayList<Shop>(),null);
                } else {
                    adapter = new ShopsAdapter(getActivity(),new ArrayList<Shop>(),s_text.toString());
                }
                mRecyclerView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(final Editable editable) {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
