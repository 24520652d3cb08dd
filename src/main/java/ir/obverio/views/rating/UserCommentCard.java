/*
 * Shows one of the current user's own comments with its review status, its vote counts and,
 * optionally, the shop it belongs to. setComment stores the Comment and its id and sets every
 * status view, so a card can be rebound to another comment. The click handlers and the @OnClick
 * methods read those fields, so setComment must run first. Remove opens a confirmation dialog,
 * edit reopens the comment form pre-filled, "why" shows the rejection dialog, and the shop header
 * opens the shop's rating page. Every handler casts the context to BaseActivity.
 */
package ir.obverio.views.rating;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.obverio.Fragments.shops.ShopRatingFragment;
import ir.obverio.Fragments.shops.WhyCommentRejectedDialog;
import ir.obverio.Fragments.shops.submitCommentFragment;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.listeners.CommentActionListener;
import ir.obverio.dialogs.CommentWillBeDeleted;
import ir.obverio.models.Comment;
import ir.obverio.models.Shop;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.GlideRequests;

public class UserCommentCard extends CardView {

    @BindView(R.id.shopName)
    TextView shopName;

    @BindView(R.id.text_comment)
    TextView text;
    @BindView(R.id.creationDate)
    TextView creationDate;
    @BindView(R.id.likeCounts)
    TextView upVotes;
    @BindView(R.id.dislikeCount)
    TextView downVotes;

    @BindView(R.id.removeComment)
    TextView removeComment;
    @BindView(R.id.editComment)
    TextView editComment;
    @BindView(R.id.waitingForInvestigation)
    TextView waitingForInvetigation;
    @BindView(R.id.rejected)
    TextView rejected;
    @BindView(R.id.acceptedLL)
    LinearLayout acceptedLL;
    @BindView(R.id.shopImage)
    TextView yourComment;
    @BindView(R.id.why)
    TextView why;
    @BindView(R.id.shopInfoLL)
    LinearLayout shopInfoLL;
    @BindView(R.id.likeUp)
    ImageView likeUp;
    @BindView(R.id.dislikeDown)
    ImageView dislikeDown;
    @BindView(R.id.shopLogo)
    ImageView shoplogo;
    private CommentActionListener commentActionListener;
    /**
     * Copied from the comment in setComment; the remove dialog reads it at tap time, so a rebound
     * card deletes its current comment.
     */
    private String commentId;
    private Comment comment;
    private Context context;

    public UserCommentCard(Context context, CommentActionListener listener) {
        super(context);
        commentActionListener = listener;
        this.context = context;
        View v = inflate(getContext(), R.layout.view_my_comment_row, null);
        ButterKnife.bind(this, v);
        setCardElevation(0);
        removeComment.setOnClickListener(v1 -> {
            CommentWillBeDeleted dialog = CommentWillBeDeleted.newInstance();
            dialog.setCallbacks(commentActionListener, null, commentId);
            dialog.show(((BaseActivity) this.context).getSupportFragmentManager(), "commentWillBeDeleted");
        });


        // Reopens the comment form with the comment's shop, its verdict parsed from is_up, its
        // text and the Comment itself, passing false in the sixth position where
        // SatisfyQuestionCard passes true.
        editComment.setOnClickListener(v1 -> {
            Shop shop = comment.getShop();
            ((BaseActivity) getContext()).addFragment(submitCommentFragment.newInstance(shop.getId(), shop.getShop_name(), shop.getShop_logo(),
                    Boolean.parseBoolean(comment.getIs_up()), comment.getText(), false, comment,
                    commentActionListener));
        });
        likeUp.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        dislikeDown.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        addView(v);
    }

