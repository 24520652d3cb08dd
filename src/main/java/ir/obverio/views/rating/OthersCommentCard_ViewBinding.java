/*
 * Wires the views of the inflated row layout into the package-private fields of OthersCommentCard,
 * and clears them again on unbind. ButterKnife.bind finds this class by the target's class name
 * and calls the constructor. Each lookup needs a view with that id and type and throws otherwise,
 * naming the field in the message.
 */
package ir.obverio.views.rating;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class OthersCommentCard_ViewBinding implements Unbinder {
  private OthersCommentCard target;

  public OthersCommentCard_ViewBinding(OthersCommentCard target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.commentDate = Utils.findRequiredViewAsType(source, R.id.commentDate, "field 'commentDate'", TextView.class);
    target.masked_phone = Utils.findRequiredViewAsType(source, R.id.masked_phone, "field 'masked_phone'", TextView.class);
    target.votesScore = Utils.findRequiredViewAsType(source, R.id.votesScore, "field 'votesScore'", TextView.class);
    target.upVote = Utils.findRequiredViewAsType(source, R.id.upLike, "field 'upVote'", ImageButton.class);
    target.downVote = Utils.findRequiredViewAsType(source, R.id.downDisLike, "field 'downVote'", ImageButton.class);
    target.likeUp = Utils.findRequiredViewAsType(source, R.id.likeUp, "field 'likeUp'", ImageView.class);
    target.dislikeDown = Utils.findRequiredViewAsType(source, R.id.dislikeDown, "field 'dislikeDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    OthersCommentCard target = this.target;
    // A second unbind is rejected rather than ignored; the target reference is dropped so this
    // binding no longer holds the card.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.commentDate = null;
    target.masked_phone = null;
    target.votesScore = null;
    target.upVote = null;
    target.downVote = null;
    target.likeUp = null;
    target.dislikeDown = null;
  }
}
