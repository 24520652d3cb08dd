/*
 * Shows the notification list held by NotificationAdapter, with or without its own toolbar.
 * Loading starts when the fragment hands itself to NotificationSync.subscribe. showLoading,
 * showError and onUpdateSuccess2 then switch updatableView between its loading, error and content
 * states. Product add and remove events arrive over the default EventBus and edit the adapter's
 * items in place. WatchPushHandler.markNotifsAsRead runs on refresh and each time the fragment
 * stops.
 */
package ir.obverio.Fragments.notification;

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

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.obverio.R;
import ir.obverio.Fragments.BaseFragment;
import ir.obverio.events.ProductEvent;
import ir.obverio.listeners.UpdatableRetryListener;
import ir.obverio.listeners.UpdatableStateListener;
import ir.obverio.data.managers.NotificationSync;
import ir.obverio.notification.pushhandlers.WatchPushHandler;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.Toolbar;
import ir.obverio.views.UpdatableView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrylistener.RetryListener;

public class NotificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        UpdatableRetryListener, UpdatableStateListener, RetryListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.updatable_view)
    UpdatableView updatableView;


    private NotificationAdapter adapter;
    private boolean showToolbar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be given an arguments
        // bundle, as newInstanceWithToolbar does; a bundle without the key means no toolbar.
        showToolbar = getArguments().getBoolean("show_toolbar", false);

        // The adapter is built before registering on the bus, so a ProductEvent delivered before
        // the view exists still has an items list to edit.
        adapter = new NotificationAdapter(getContext());
        EventBus.getDefault().register(this);
    }

    // Not subscribed: the ProductEvent overload below receives those events, and every other
    // posted type would fail the cast here.
    public void onEvent(Object obj) {
        onEvent((ProductEvent) obj);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate; without it the default bus would
        // keep a reference to, and deliver to, a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_notification, container, false);
    }

    /**
     * Sets show_toolbar to true, which decides the toolbar visibility and the list padding in
     * onActivityCreated.
     */
    public static NotificationFragment newInstanceWithToolbar() {
        Bundle args = new Bundle();
        args.putBoolean("show_toolbar", true);
        NotificationFragment thisFragment = new NotificationFragment();
        thisFragment.setArguments(args);
        return thisFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come before any use of toolbar, recyclerView or updatableView below, since
        // those fields stay null until bound.
        ButterKnife.bind(this, getView());

        toolbar.setTitle("تغییرات قیمت");
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setIconsColor(Color.BLACK);
        toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        // The list top is offset by 54 dp only while the toolbar is visible, and by 0 when it is
        // hidden.
        int padding = toolbar.getVisibility() == View.VISIBLE ? (int) AppUtils.dpToPx(54.0F) : 0;
        recyclerView.setPadding(0, padding, 0, 0);
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        AppUtils.init(getActivity().getApplicationContext());
        updatableView.setRetryListener(this);
        // Starts the first load; onRefresh and onRetry repeat the same call.
        NotificationSync.subscribe(this);
    }


    @Override
    public final void onRefresh() {
        NotificationSync.subscribe(this);
        WatchPushHandler.markNotifsAsRead(getActivity().getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs the same mark-read call as onRefresh, once per stop, whether or not a refresh
        // happened.
        WatchPushHandler.markNotifsAsRead(getActivity().getApplicationContext());
    }

    @Override
    public final void showLoading() {
        updatableView.showLoading();
    }


    @Override
    public final void showError() {
        updatableView.showError();
    }

    @Override
    public final void onUpdateSuccess2() {
        updatableView.showContent();
        // After a successful load every row is redrawn, while the event handler below notifies
        // single positions.
        adapter.notifyDataSetChanged();
        Log.e("NotificationActivity", "onUpdateSuccess() called with: ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductEvent event) {
        // list items start at adapter position 2
        if (event.add) {
            // New products go to the head of items, which is adapter position 2 under the offset
            // noted above.
            adapter.items.add(0, event.product);
            adapter.notifyItemInserted(2);
        } else {
            // Removal is a linear scan comparing getRandom_key; only the first match is removed
            // before returning, and no match leaves the list unchanged. Example: a match at items
            // index 3 is reported removed at adapter position 5.
            for (int position = 0; position < adapter.items.size(); position++) {
                if (adapter.items.get(position).getRandom_key().equals(event.product.getRandom_key())) {
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position + 2);
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                    return;
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // Retry from the error view repeats the subscribe call used for the first load.
        NotificationSync.subscribe(this);
    }

}
