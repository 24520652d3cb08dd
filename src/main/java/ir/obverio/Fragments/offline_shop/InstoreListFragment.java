/*
 * Lists the in-store items of the current panel instance with a search filter, and sends
 * availability, validity-extension and edit changes. refreshList runs on every resume: if the
 * panel instance id changed it fetches the list, otherwise it reattaches the existing adapter and
 * the saved scroll position. allInstores holds the full server list and filteredList holds the
 * rows the adapter shows. Positions reported by InstoreView callbacks index filteredList, and each
 * search rebuilds it from allInstores. UpdateCallback merges the server's copy into the item and
 * moves the item to the end of both lists.
 */
package ir.obverio.Fragments.offline_shop;

import android.os.Bundle;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.Fragments.baseproduct.detail.BaseProductFragment;
import ir.obverio.R;
import ir.obverio.data.panel.InstanceManager;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Instore;
import ir.obverio.models.InstoreSend;
import ir.obverio.models.PanelAccessObject;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.recyclerView.InstoreViewHolder;
import ir.obverio.views.InstoreView;
import ir.obverio.views.UpdatableView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import retrofit2.Response;
import retrylistener.RetryListener;

public class InstoreListFragment extends Fragment implements SearchView.OnQueryTextListener, RetryListener, InstoreView.InstoreActionListener {

    @BindView(R.id.search_bar) SearchView searchView;
    @BindView(R.id.instore_list) RecyclerView instoreListView;
    @BindView(R.id.updatable_view) UpdatableView updatableView;
    /**
     * Rows on screen. Right after loading it is the same ArrayList as allInstores, until a search
     * builds a new one.
     */
    ArrayList<Instore> filteredList;
    ArrayList<Instore> allInstores;
    private InstoreAdapter adapter;
    /**
     * -1 marks that nothing is loaded; onError resets it to -1 so the next refresh fetches again.
     */
    private int instanceId = -1;
    /**
     * Saved in onPause and restored by refreshList when the same instance is shown again.
     */
    private LinearLayoutManager.SavedState scrollState;

    public InstoreListFragment() {
    }

    public static InstoreListFragment newInstance() {
        return new InstoreListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_instore_list, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding and listeners are set up again on every start, each time with the current view.
        ButterKnife.bind(this, getView());
        searchView.setOnQueryTextListener(this);

        instoreListView.setLayoutManager(new LinearLayoutManager(getContext()));

        updatableView.setRetryListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new layout manager on each resume loses the scroll position, which refreshList
        // restores from scrollState.
        instoreListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the scroll position before leaving, for use by the next refreshList.
        scrollState = (LinearLayoutManager.SavedState) instoreListView.getLayoutManager().onSaveInstanceState();
        AppUtils.hideKeyboard(getActivity());
    }

    // Reloads the list when the panel instance changed, otherwise restores the previous adapter and scroll position.
    private void refreshList() {

        // With no panel instance there is nothing to list, so the activity is closed.
        PanelAccessObject instanceID = InstanceManager.getInstance().getInstanceID();
        if (instanceID == null) {
            getActivity().finish();
            return;
        }
        // The new id is stored before the request, so a resume during loading does not fetch
        // again. The loading state lasts until InstoreListCallback replies.
        if (instanceID.getInstance_id() != this.instanceId) {
            this.instanceId = instanceID.getInstance_id();
            ApiClient.InstoreService
                    .getInstoreList("offline_shop", this.instanceId)
                    .enqueue(new InstoreListCallback(ListMode.LOAD_INITIAL));
            updatableView.showLoading();
        } else {
            // Same instance: the adapter from the last load is reattached without a network call.
            instoreListView.setAdapter(adapter);
            if (scrollState != null) {
                instoreListView.getLayoutManager().onRestoreInstanceState(scrollState);
            }
        }
    }

    /**
     * Sends a one-element update list. The key is captured now so the callback finds the item even
     * if filtering or moves reorder the list before the reply.
     */
    public void updateInstore(int position, InstoreSend changes) {
        Instore instore = filteredList.get(position);
        final String random_key = instore.getRandom_key();
        ApiClient.InstoreService
                .updateInstoreList("offline_shop", this.instanceId, Collections.singletonList(changes))
                .enqueue(new UpdateCallback(instore, random_key));
    }

