/*
 * Shows another user's comment with its score, and lets the current user up-vote, down-vote or
 * withdraw a vote through the API. setState stores the Comment and paints the text, score, date,
 * masked phone and both vote buttons. It must run before any tap, because the click handlers read
 * the stored comment. A tap fades the tapped button and sends one request. On a 200 reply the
 * callback restyles both buttons, adjusts the cached score by the change in this user's vote, and
 * only then records the new vote status on the Comment.
 */
package ir.obverio.views.rating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.models.Comment;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;

import retrofit2.Response;

public class OthersCommentCard extends CardView {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.commentDate)
    TextView commentDate;
    @BindView(R.id.masked_phone)
    TextView masked_phone;
    @BindView(R.id.votesScore)
    TextView votesScore;
    @BindView(R.id.upLike)
    ImageButton upVote;
    @BindView(R.id.downDisLike)
    ImageButton downVote;
    @BindView(R.id.likeUp)
    ImageView likeUp;
    @BindView(R.id.dislikeDown)
    ImageView dislikeDown;
    /**
     * Set by setState and shared by the click handlers and the API callbacks, which read and
     * update its score and vote status.
     */
    Comment comment;

    public OthersCommentCard(Context context) {
        super(context);
        // The row layout is inflated without a parent and bound before anything else, so the bound
        // fields exist when the filters and listeners below are set; it is added to the card last.
        View v = inflate(getContext(), R.layout.view_others_comment_row, null);
        ButterKnife.bind(this, v);
        setCardElevation(0);
        // SRC_IN tints the thumb icons a solid white, whatever their own colours.
        likeUp.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        dislikeDown.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        // Tapping the button that matches the current vote clears it; tapping the other one casts
        // that vote, and the server reply applies it on top of any existing vote.
        upVote.setOnClickListener(view -> {
            setWaitingStateDrawable(upVote);
            if (comment.isCommentUpVoted())
                clearVote();
            else
                upVote();
        });

        downVote.setOnClickListener(view -> {
            setWaitingStateDrawable(downVote);
            if (comment.isCommentDownVoted())
                clearVote();
            else
                downVote();
        });

        addView(v);
    }

    /**
     * Fades the button to 40% opacity while the request is in flight; setUpVoteState and
     * setDownVoteState put alpha back to 1 once the outcome is known.
     */
    private void setWaitingStateDrawable(ImageButton imageButton) {
        imageButton.setColorFilter(Color.parseColor("#FFFFFF"));
        imageButton.setBackgroundResource(R.drawable.button_online_buy);
        imageButton.setAlpha(0.4f);
    }

    /**
     * Styles the up button as selected (white icon, selected background) or idle (grey icon, plain
     * background), always at full opacity.
     */
    final void setUpVoteState(boolean isUp) {
        upVote.setAlpha(1.0f);
        if (isUp) {
            upVote.setColorFilter(Color.parseColor("#FFFFFF"));
            upVote.setBackgroundResource(R.drawable.button_online_buy);
        } else {
            upVote.setColorFilter(Color.parseColor("#808080"));
            upVote.setBackgroundResource(R.drawable.button_others_comment);
        }
    }

    final void setDownVoteState(boolean isDown) {
        downVote.setAlpha(1.0f);
        if (isDown) {
            downVote.setColorFilter(Color.parseColor("#FFFFFF"));
            downVote.setBackgroundResource(R.drawable.button_online_buy);
        } else {
            downVote.setColorFilter(Color.parseColor("#808080"));
            downVote.setBackgroundResource(R.drawable.button_others_comment);
        }
    }

    /**
     * Withdraws this user's vote. The score correction depends on which vote is being withdrawn,
     * so the status is read before it is set to null at the end: withdrawing an up vote from a
     * score of 5 gives 4, and withdrawing a down vote gives 6.
     */
    private void clearVote() {
        ApiClient.service.clearVoteReview(comment.getId()).enqueue(new ApiCallback() {
            @Override
            public void onFailure(RetrofitError retrofitError) {
                // The request failed, so the stored vote still holds; the faded button is styled
                // as selected again.
                if (comment.isCommentUpVoted())
                    setUpVoteState(true);
                if (comment.isCommentDownVoted()) {
                    setDownVoteState(true);
                }
            }

            @Override
            public void onSuccess(Object result, Response response) {
                // Only a 200 reply changes the Comment; any other success code leaves its score
                // and status untouched.
                if (response.code() == 200) {
                    setUpVoteState(false);
                    setDownVoteState(false);
                    if (comment.isCommentUpVoted()) {
                        try {
                            // A score that does not parse as an int is logged and left as it was,
                            // but the vote status below is still cleared.
                            int score = Integer.parseInt(comment.getTotal_score_cache()) - 1;
                            comment.updateVoteScore(String.valueOf(score));
                            votesScore.setText(AppUtils.formatDigits(comment.getTotal_score_cache()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (comment.isCommentDownVoted()) {
                        try {
                            int score = Integer.parseInt(comment.getTotal_score_cache()) + 1;
                            comment.updateVoteScore(String.valueOf(score));
                            votesScore.setText(AppUtils.formatDigits(comment.getTotal_score_cache()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    comment.updateUserVoteStatus(null);
                }
            }
        });
    }

    /**
     * Casts a down vote. Switching from an up vote costs 2 points, because the +1 is removed and a
     * -1 is added, so 5 becomes 3; from no vote it costs 1, so 5 becomes 4.
     */
    private void downVote() {
        ApiClient.service.downVoteReview(comment.getId()).enqueue(new ApiCallback() {
            @Override
            public void onFailure(RetrofitError retrofitError) {
                // Restores the down button from the unchanged status after a failed request.
                if (comment.isCommentDownVoted()) {
                    setDownVoteState(true);
                } else {
                    setDownVoteState(false);
                }
            }

            @Override
            public void onSuccess(Object result, Response response) {
                if (response.code() == 200) {
                    setDownVoteState(true);
                    setUpVoteState(false);
                    // The status still holds the old vote here; it is switched to down only after
                    // the score has been adjusted.
                    if (comment.isCommentUpVoted()) {
                        try {
                            int score = Integer.parseInt(comment.getTotal_score_cache()) - 2;
                            comment.updateVoteScore(String.valueOf(score));
                            votesScore.setText(AppUtils.formatDigits(comment.getTotal_score_cache()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            int score = Integer.parseInt(comment.getTotal_score_cache()) - 1;
                            comment.updateVoteScore(String.valueOf(score));
                            votesScore.setText(AppUtils.formatDigits(comment.getTotal_score_cache()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    comment.updateUserVoteStatus("down");
                }
            }
        });
    }

    /**
     * Mirror of downVote: from a down vote the score rises by 2 (for example -1 becomes 1), and
     * from no vote it rises by 1.
     */
    private void upVote() {
        ApiClient.service.upVoteReview(comment.getId()).enqueue(new ApiCallback() {
            @Override
            public void onFailure(RetrofitError retrofitError) {
                if (!comment.isCommentUpVoted()) {
                    setUpVoteState(false);
                } else {
                    setUpVoteState(true);
                }
            }

            @Override
            public void onSuccess(Object result, Response response) {
                if (response.code() == 200) {
                    setUpVoteState(true);
                    setDownVoteState(false);
                    if (comment.isCommentDownVoted()) {
                        try {
                            int score = Integer.parseInt(comment.getTotal_score_cache()) + 2;
                            comment.updateVoteScore(String.valueOf(score));
                            votesScore.setText(AppUtils.formatDigits(comment.getTotal_score_cache()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            int score = Integer.parseInt(comment.getTotal_score_cache()) + 1;
                            comment.updateVoteScore(String.valueOf(score));
                            votesScore.setText(AppUtils.formatDigits(comment.getTotal_score_cache()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    comment.updateUserVoteStatus("up");
                }
            }
        });
    }

    /**
     * Binds a Comment to the card. Every view is overwritten, so a reused card can be rebound to
     * another comment.
     */
    public void setState(Comment comment) {
        this.comment = comment;
        text.setText(comment.getText());
        votesScore.setText(AppUtils.formatDigits(comment.getTotal_score_cache()));
        commentDate.setText(comment.getCreation_date());
        masked_phone.setText(AppUtils.formatDigits(comment.getPhone()));
        // Boolean.parseBoolean is true only for "true" in any case, so a null or any other is_up
        // shows the dislike icon; this icon is the commenter's own verdict and is separate from
        // the vote buttons.
        if (Boolean.parseBoolean(comment.getIs_up())) {
            likeUp.setVisibility(View.VISIBLE);
            dislikeDown.setVisibility(View.GONE);
        } else {
            likeUp.setVisibility(View.GONE);
            dislikeDown.setVisibility(View.VISIBLE);
        }

        // At most one button is styled as selected; the up-vote check is made first.
        if (comment.isCommentUpVoted()) {
            setUpVoteState(true);
            setDownVoteState(false);
        } else if (comment.isCommentDownVoted()) {
            setDownVoteState(true);
            setUpVoteState(false);
        } else {
            setDownVoteState(false);
            setUpVoteState(false);
        }
    }
}
