/*
 * Shows a shop's buy conditions page. The view starts with its info block hidden and its progress
 * spinner shown. It stays that way until ShopRatingFragment's shop request fills updateDate and
 * infosRecycler and swaps the two visibilities from outside. The bound fields are package-private
 * so that fragment can reach them directly. newInstance passes an empty argument bundle, because
 * no data comes through arguments.
 */
package ir.obverio.Fragments.shops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;

public class ShopBuyConditionsFragment extends BaseFragment
{
    @BindView(R.id.updateDate)
    TextView updateDate;
    @BindView(R.id.infoLL)
    LinearLayout shopInfoLL;
    @BindView(R.id.loading)
    ProgressView loading;
    @BindView(R.id.infosRecycler)
    RecyclerView infosRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_shop_buy_conditions, container, false);
        ButterKnife.bind(this, view);

        // The info block stays hidden until data arrives. The filling code in ShopRatingFragment
        // is what shows it again, and a failed request only hides the spinner.
        shopInfoLL.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        return view;
    }

    public static ShopBuyConditionsFragment newInstance()
    {
        Bundle args = new Bundle();
        ShopBuyConditionsFragment shopBuyConditionsFragment = new ShopBuyConditionsFragment();
        shopBuyConditionsFragment.setArguments(args);
        return shopBuyConditionsFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
    }

}
