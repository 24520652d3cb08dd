/*
 * Shows a paged list of special offers with pull-to-refresh and loads more pages as the user
 * scrolls. OffersHandler fetches each page and reports to offersCallback, which fills the shared
 * offers list that the adapter shows. The fragment keeps a load state in updateState, and the
 * adapter reads it through a lambda bound to getUpdateState. Its root view is inflated once and
 * reused, and the list setup and first load run only once for each fragment instance, guarded by
 * dataRequested.
 */
package ir.obverio.Fragments.home;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;
import com.google.android.material.snackbar.Snackbar;
import com.tramsun.libs.prefcompat.Pref;

import ir.dorravo.sdk.Metrix;
import ir.obverio.R;
import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.home.handler.OffersHandler;
import ir.obverio.Fragments.home.handler.OffersScrollListener;
import ir.obverio.listeners.UpdatableRetryListener;
import ir.obverio.listeners.UpdatableStateListener;
import ir.obverio.models.SpecialOffersResult.SpecialOffers;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.Toolbar;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UpdatableRetryListener, UpdatableStateListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.prompt_view)
    DefaultLayoutPromptView promptView;

    /**
     * The adapter is given this same list in onCreate, so changes here plus notifyDataSetChanged
     * update the screen.
     */
    private ArrayList<SpecialOffers> offers;
    private boolean dataRequested;
    private HomeOffersAdapter adapter;
    private OffersHandler offersHandler;
    private Snackbar snackbar;
    /**
     * Set from a dimension resource after the first successful load and applied to the toolbar
     * when the view is set up again; zero means it has not been set.
     */
    private int toolbarHeight;

    private View rootView;
    /**
     * Set in onActivityCreated; the callbacks check it before touching swipeLayout, which is null
     * until the views are bound.
     */
    private boolean viewReady;

    private UpdatableStateListener.UpdateState updateState;

    private OffersHandler.OffersCallback offersCallback = new OffersHandler.OffersCallback() {
        @Override
        public final void success(ArrayList<SpecialOffers> specialOffers) {
            if (getActivity() == null)
                return;
            // On the first page the list is cleared before adding, so a refresh replaces the old
            // offers instead of appending to them.
            if (offersHandler.isFirstPage())
                offers.clear();
            offers.addAll(specialOffers);
            adapter.notifyDataSetChanged();

            toolbarHeight = getResources().getDimensionPixelSize(R.dimen.ToolBar_Height);

            if(!viewReady)
                return;
            updateState = UpdateState.UPDATE_SUCCESS;
            swipeLayout.setRefreshing(false);
        }

        @Override
        public final void failure(RetrofitError error) {
            Log.d("HomeActivity", "failure(offers) called with: error = [" + (error == null ? null : error.getMessage()) + "]");

            // The adapter is asked to redraw the row at position items.size(), one past the last
            // item.
            adapter.refreshItem(adapter.items.size());
            // Once the handler reports a page loaded, a later failure leaves the state at
            // UPDATE_SUCCESS. Only when nothing has loaded does the state become UPDATE_FAIL and
            // the error snackbar appear.
            if (offersHandler.hasLoaded) {
                updateState = UpdateState.UPDATE_SUCCESS;
            } else {
                updateState = UpdateState.UPDATE_FAIL;
                if (snackbar != null)
                    snackbar.show();
                if (getActivity() == null)
                    return;
                if (AppUtils.isNetworkAvailable(getActivity()))
                    showError();
            }

            if(!viewReady)
                return;
            swipeLayout.setRefreshing(false);
        }
    };

    @Override
    public final void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public final void showError() {
        swipeLayout.setRefreshing(false);
        snackbar.show();
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only the first time. Later calls return the same view, so the list,
        // adapter and scroll listener set up on it stay in place.
        if(rootView ==null)
            rootView = inflater.inflate(R.layout.obverio_home_activity, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offers = new ArrayList<>();
        adapter = new HomeOffersAdapter(getActivity(), offers, () -> getUpdateState());
        offersHandler = new OffersHandler();
    }

    /**
     * Traced: on the first page the adapter always sees UPDATE_SUCCESS. On a later page it sees
     * the stored updateState once hasLoaded is true, and UPDATING while it is false.
     */
    private UpdateState getUpdateState() {
        if (offersHandler.isFirstPage())
            return UpdateState.UPDATE_SUCCESS;
        else if (offersHandler.hasLoaded || offersHandler.isFirstPage())
            return updateState;
        else
            return UpdateState.UPDATING;
    }

    private void loadOffers() {
        // The state is set to UPDATING before the request, so the adapter shows loading until a
        // callback changes it.
        updateState = UpdateState.UPDATING;
        offersHandler.loadNextPage(offersCallback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Pref.a("times_app_opened", Pref.b("times_app_opened", 0) + 1);

        ButterKnife.bind(this, getView());

        // The spinner is shown only when no offers are in memory, for example on the first visit.
        if (offers.isEmpty())
            swipeLayout.setRefreshing(true);

        viewReady = true;
        mToolbar.setMenuState(null);
        mToolbar.setTitle("\u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0648\u06cc\u0698\u0647");
        mToolbar.setSearchVisibility(View.GONE);
        mToolbar.setLeftIconVisibility(View.VISIBLE);
        mToolbar.setLeftIcon(R.drawable.ic_search_black_24dp);
        mToolbar.setIconsColor(Color.BLACK);
        mToolbar.setLeftIconListener(() -> selectBottomTab());

        if (toolbarHeight > 0) {
            ViewGroup.LayoutParams params = mToolbar.getLayoutParams();
            params.height = toolbarHeight;
            mToolbar.setLayoutParams(params);
        }


        // If the last load failed, setting the view up again starts a fresh load without waiting
        // for the user.
        if (updateState == UpdateState.UPDATE_FAIL) {
            onRefresh();
        }
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(AppUtils.getRefreshColors(getActivity()));

        // The snackbar is attached to a view in the host activity, so that activity's layout must
        // contain that id. Its action starts a full refresh.
        snackbar = Snackbar.make(getHostActivity().findViewById(R.id.bottomBarCoordinat), "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Snackbar.LENGTH_LONG)
                .setAction("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", v -> onRefresh());

        if (!Hawk.contains("first_time"))
            Hawk.put("first_time", true);

        // The list is set up and the first load started only once per fragment instance
        if (dataRequested)
            return;
        dataRequested = true;
        loadOffers();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new OffersScrollListener(manager) {
            @Override
            public final void onLoadMore() {
                // Paging is skipped while the list is empty, which covers the first load and the
                // time just after a refresh clears it.
                if (offers.isEmpty()) return;
                offersHandler.loadNextPage(offersCallback);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Selects bottom tab index 1 on the host activity, after logging and recording an event with a
     * fixed token.
     */
    private void selectBottomTab() {
        AppUtils.log("BottomNavTabSelect(1)");
        Metrix.getInstance().newEvent("ykxbo");
        getHostActivity().mBottomBar.selectTab(1, true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onRefresh() {
        updateState = UpdateState.UPDATING;
        swipeLayout.setRefreshing(true);

        offersHandler.reset();
        offers.clear();
        adapter.notifyDataSetChanged();
        loadOffers();
    }

    @Override
    public final void onTabReselected() {
    }

    @Override
    public void onRetry() {
        Log.e("HomeActivity", "update() <--- HTTP 200: ");
    }
}
