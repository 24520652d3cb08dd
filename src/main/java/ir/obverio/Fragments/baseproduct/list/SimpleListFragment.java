/*
 * Shows a list of products loaded from a server path passed in the arguments, with an optional
 * toolbar title and optional live updates from EventBus. newInstance packs every setting into the
 * argument bundle. onCreate reads only the listener flag and registers, and onActivityCreated
 * reads the rest, binds views, sets up the toolbar and calls loadFirstPage. The inherited list
 * logic then calls loadProducts for each page, and hasPageNum picks a paged or unpaged request.
 * The three onEvent handlers change the adapter in place, and each acts only when url equals the
 * like-list or history-list path.
 */
package ir.obverio.Fragments.baseproduct.list;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.obverio.Fragments.baseproduct.list.adapter.BaseProductListAdapter;
import ir.obverio.R;
import ir.obverio.dialogs.HistoryWillBeDeleted;
import ir.obverio.events.HistoryChangedEvent;
import ir.obverio.events.HistoryClearedEvent;
import ir.obverio.events.LikeListChangedEvent;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SearchQuery;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.views.EmptySearchCard;
import ir.obverio.views.ProfileEmptyList;
import ir.obverio.views.Toolbar;
import ir.obverio.views.UpdatableView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleListFragment extends BaseListFragment {

    /**
     * Argument key for the EventBus flag; onCreate reads it to register and onDestroy relies on
     * the same value to unregister.
     */
    public static final String EVENT_LISTENER = "event_listener";
    public static final String HISTORY = "HISTORY";

    private String url;
    private String title;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.updatable_view)
    UpdatableView updatableView;
    /**
     * Holds -1 until onActivityCreated stores the argument value; getContentOffset compares it
     * with View.GONE.
     */
    private int toolbarVisibility = -1;
    private boolean hasPageNum;
    private boolean eventListenerEnabled;

    private ProfileEmptyList.EmptyListInfo emptyListInfo;

    @Override
    public final ProfileEmptyList.EmptyListInfo getEmptyListInfo() {
        return emptyListInfo;
    }

    @Override
    protected final boolean isPagingEnabled() {
        return hasPageNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so onDestroy unregisters only when this call registered, pairing each
        // register with one unregister. getArguments() must be non-null, so the fragment has to be
        // created through newInstance or given arguments first.
        eventListenerEnabled = getArguments().getBoolean(EVENT_LISTENER);
        if (eventListenerEnabled)
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventListenerEnabled)
            EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_simple_list, container, false);
    }

    /**
     * Every setting goes into the arguments bundle, which Android restores with the fragment after
     * recreation. The toolbar visibility is always VISIBLE from this factory.
     */
    public static SimpleListFragment newInstance(String url, String title, boolean hasPageNum, boolean eventListener, boolean history, ProfileEmptyList.EmptyListInfo emptyListInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putInt("toolbar_visibility", View.VISIBLE);
        bundle.putBoolean("hasPageNum", hasPageNum);
        bundle.putBoolean(EVENT_LISTENER, eventListener);
        bundle.putBoolean("WHITE_OR_RED", false);
        bundle.putBoolean(HISTORY, history);
        bundle.putParcelable("EmptyListInfo", emptyListInfo);
        SimpleListFragment fragment = new SimpleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These settings are read here rather than in onCreate because only eventListenerEnabled
        // is needed before the view exists.
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        hasPageNum = getArguments().getBoolean("hasPageNum");
        emptyListInfo = getArguments().getParcelable("EmptyListInfo");

        getArguments().getBoolean("WHITE_OR_RED");
        boolean history = getArguments().getBoolean(HISTORY);

        // Views must be bound before any toolbar call below; getView() is the layout returned by
        // onCreateView.
        ButterKnife.bind(this, getView());

        int toolbarVisibility = getArguments().getInt("toolbar_visibility");

        // Maps the stored int onto the three visibility constants. 0 (VISIBLE) and 4 (INVISIBLE)
        // pass through unchanged, and any other value, for example 12, becomes GONE.
        toolbar.setVisibility(toolbarVisibility == View.VISIBLE ? View.VISIBLE : toolbarVisibility == View.INVISIBLE ? View.INVISIBLE : View.GONE);
        toolbar.setMenuState(null);

        toolbar.setSearchVisibility(View.GONE);

        toolbar.setIconsColor(Color.BLACK);
        // Saved so that getContentOffset can later tell whether the toolbar takes space.
        this.toolbarVisibility = toolbarVisibility;

        // History lists get a delete icon on the left, and tapping it opens the confirmation
        // dialog.
        if (history) {
            toolbar.setLeftIcon(R.drawable.baseline_delete_outline_black_24);
            toolbar.setLeftIconListener(this::showHistoryDeleteDialog);
        }

        // A null title hides the title view with INVISIBLE, so it keeps its space in the toolbar
        // layout.
        if (title == null) {
            toolbar.title.setVisibility(View.INVISIBLE);
        } else {
            toolbar.title.setVisibility(View.VISIBLE);
            toolbar.title.setText(title);
            toolbar.title.setTextColor(Color.BLACK);
        }
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);
        // The first page is requested only after the toolbar is fully configured.
        loadFirstPage();
    }

    private void showHistoryDeleteDialog() {
        HistoryWillBeDeleted.newInstance();
        HistoryWillBeDeleted.newInstance().show(getActivity().getSupportFragmentManager(),
                "HistoryWillBeDeleted");
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * With paging, the page number goes into the request. Without paging, fetchBaseProducts gets
     * only the url and the page argument is ignored.
     */
    @Override
    protected final void loadProducts(int page, ApiCallback<ArrayList<BaseProduct>> listener) {
        if (hasPageNum)
            ApiClient.service.getListOfBaseProducts(url, page).enqueue(listener);
        else
            ApiClient.fetchBaseProducts(url, listener);
    }

    @Override
    @UiThread
    public final void showEmptyMessage() {
        // Returns early when the inherited empty card is not present, so nothing is styled.
        if (emptySearchCard == null) return;
        String emptyMsg = "محصولی برای نمایش وجود ندارد :(\n";
        SpannableString spannableString = new SpannableString(emptyMsg);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, emptyMsg.length(), 0);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the message is drawn at 13sp.
        emptySearchCard.getTextView().setTextSize(2, 13);
        emptySearchCard.getTextView().setText(TextUtils.concat(spannableString));
    }

    @Override
    protected final int getContentOffset() {
        //noinspection ResourceType
        if (toolbarVisibility == View.GONE) return 0;
        return super.getContentOffset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeListChangedEvent event) {
        // Only the like list reacts. A liked product is added and an unliked one is removed;
        // ThreadMode.MAIN keeps these adapter changes on the UI thread.
        if (!url.equals("v4/user/like/list/")) return;
        BaseProductListAdapter adapter = this.adapter;
        if (event.liked)
            adapter.addItem(event.product);
        else
            adapter.removeItem(event.product);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryChangedEvent event) {
        if (!url.equals("v4/user/history/list/")) return;
        BaseProductListAdapter adapter = this.adapter;
        // Removing first and then adding re-inserts the viewed product wherever addItem places new
        // items.
        adapter.removeItem(event.product);
        adapter.addItem(event.product);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryClearedEvent event) {
        // Clears only the history list; other lists ignore this event.
        if (!url.equals("v4/user/history/list/")) return;
        BaseProductListAdapter adapter = this.adapter;
        adapter.clearItems();
    }

    @Override
    protected final void configureAdapter() {
        // Marks the adapter's items with the source "profile".
        adapter.source = "profile";
    }

    @Override
    protected final SearchQuery getSearchQuery() {
        // These lists carry no search query, so null is returned.
        return null;
    }

}