    /**
     * Buttons hidden for FAKE or ACCEPTED are shown again at the start, so a reused card shows
     * them for later comments.
     */
    public final void setComment(Comment c, boolean showShopInfo) {
        comment = c;
        text.setText(c.getText());
        commentId = c.getId();
        // The why link starts hidden and is shown only for the two rejected statuses.
        why.setVisibility(GONE);
        editComment.setVisibility(View.VISIBLE);
        removeComment.setVisibility(View.VISIBLE);
        // The shop header replaces yourComment; it and the logo code below need the comment's shop
        // to be non-null.
        if (showShopInfo) {
            yourComment.setVisibility(GONE);
            shopInfoLL.setVisibility(View.VISIBLE);
            shopName.setText(c.getShop().getShop_name());
        } else {
            shopInfoLL.setVisibility(View.GONE);
        }
        // Each status shows one of acceptedLL, rejected and waitingForInvetigation through
        // setStatusVisibility. INAPPROPRIATE keeps edit and remove, FAKE hides both, and ACCEPTED
        // hides only edit.
        switch (c.getConfirmationStatus()) {
            case PENDING:
                setStatusVisibility(false, false, true);
                rejected.setVisibility(GONE);
                waitingForInvetigation.setVisibility(View.VISIBLE);
                break;
            case INAPPROPRIATE:
                setStatusVisibility(false, true, false);
                rejected.setVisibility(View.VISIBLE);
                waitingForInvetigation.setVisibility(View.GONE);
                why.setVisibility(View.VISIBLE);
                break;
            case FAKE:
                setStatusVisibility(false, true, false);
                rejected.setVisibility(View.VISIBLE);
                waitingForInvetigation.setVisibility(View.GONE);
                editComment.setVisibility(GONE);
                removeComment.setVisibility(GONE);
                why.setVisibility(View.VISIBLE);
                break;
            case ACCEPTED:
                setStatusVisibility(true, false, false);
                upVotes.setText(c.getUpVotes() + "");
                downVotes.setText(c.getDownVotes() + "");
                editComment.setVisibility(GONE);
                break;
        }
        // Same parsing as the other cards: only "true", in any case, shows the like icon.
        if (Boolean.parseBoolean(comment.getIs_up())) {
            likeUp.setVisibility(View.VISIBLE);
            dislikeDown.setVisibility(View.GONE);
        } else {
            likeUp.setVisibility(View.GONE);
            dislikeDown.setVisibility(View.VISIBLE);
        }
        creationDate.setText(comment.getCreation_date());
        // These run after the switch, so every status shows its counts through formatDigits.
        upVotes.setText(AppUtils.formatDigits(comment.getUpVotes()));
        downVotes.setText(AppUtils.formatDigits(comment.getDownVotes()));

        // No load starts without a logo path. Otherwise toImageUrl turns the path into a URL, and
        // the placeholder shows while loading and on error.
        if (comment.getShop().getShop_logo() != null) {
            GlideRequests requests = (GlideRequests) Glide.with(getContext());

            requests.load(
                    AppUtils.toImageUrl(comment.getShop().getShop_logo()))
                    .apply(new RequestOptions().fitCenter())
                    .placeholder(R.drawable.logo_placeholder)
                    .error(R.drawable.logo_placeholder)
                    .into(shoplogo);

        }
    }

    /**
     * Adds the rejection dialog as a fragment over android.R.id.content and puts the transaction
     * on the back stack, so Back removes it; the dialog gets the listener and the Comment by
     * direct field assignment.
     */
    @OnClick(R.id.why)
    public void whyRejected() {
        FragmentManager fm = ((BaseActivity) getContext()).getSupportFragmentManager();
        WhyCommentRejectedDialog dialog = new WhyCommentRejectedDialog();
        dialog.listener = commentActionListener;
        dialog.comment = comment;
        fm.beginTransaction().add(android.R.id.content, dialog).addToBackStack(null).commit();
    }

    /**
     * Opens the shop's rating page from either the header or the yourComment view, passing the
     * shop id as a string.
     */
    @OnClick({R.id.shopInfoLL, R.id.shopImage})
    public void goToShop() {
        Shop shop = comment.getShop();
        ((BaseActivity) getContext()).addFragment(ShopRatingFragment.newInstance("" + shop.getId(), shop.getShop_name()));
    }

    /**
     * Each flag sets its matching view to VISIBLE or GONE; every caller in setComment passes
     * exactly one true.
     */
    private void setStatusVisibility(boolean accepted, boolean rejected, boolean pending) {
        if (accepted) {
            acceptedLL.setVisibility(View.VISIBLE);
        } else {
            acceptedLL.setVisibility(View.GONE);
        }
        if (rejected) {
            this.rejected.setVisibility(View.VISIBLE);
        } else {
            this.rejected.setVisibility(View.GONE);
        }
        if (pending) {
            waitingForInvetigation.setVisibility(View.VISIBLE);
        } else {
            waitingForInvetigation.setVisibility(View.GONE);
        }

    }

}
