/*
 * Lays out three blocks by position. First comes the head: the user's comments, or one question
 * card when there are none. Then come the others' comments, and finally an optional load-more row.
 * The lists belong to the caller, so the caller adds comments and then notifies. The load-more row
 * asks editListener for the next page the first time it is bound, and setLoadMoreEnabled either
 * re-arms that request or removes the row.
 */
package ir.obverio.Fragments.shops;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.R;
import ir.obverio.listeners.AuthListener;
import ir.obverio.listeners.CommentActionListener;
import ir.obverio.listeners.CommentEditListener;
import ir.obverio.models.Comment;
import ir.obverio.models.Shop;
import ir.obverio.views.rating.OthersCommentCard;
import ir.obverio.views.rating.SatisfyQuestionCard;
import ir.obverio.views.rating.UserCommentCard;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop's comments: first the user's own (or, without one, the question whether the user is
 * satisfied with the shop), then the others' comments (the shop's comment pages), then, while more pages may follow, a
 * loading row that asks for the next page when it shows.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int QUESTION = 0, USER_COMMENT = 1, OTHERS_COMMENT = 2, LOAD_MORE = 3;

    private final Context context;
    /**
     * The others' comments, shared with the caller, not copied.
     */
    private final List<Comment> comments;
    private final List<Comment> userComments;
    private final Shop shop;
    private final CommentActionListener actionListener;
    private final CommentEditListener editListener;
    private final AuthListener authListener;
    /**
     * Whether the trailing load-more row exists.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Set once the load-more row has asked for a page, so rebinding the row does not ask again
     * until setLoadMoreEnabled resets it.
     */
    private boolean loadRequested;

    public CommentsAdapter(Context context, ArrayList<Comment> comments, ArrayList<Comment> userComments, Shop shop,
                           CommentActionListener actionListener, CommentEditListener editListener,
                           AuthListener authListener) {
        this.context = context;
        this.comments = comments;
        this.userComments = userComments;
        this.shop = shop;
        this.actionListener = actionListener;
        this.editListener = editListener;
        this.authListener = authListener;
    }

    /**
     * Call with true once a page has been added, to allow the next request, or with false after
     * the last page, to drop the row. The full refresh also covers any items added since the last
     * notify.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loadRequested = false;
        notifyDataSetChanged();
    }

    private int headCount() {
        // Never 0: when there is no user comment, the head is the single question card.
        return userComments.isEmpty() ? 1 : userComments.size();
    }

    @Override
    public int getItemCount() {
        // Example: with no user comment, 5 other comments and loading on, the count is 1 + 5 + 1 =
        // 7 rows.
        return headCount() + comments.size() + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount())
            return userComments.isEmpty() ? QUESTION : USER_COMMENT;
        // Continuing the example: positions 1 to 5 are the others' comments, and position 6 is the
        // load-more row.
        return position - headCount() < comments.size() ? OTHERS_COMMENT : LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case QUESTION:
                view = new SatisfyQuestionCard(context, actionListener, authListener);
                break;
            case USER_COMMENT:
                view = new UserCommentCard(context, actionListener);
                break;
            case OTHERS_COMMENT:
                view = new OthersCommentCard(context);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.comments_load_more, parent, false);
        }
        // Cards made in code have no layout params, so each row is given full width and its own
        // height here.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case QUESTION:
                ((SatisfyQuestionCard) holder.itemView).setState(shop);
                break;
            case USER_COMMENT:
                ((UserCommentCard) holder.itemView).setComment(userComments.get(position), false);
                break;
            case OTHERS_COMMENT:
                ((OthersCommentCard) holder.itemView).setState(comments.get(position - headCount()));
                break;
            default:
                // asks once; the screen enables the row again when the page has come
                if (!loadRequested) {
                    loadRequested = true;
                    editListener.onLoadMore();
                }
        }
    }
}
