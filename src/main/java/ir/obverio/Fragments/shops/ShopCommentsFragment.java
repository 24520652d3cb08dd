/*
 * Lists a shop's comments from two server requests: a paged feed of all comments, ten per page,
 * and one for the signed-in user's own comments. Each request sets its own loaded flag when it
 * returns, and the list replaces the loading frame only once both flags are true; at that point a
 * fresh CommentsAdapter is built over both lists. Both requests start in onCreate, before the view
 * exists, and onActivityCreated then applies whatever state they have reached. Loading more,
 * edits, deletes and sign-in results go back through the same lists and flags.
 */
package ir.obverio.Fragments.shops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.storage.cache.CacheStore;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.listeners.AuthListener;
import ir.obverio.listeners.CommentActionListener;
import ir.obverio.listeners.CommentEditListener;
import ir.obverio.models.Comment;
import ir.obverio.models.Shop;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import java.util.ArrayList;

import retrofit2.Response;

public class ShopCommentsFragment extends BaseFragment implements CommentActionListener, CommentEditListener, AuthListener
{
    @BindView(R.id.recycler_comments)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_fl)
    FrameLayout loading_fl;
    public CommentsAdapter adapter;

    private Shop shop;
    /**
     * Static, so shared by every instance. Any failed comments request sets it, and it is reset
     * only when an instance is created.
     */
    public static boolean loadFailed;
    private boolean commentsLoaded;
    private boolean userCommentsLoaded;
    /**
     * Number of comment pages fetched so far, which is also the page requested next; 0 means the
     * first page.
     */
    private int pageIndex;

    private ArrayList<Comment> comments = new ArrayList<>(); //all
    private ArrayList<Comment> userComments = new ArrayList<>(); // currentUser's comments

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        userCommentsLoaded = commentsLoaded = loadFailed = false;
        userComments.clear();
        comments.clear();
        pageIndex = 0;
        shop = getArguments().getParcelable("shop");

        // Only a cached user has comments of their own to fetch. Without one, the user list counts
        // as loaded and empty, so the screen waits on the main feed alone.
        if (CacheStore.contains("obverio_user"))
        {
            loadUserComments();
        }
        else
        {
            userCommentsLoaded = true;
        }
        loadComments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_shop_comments, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ButterKnife.bind(this, getView());

        updateLoadingState(commentsLoaded, userCommentsLoaded);
    }

    /**
     * The parameters shadow the fields of the same names, and every caller passes those fields.
     * Each time both are true, a new layout manager and adapter replace the old ones.
     */
    private void updateLoadingState(boolean commentsLoaded, boolean userCommentsLoaded)
    {
        if (commentsLoaded && userCommentsLoaded)
        {
            loading_fl.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            setupAdapter();
        }
        else
            loading_fl.setVisibility(View.VISIBLE);
    }

    private void setupAdapter()
    {
        adapter = new CommentsAdapter(getContext(), comments, userComments, shop, this, this, this);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void deleteReview(String id)
    {
        ApiCallback<String> deleteCallback = new ApiCallback<String>()
        {
            @Override
            public final void onSuccess(String model, Response response)
            {
                switch (response.code())
                {
                    // Only a 200 reply counts: the user's comments are dropped and the adapter is
                    // rebuilt so the deleted one disappears. Any other code leaves the list as it
                    // was.
                    case 200:
                        userComments.clear();
                        setupAdapter();
                }
            }

            @Override
            public final void onError(RetrofitError error)
            {
            }
        };
        ApiClient.service.deleteReview(id).enqueue(deleteCallback);
    }

    @Override
    public final void onCommentChanged(Comment comment)
    {
        // Clearing the flag makes the reload take the first-load branch. With comments already
        // loaded, its success sets the flag back and updateLoadingState builds a new adapter with
        // the fresh list.
        userCommentsLoaded = false;
        loadUserComments();
    }

    private void loadComments()
    {
        ApiCallback<ArrayList<Comment>> callback = new ApiCallback<ArrayList<Comment>>()
        {
            @Override
            public final void onSuccess(ArrayList<Comment> list, Response<ArrayList<Comment>> response)
            {
                comments.addAll(list);
                pageIndex++;
                // Both flags true means the adapter already exists, so this is a later page and
                // the list is refreshed in place. On the first page, the else branch marks the
                // feed loaded, and the adapter appears only if the user comments are done too.
                if (commentsLoaded && userCommentsLoaded)
                {
                    adapter.notifyDataSetChanged();
                    adapter.setLoadMoreEnabled(true);
                }
                else
                {
                    commentsLoaded = true;
                    updateLoadingState(commentsLoaded, userCommentsLoaded);
                }

            }

            @Override
            public final void onError(RetrofitError error)
            {
                loadFailed = true;
                // A first-page failure still counts as loaded, so the spinner is not left up for
                // good. After that, further paging is turned off.
                if (!commentsLoaded)
                {
                    commentsLoaded = true;
                    updateLoadingState(commentsLoaded, userCommentsLoaded);
                }
                if (adapter != null)
                    adapter.setLoadMoreEnabled(false);
            }
        };
        ApiClient.service.getShopComments(shop.getId() + "", pageIndex, 10).enqueue(callback);
    }

    private void loadUserComments()
    {
        ApiCallback<ArrayList<Comment>> callback = new ApiCallback<ArrayList<Comment>>()
        {
            @Override
            public final void onSuccess(ArrayList<Comment> list, Response<ArrayList<Comment>> response)
            {
                // The list is replaced rather than appended to.
                userComments = list;
                if (commentsLoaded && userCommentsLoaded)
                    adapter.notifyDataSetChanged();
                else
                {
                    userCommentsLoaded = true;
                    updateLoadingState(commentsLoaded, userCommentsLoaded);
                }
            }

            @Override
            public final void onError(RetrofitError error)
            {
                if (!userCommentsLoaded)
                {
                    userCommentsLoaded = true;
                    updateLoadingState(commentsLoaded, userCommentsLoaded);
                }
            }
        };
        ApiClient.service.getUserCommentsOnShop(shop.getId() + "", 0).enqueue(callback);
    }

    @Override
    public final void onLoadMore()
    {
        loadComments();
    }

    @Override
    public final void onAuthResult(int source)
    {
        // Only source 2 is handled. Both flags are cleared and the loading frame is shown, then
        // both requests restart. pageIndex and the comment list are reset before loadComments,
        // which reads pageIndex, so the feed starts again at page 0 instead of appending to old
        // pages.
        if (source == 2)
        {
            userCommentsLoaded = false;
            commentsLoaded = false;
            updateLoadingState(commentsLoaded, userCommentsLoaded);
            loadUserComments();
            pageIndex = 0;
            comments.clear();
            loadComments();
        }
    }
}
