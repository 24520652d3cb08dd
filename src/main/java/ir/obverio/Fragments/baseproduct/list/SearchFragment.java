/*
 * Runs a product search as a paged list on BaseListFragment, with voice input, spelling
 * suggestions, filter badges and a product pager. The query comes from the arguments; when present
 * it fills the search box and filter buttons and the first page loads, and when absent the search
 * box opens for typing. loadProducts fetches full search results, keeps the categories and total
 * count from the first response, updates the spelling header and passes only the product list to
 * the base callback. Choosing a query or changing filters opens a new SearchFragment, while
 * spelling choices rewrite this query and reload in place.
 */
package ir.obverio.Fragments.baseproduct.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.storage.cache.CacheStore;

import ir.obverio.Fragments.baseproduct.detail.BaseProductViewPagerActivity;
import ir.obverio.Fragments.baseproduct.list.common.ListViewCallbacks;
import ir.obverio.R;
import ir.obverio.events.DataChangedEvent;
import ir.obverio.events.DataLoadingOnScrollEvent;
import ir.obverio.events.LoadMoreEvent;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SearchQuery;
import ir.obverio.models.SearchResult;
import ir.obverio.models.SearchResultCategory;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.recyclerView.EndlessScrollListener2;
import ir.obverio.views.EmptySearchCard;
import ir.obverio.views.FilterBadges;
import ir.obverio.views.ProfileEmptyList;
import ir.obverio.views.searchbox.CustomeSearchBox;
import ir.obverio.views.searchbox.SearchBox;
import ir.obverio.views.searchfilter.FilterButtons;
import ir.obverio.views.spellCheckView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class SearchFragment extends BaseListFragment
        implements ListViewCallbacks, SearchBox.SearchQueryListener, SearchBox.SearchBoxListener, FilterButtons.FilterButtonsListener, spellCheckView.SpellCheckListener {

    /**
     * Request code for the speech recogniser; onActivityResult matches returning results against
     * it.
     */
    private final int speechRequestCode = 100;

    /**
     * Built in the constructor, so it exists before onActivityCreated attaches it to the list.
     */
    private EndlessScrollListener2 scrollListener;
    private SearchQuery searchQuery;
    /**
     * Null until the first successful response of a search fills it; refreshSearch sets it back to
     * null so the next search records its own categories.
     */
    private ArrayList<SearchResultCategory> categories;

    @BindView(R.id.sa_search_box) CustomeSearchBox searchBox;
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.sa_filter_btn) FilterButtons filterButtons;
    @BindView(R.id.badges) FilterBadges badges;

    @Override protected final SearchQuery getSearchQuery() {
        return searchQuery;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK; the first entry of the recogniser's result
        // list is searched as if it had been typed.
        if (requestCode==speechRequestCode && resultCode==-1 && data!=null) {
            searchBox.search((String) data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
        }
        // 120 is the request code for returning from the product pager; scrolls to the product
        // last viewed there (row 0 is the header), then clears the marker so it is used once.
        if (requestCode==120 && BaseProductViewPagerActivity.currentPosition!=-1) {
            recyclerView.smoothScrollToPosition(BaseProductViewPagerActivity.currentPosition + 1);
            BaseProductViewPagerActivity.currentPosition = -1;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // May be null, which onActivityCreated treats as opening the screen with an empty search
        // box.
        searchQuery = getArguments().getParcelable("query");
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.obverio_search_activity, container, false);
    }

    /**
     * Stores the query under the same "query" key that onCreate reads back; every place in this
     * class that opens another search screen builds it here.
     */
    public static SearchFragment newInstance(SearchQuery categoryFromHome) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("query", categoryFromHome);
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        searchBox.setStatus(SearchBox.SearchStatus.STANDBY);
        recyclerView.addOnScrollListener(scrollListener);
        searchBox.setListener(this);
        searchBox.setMenuOnClick(this::startVoiceSearch);
        if (searchQuery!=null) {
            searchQuery.setFromSearchFragment(true);
            searchQuery = searchQuery;
            searchBox.setSearchString(searchQuery.getSearchString());
            searchBox.setTitleText(searchQuery.getSearchString());
            try {
                // The buttons get a clone, not the live query; onFilterApplied and onFilterReset
                // read it back with getQuery. If cloning fails, the stack trace is printed and
                // setQuery is skipped.
                filterButtons.setQuery(searchQuery.clone(), true);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            filterButtons.setListener(this);
            filterButtons.setManager(getActivity().getSupportFragmentManager());
            loadFirstPage();
        } else {
            // With no query, the box is opened only once the first layout pass has given it a
            // size.
            searchBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override public final void onGlobalLayout() {
                    // Removes itself first, so the expand sequence runs on the first layout only
                    // and not on every later pass.
                    searchBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    SearchBox searchBox1 = searchBox;
                    searchBox1.expand(Boolean.FALSE);
                    searchBox1.collapse(false);
                    searchBox1.expand(Boolean.TRUE);
                }
            });
        }
        searchBox.setSearchFragment(this);
        // With at least one filter badge, the badge row shows and the header moves 92 dp down;
        // otherwise the row is hidden (8 is View.GONE).
        if (searchQuery!=null && searchQuery.getFilterBadges(getContext()).size() > 0) {
            badges.setSearchQuery(searchQuery);
            adapter.header.topMargin = (int)AppUtils.dpToPx(92.0F);
        } else {
            badges.setVisibility(8);
        }
        // The voice search hint is shown on the third visit of this page
        int searchPageShowSeq = (int) CacheStore.get("searchPageSeq", 0);
        // The counter starts at 0 and rises by one on every visit, so visits read 0, 1 and 2 in
        // turn, and only the third shows the hint.
        if (searchPageShowSeq==2) {
            final Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANYekanRegular.ttf");
            TapTarget target = TapTarget.forView(searchBox.findViewById(R.id.menu), "جستجوی صوتی", "به جای تایپ کردن صحبت کنید");
            target.outerCircleColor(R.color.blue);
            target = target.outerCircleAlpha(0.9f);
            target.targetCircleColor(R.color.white);
            target.titleTextSize(20);
            target.titleTextColor(R.color.white);
            target = target.titleTypeface(tf);
            target.descriptionTextSize(16);
            target.descriptionTextColor(R.color.white);
            target = target.descriptionTypeface(tf);
            target.dimColor(R.color.md_black_1000);
            target.drawShadow(true);
            target.cancelable(true);
            target.tintTarget(true);
            target.transparentTarget(false);
            target.targetRadius(30);
            TapTargetView.showFor(getActivity(), target, new SearchIntroListener(this));
        }
        CacheStore.put("searchPageSeq", searchPageShowSeq + 1);
    }

    @Override protected final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Logs the request, writes the page number into the query and calls the full-results endpoint;
     * the wrapping callback completes the base callback with just the product list or the error.
     */
    @Override protected final void loadProducts(final int page_num, ApiCallback<ArrayList<BaseProduct>> callback) {
        Log.e("SearchListActivity", "getListOfBaseProducts() called with: page_num = [" + page_num + "]");
        searchQuery.withPageNumber(page_num);
        ApiClient.service.getSearchResultsComplete(searchQuery.getParamsAsMap()).enqueue(new ApiCallback() {

            @Override public final void onSuccess(Object data, Response response) {
                SearchResult searchResult = (SearchResult) data;
                // Only the first response after categories is cleared records the categories and
                // writes the total into the static BaseProduct.count; later pages leave both
                // unchanged.
                if (categories==null) {
                    categories = searchResult.getCategories();
                    BaseProduct.count = searchResult.getCount();
                }
                // Every response, later pages included, sets the header's spelling suggestion from
                // that response.
                adapter.header.setSpellCheck(searchResult.getSpellcheck(), SearchFragment.this);
                // A further page also goes to the product pager, which appends it.
                if (page_num > 0) EventBus.getDefault().post(new DataLoadingOnScrollEvent(searchResult.getResults()));
                callback.onSuccess(searchResult.getResults(), response);
            }

            @Override public final void onFailure(RetrofitError retrofitError) {
                Log.e("SearchListActivity", "failure: " + retrofitError.getLocalizedMessage());
                callback.onFailure(retrofitError);
            }
        });
    }

    @Override public final void showEmptyMessage() {
        if (emptySearchCard==null) return;
        SpannableString text1 = new SpannableString("");
        if (searchQuery.hasPriceLimit()) {
            text1 = new SpannableString("محدوده قیمت را حذف کنید\n");
            text1.setSpan(new BulletSpan(15), 0, text1.length(), 0);
        }
        // The headline quotes the search string and is bold through StyleSpan(1); text2 wraps text
        // unchanged, so text.length() spans the whole headline.
        CharSequence text = "جستجو برای «" + searchQuery.getSearchString() + "» نتیجه ای در بر نداشت\n";
        SpannableString text2 = new SpannableString(text);
        text2.setSpan(new StyleSpan(1), 0, text.length(), 0);
        SpannableString text3 = new SpannableString("کلمات مشابه دیگری را انتخاب کنید\n");
        // Hints are bulleted with a 15 px gap. They appear as headline, optional price hint, then
        // three tips; only the last tip has no trailing newline.
        text3.setSpan(new BulletSpan(15), 0, text3.length(), 0);
        SpannableString text4 = new SpannableString("مطمئن شوید تمامی کلمات املای درستی دارند\n");
        text4.setSpan(new BulletSpan(15), 0, text4.length(), 0);
        SpannableString text5 = new SpannableString("جستجوی خود را با واژگان کلی تر، انجام دهید");
        text5.setSpan(new BulletSpan(15), 0, text5.length(), 0);
        emptySearchCard.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        emptySearchCard.getTextView().setText(TextUtils.concat(text2, text1, text3, text4, text5));
    }

    @Override public void onStart() {
        Log.e("SearchListActivity", "onStart() called with: ");
        super.onStart();
    }

    @Override public void onStop() {
        Log.e("SearchListActivity", "onStart() called with: ");
        super.onStop();
        // Collapses the search box whenever the screen stops being visible.
        searchBox.collapse(true);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override public final void onFilterApplied() {
        // Filters never reload this screen in place: the query now held by the filter buttons
        // opens a fresh SearchFragment through openFragment.
        openFragment(newInstance(filterButtons.getQuery()));
    }

    @Override public final void onFilterReset() {
        openFragment(newInstance(filterButtons.getQuery()));
    }

    /**
     * Clears categories so the next first response records them and the count again, resets the
     * scroll listener and the list, then updates the adapter; used after a spelling choice changes
     * the query.
     */
    private void refreshSearch() {
        categories = null;
        scrollListener.reset();
        resetList();
        adapter.update();
    }

    /**
     * Any DataChangedEvent on the bus refreshes the adapter, whether or not this screen is
     * visible.
     */
    @Subscribe public void onEvent(DataChangedEvent ev) {
        adapter.update();
    }

    @Subscribe public void onEvent(LoadMoreEvent ev) {
        // The pager reached its last product; only the list on screen (not one in the back
        // stack) loads its next page.
        if (isVisible()) loadNextPage();
    }

    @Override protected final void openProduct(BaseProduct product, int position) {
        // A result opens the pager over the list's products; it returns under request 120.
        startActivityForResult(new Intent(getContext(), BaseProductViewPagerActivity.class)
                .putParcelableArrayListExtra("products", new ArrayList<>(adapter.getItems())).putExtra("position", position), 120);
    }

    @Override public final void onQuerySelected(SearchQuery query) {
        // A null selection is ignored; any other query opens a new screen for it.
        if (query!=null) {
            openFragment(newInstance(query));
        }
    }

    @Override protected final void onPrepareSearch() {
        // Only a query with no badges sets the header 44 dp down, against 92 dp under badges; with
        // no query the margin stays as it was.
        if (searchQuery!=null && searchQuery.getFilterBadges(getContext()).size()==0) {
            adapter.header.topMargin = (int)AppUtils.dpToPx(44.0F);
        }
        adapter.header.pageType = "search";
    }

    @Override public final void onSpellCheckSuggested(String fault, String suggestion) {
        searchBox.setTitleText(suggestion);
        // The suggestion replaces the query text, then the spell checker is set to "force" with
        // the suggestion and the faulty word. Each returned query replaces the field. The header's
        // suggestion is cleared before reloading.
        searchQuery = searchQuery.withQueryText(suggestion);
        searchQuery = searchQuery.withSpellChecker(suggestion, null, fault, "force");
        adapter.header.setSpellCheck(null, this);
        refreshSearch();
    }

    @Override public final void onSpellCheckDisabled(String fault, String suggestion) {
        // The query text stays as typed; the spell checker is set to "disable" with the faulty
        // word and the suggestion, then the header is cleared and the search reloads.
        searchQuery = searchQuery.withSpellChecker(fault, suggestion, null, "disable");
        adapter.header.setSpellCheck(null, this);
        refreshSearch();
    }

    @Override public final void onSearchTextChanged(String search_string) {
        searchBox.setTitleText(search_string);
        // Updates the query, if there is one, only; no new search runs until a query is selected.
        if (searchQuery!=null) {
            searchQuery = searchQuery.withQueryText(search_string);
        }
    }

    @Override public final void onOpen() {
        // INVISIBLE, unlike GONE, keeps the buttons' space in the layout while the search box is
        // open.
        filterButtons.setVisibile(View.INVISIBLE);
    }

    @Override public final void onClose() {
        // The buttons reappear only when the header holds at least one item; the null checks cover
        // closing before the adapter or header exists.
        if (adapter!=null && adapter.header!=null && adapter.header.items.size() > 0) {
            filterButtons.setVisibile(View.VISIBLE);
        }
    }

    private void startVoiceSearch(View v) {
        // Android speech-recognition intent asking for free-form input in the fa_IR locale, with a
        // prompt shown to the user.
        Intent voiceRecognitionIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        voiceRecognitionIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        voiceRecognitionIntent.putExtra("android.speech.extra.LANGUAGE", "fa_IR");
        voiceRecognitionIntent.putExtra("android.speech.extra.PROMPT", "لطفا صحبت کنید");
        try {
            startActivityForResult(voiceRecognitionIntent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext().getApplicationContext(), "این سرویس پشتیبانی نمی شود", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public final ProfileEmptyList.EmptyListInfo getEmptyListInfo() {
        return null;
    }

    @Override protected final boolean isFilterable() {
        return true;
    }

    public SearchFragment() {
        // Shows or hides the filter buttons and badges as the list scrolls
        scrollListener = new EndlessScrollListener2() {

            @Override public final void onScrollChanged(int dy) {
                // Ignores calls with no movement (dy of zero); the direction flag picks the branch.
                if (dy == 0) {
                    return;
                }
                // Scrolling down hides the filter buttons and badges together and scrolling up
                // shows both, so the two always move as a pair.
                if (scrollingDown) {
                    filterButtons.hide();
                    badges.hide();
                } else {
                    filterButtons.show();
                    badges.show();
                }
            }
        };
    }
}
