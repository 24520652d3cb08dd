/*
 * Shows a list of shops in a RecyclerView, first filled from every Shop row in the local database
 * and then refreshed through AppController, which receives this fragment as its
 * ContentStateListener. The UpdatableView switches between loading, content and error states, and
 * a retry from it calls loadShops again. A button opens a dialog whose HTML text asks online shops
 * to send their details.
 */
package ir.obverio.Fragments.shops;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.callbacks.ContentStateListener;
import ir.obverio.controllers.AppController;
import ir.obverio.db.DatabaseHelper;
import ir.obverio.models.Shop;
import ir.obverio.utils.SyncHelper;
import ir.obverio.views.Toolbar;
import ir.obverio.views.UpdatableView;

import java.util.ArrayList;
import java.util.Iterator;

import retrylistener.RetryListener;

public class ShopFragment extends BaseFragment implements ContentStateListener {
    @BindView(R.id.shop_recycleview) RecyclerView mRecyclerView;
    public ShopAdapter adapter;
    @BindView(R.id.updatable_view) UpdatableView updatableView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    private ArrayList<Shop> shops;

    /**
     * Creates the fragment with an empty arguments Bundle; nothing in this class reads from it.
     */
    public static ShopFragment newInstance() {

        Bundle args = new Bundle();

        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.obverio_shops_recycler, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come first, because the toolbar, list and updatable view fields stay null
        // until ButterKnife fills them from the inflated view.
        ButterKnife.bind(this, getView());
        SyncHelper.getInstance(getActivity().getApplicationContext()).sync();
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setMenuState(null);
        // Read all shops stored in the local database
        Context context = AppController.getInstance().context;
        Log.e("DbController", "getAllShops() called with: ");
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<Shop> allShops = new ArrayList<>();
        // Copies every Shop row from the DAO iterator into a plain list, so the helper can be
        // closed right after; the adapter then reads only this list.
        Iterator iterator = databaseHelper.getRuntimeExceptionDao(Shop.class).iterator();
        while (iterator.hasNext()) {
            allShops.add((Shop) iterator.next());
        }
        databaseHelper.close();
        shops = allShops;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ShopAdapter(getActivity(),shops);
        mRecyclerView.setAdapter(adapter);
        // A retry from the error state repeats the same request as the first load.
        updatableView.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                loadShops();
            }
        });
        toolbar.setTitle("فروشگاه های نمونه");

        loadShops();
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Puts the view into its loading state before the refresh starts, then passes this fragment to
     * AppController as the listener for the result.
     */
    public void loadShops(){
        updatableView.showLoading();
        AppController.getInstance().refreshShops(this);
    }

    @Override
    public void showLoading() {
        updatableView.showContent();
    }

    @Override
    public void hideLoading() {
        updatableView.showError();
    }

    @OnClick(R.id.shop_addshop)
    void onShopClick(View view){
        // The dialog body is an anonymous AppCompatTextView whose instance initializer sets its
        // text as soon as it is built.
        Dialog dialog = new AlertDialog.Builder(getContext()).setView(new AppCompatTextView(getContext()){
            {
                String str =
                "اگر شما یک <font color=\"red\">فروشگاه اینترنتی </font> هستید،" +
                        " برای دریافت شرایط همکاری لطفا اطلاعات زیر را " +
                        " به <font color=\"red\"> shops@store.example </font>" +
                        " ارسال کنید.\n\n<ol style=\"list-style: arabic-indic;\">" +
                        "<br>" +
                        "\t<li>• آدرس وب سایت</li><br>" +
                        "\t<li>• تعداد محصولات</li><br>" +
                        "\t<li>• شماره تماس و نام یک رابط </li><br>" +
                        "</ol>\n" +
                        "در غیر این\u200cصورت توضیحات خود را در کادر زیر وارد کنید" +
                        "<br>" +
                        "با سپاس\n";
                // Html.fromHtml turns the font tags into colored spans; plain newlines in the
                // string fold into spaces, so the visible line breaks come from the br tags.
                setText(Html.fromHtml(str));
            }
        }).create();
        dialog.show();
    }



}