    /**
     * Linear scan that returns the first index whose random_key equals the argument, or -1 when
     * there is none.
     */
    private static int findIndexByKey(String random_key, ArrayList<Instore> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRandom_key().equals(random_key))
                return i;
        }
        return -1;
    }

    @Override
    public void onRetry() {
        refreshList();
    }

    // extends the price validity by ten days
    @Override
    public void onUpdateRequested(final int position) {
        Instore instore = filteredList.get(position);
        // Validity goes in seconds: 60 * 60 * 24 * 10 = 864000. The description is null and the
        // price and availability are kept.
        InstoreSend change = new InstoreSend(
                instore.getPrice(), null, 60 * 60 * 24 * 10, instore.getRandom_key(), instore.isAvailable()
        );
        final Instore instore1 = filteredList.get(position);
        final String random_key = instore1.getRandom_key();

        // Uses the extend endpoint rather than update, with the same callback handling.
        ApiClient.InstoreService
                .extendInstoreList("offline_shop", this.instanceId, Collections.singletonList(change))
                .enqueue(new UpdateCallback(instore1, random_key));
    }

    /**
     * Keeps the price, sends the same ten-day validity and the switch's new state through
     * updateInstore.
     */
    @Override
    public void onAvailabilityChanged(int position, boolean isChecked) {
        Instore instore = filteredList.get(position);
        InstoreSend change = new InstoreSend(
                instore.getPrice(), null, 60 * 60 * 24 * 10, instore.getRandom_key(), isChecked
        );

        updateInstore(position, change);
    }

    /**
     * Editing is delegated; the host activity must implement OnInstoreActionListener.
     */
    @Override
    public void onEditRequested(int position) {
        ((OnInstoreActionListener) getActivity()).onInstoreClicked(position, filteredList.get(position));
    }

    /**
     * Replaces the activity content with the product detail and puts it on the back stack under
     * "base". Back returns here, and onResume then reattaches the list.
     */
    @Override
    public void onCardClicked(int position) {
        Instore instore = filteredList.get(position);
        BaseProduct baseProduct = instore.getBase();
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content,
                        BaseProductFragment.newInstance(baseProduct, -1, null, false))
                .addToBackStack("base")
                .commit();
    }

    @OnClick(R.id.search_bar)
    public void searchClick() {
        searchView.setIconified(false);
    }

    /**
     * Returning false leaves submit handling to SearchView, since filtering already happens as the
     * query changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Before the first load there is nothing to filter. Otherwise it keeps, in their original
     * order, the items whose name1, name2 or description contains the query as case-sensitive
     * text; an empty query matches every item.
     */
    @Override
    public boolean onQueryTextChange(String query) {

        if (allInstores == null) return false;
        filteredList = new ArrayList<>();
        for (int i = 0; i < allInstores.size(); i++) {
            Instore tmp = allInstores.get(i);
            boolean accepted = false;

            if (tmp
                    .getBase()
                    .getName1().toString()
                    .contains(query)
                    )
                accepted = true;
            else if (tmp
                    .getBase()
                    .getName2().toString()
                    .contains(query)
                    )
                accepted = true;
            else if (tmp
                    .getDescription()
                    .contains(query))
                accepted = true;

            if (accepted) filteredList.add(allInstores.get(i));
        }
        adapter.notifyDataSetChanged();
        return false;
    }

    /**
     * int constants for InstoreListCallback; only LOAD_INITIAL has an effect. getValues returns a
     * copy, so callers cannot change VALUES.
     */
    static final class ListMode {
        public static final int LOAD_INITIAL = 1;
        public static final int LOAD_NEXT = 2;
        public static final int LOAD_REFRESH = 3;

        private static final int[] VALUES = new int[]{LOAD_INITIAL, LOAD_NEXT, LOAD_REFRESH};

        public static int[] getValues() {
            return VALUES.clone();
        }
    }

    public interface OnInstoreActionListener {
        void onInstoreClicked(int pos, Instore instore);
    }

    /** The host's form of OnInstoreActionListener under the name OfflineShopActivity uses. */
    public interface Listener extends OnInstoreActionListener {
        void showEditFragment(int index, Instore model);

        @Override
        default void onInstoreClicked(int pos, Instore instore) {
            showEditFragment(pos, instore);
        }
    }

    /**
     * type selects what onSuccess does with the list that arrives.
     */
    final class InstoreListCallback extends ApiCallback {
        int type;

        public InstoreListCallback(int ListMode) {
            this.type = ListMode;
        }

        @Override
        public final void onSuccess(Object result, Response response) {
            ArrayList<Instore> instores = (ArrayList<Instore>) result;
            switch (type) {
                case ListMode.LOAD_INITIAL:
                    // Both lists point to one ArrayList until a search replaces filteredList.
                    filteredList = instores;
                    allInstores = instores;
                    adapter = new InstoreAdapter();
                    instoreListView.setAdapter(adapter);
                    updatableView.showContent();
                    break;
                default:
                    break;
            }

        }

        @Override
        public final void onError(RetrofitError error) {
            // Nothing was loaded for this instance, so a retry loads it again.
            instanceId = -1;
            updatableView.showError();
        }
    }

    // Applies the server's copy of the changed item and moves it to the end of both lists.
    public final class UpdateCallback extends ApiCallback {
        /**
         * randomKey finds the item again at reply time; instore is the object the request was
         * built from, and it is updated in place.
         */
        private final String randomKey;
        private final Instore instore;

        public UpdateCallback(Instore instore, String randomKey) {
            this.instore = instore;
            this.randomKey = randomKey;
        }

        @Override
        public final void onSuccess(final Object result, Response response) {
            ArrayList<Instore> instores = (ArrayList<Instore>) result;
            // The position is looked up again at reply time, because the rows may have moved or
            // been filtered since the request.
            int index = findIndexByKey(randomKey, filteredList);
            Instore newInstore = instores.get(0);
            instore.update(newInstore);
            // The item is not on screen, so only allInstores is reordered and no row needs to be
            // notified.
            if (index < 0) {
                int fullIndex = findIndexByKey(randomKey, allInstores);
                if (fullIndex >= 0)
                    allInstores.add(allInstores.remove(fullIndex));
                return;
            }

            final Instore moved = filteredList.get(index);
            filteredList.remove(index);
            filteredList.add(moved);

            // This assumes the item is still in allInstores, since every filteredList entry comes
            // from it.
            int index2 = findIndexByKey(randomKey, allInstores);
            final Instore moved2 = allInstores.get(index2);
            allInstores.remove(index2);
            allInstores.add(moved2);

            // Example: rows [A,B,C,D] with B updated become [A,C,D,B]; that is a removal at 1 and
            // an insert at 3. The visible rows are then rebound so each one's tag matches its new
            // position.
            instoreListView.getAdapter().notifyItemRemoved(index);
            instoreListView.getAdapter().notifyItemInserted(filteredList.size() - 1);
            LinearLayoutManager llm = (LinearLayoutManager) instoreListView.getLayoutManager();
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            instoreListView.getAdapter().notifyItemRangeChanged(first, last - first + 1);
        }

        @Override
        public final void onError(RetrofitError error) {
            // Rebinds the rows so they show the last state the server accepted.
            instoreListView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Reads the filteredList field on every call, so replacing the list and notifying the adapter
     * shows the new rows.
     */
    public final class InstoreAdapter extends RecyclerView.Adapter {

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InstoreViewHolder(new InstoreView(parent.getContext()));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {

            InstoreView v = (InstoreView) h.itemView;
            Instore instore = filteredList.get(pos);
            // The top line shows the description; the second shows name1 with its click count over
            // the base product's click count.
            v.englishName.setText(instore.getDescription());
            v.persianName.setText(String.format(
                    "%s (%s/%s کلیک)",
                    instore.getBase().getName1(),
                    AppUtils.formatNumber(instore.getClicks() + "", false),
                    AppUtils.formatNumber(instore.getBaseClicks() + "", false)));
            Glide.with(v.getContext())
                    .load(instore.getBase().getImage_url())
                    .apply(new RequestOptions().override(100, 100))
                    .into(v.image);

            v.last_update.setText(v.getContext().getString(
                    R.string.last_update,
                    AppUtils.DateFormatter.format(InstoreView.toDate(instore.getDate_updated()))));

            // A date earlier than now is shown in red as expired; otherwise it shows in green with
            // the validity end date.
            long curTime = Calendar.getInstance().getTimeInMillis();
            Date exp = instore.getExpiration_date();
            v.expiration.setText(exp.getTime() < curTime ?
                    AppUtils
                            .buildColoredText(v.getContext(),
                                    "", "اعتبار قیمت تمام شده", "", R.color.md_red_600) :
                    AppUtils.buildColoredText(v.getContext(),
                            "معتبر تا ", AppUtils.DateFormatter.format(exp), "",
                            R.color.md_green_600));
            v.price.setText(
                    v.getContext().getString(R.string.price,
                            AppUtils.formatNumber(instore.getPrice() + "", true)));
            boolean isAvailable = instore.isAvailable();
            // The listener is removed during setChecked, so binding a recycled row does not report
            // a change or send an update.
            v.available.setOnCheckedChangeListener(null);
            v.available.setChecked(isAvailable);
            v.available.setOnCheckedChangeListener(v);
            // The tag records the position this row was bound at, so it goes stale when rows shift
            // until the row is rebound.
            v.setTag(pos);
        }

        @Override
        public final int getItemCount() {
            return filteredList.size();
        }
    }

}
