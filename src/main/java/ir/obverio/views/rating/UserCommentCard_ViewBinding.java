/*
 * Wires a UserCommentCard to its layout. The constructor finds each view by id, stores it in the
 * card's field and attaches click listeners to three views; unbind undoes all of it. Three View
 * fields keep the clickable views so unbind can remove their listeners after the card's fields are
 * cleared. The constructor needs a view tree that contains every id, and unbind may run only once.
 */
package ir.obverio.views.rating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

/**
 * Binds the card's views and its clicks: why opens the rejection reasons, the shop row and the
 * shopImage text open the shop's page.
 */
public class UserCommentCard_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind sees this and throws.
     */
    private UserCommentCard target;
    private View whyView;
    private View shopInfoLLView;
    private View shopImageView;

    @UiThread
    public UserCommentCard_ViewBinding(final UserCommentCard target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'text'", TextView.class);
        target.creationDate = Utils.findRequiredViewAsType(source, R.id.creationDate, "field 'creationDate'", TextView.class);
        target.upVotes = Utils.findRequiredViewAsType(source, R.id.likeCounts, "field 'upVotes'", TextView.class);
        target.downVotes = Utils.findRequiredViewAsType(source, R.id.dislikeCount, "field 'downVotes'", TextView.class);
        target.removeComment = Utils.findRequiredViewAsType(source, R.id.removeComment, "field 'removeComment'", TextView.class);
        target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'editComment'", TextView.class);
        target.waitingForInvetigation = Utils.findRequiredViewAsType(source, R.id.waitingForInvestigation, "field 'waitingForInvetigation'", TextView.class);
        target.rejected = Utils.findRequiredViewAsType(source, R.id.rejected, "field 'rejected'", TextView.class);
        target.acceptedLL = Utils.findRequiredViewAsType(source, R.id.acceptedLL, "field 'acceptedLL'", LinearLayout.class);
        // The view with id shopImage is stored in the field yourComment and must be a TextView. A
        // tap on it calls goToShop, just as a tap on shopInfoLL does.
        view = Utils.findRequiredView(source, R.id.shopImage, "field 'yourComment' and method 'goToShop'");
        target.yourComment = Utils.castView(view, R.id.shopImage, "field 'yourComment'", TextView.class);
        shopImageView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap does not run goToShop or whyRejected twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToShop();
            }
        });
        view = Utils.findRequiredView(source, R.id.why, "field 'why' and method 'whyRejected'");
        target.why = Utils.castView(view, R.id.why, "field 'why'", TextView.class);
        whyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whyRejected();
            }
        });
        view = Utils.findRequiredView(source, R.id.shopInfoLL, "field 'shopInfoLL' and method 'goToShop'");
        target.shopInfoLL = Utils.castView(view, R.id.shopInfoLL, "field 'shopInfoLL'", LinearLayout.class);
        shopInfoLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToShop();
            }
        });
        // These image views get no listener here.
        target.likeUp = Utils.findRequiredViewAsType(source, R.id.likeUp, "field 'likeUp'", ImageView.class);
        target.dislikeDown = Utils.findRequiredViewAsType(source, R.id.dislikeDown, "field 'dislikeDown'", ImageView.class);
        target.shoplogo = Utils.findRequiredViewAsType(source, R.id.shopLogo, "field 'shoplogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local and cleared before the card's fields are, so this object drops the
        // card and the card loses every view reference.
        UserCommentCard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopName = null;
        target.text = null;
        target.creationDate = null;
        target.upVotes = null;
        target.downVotes = null;
        target.removeComment = null;
        target.editComment = null;
        target.waitingForInvetigation = null;
        target.rejected = null;
        target.acceptedLL = null;
        target.yourComment = null;
        target.why = null;
        target.shopInfoLL = null;
        target.likeUp = null;
        target.dislikeDown = null;
        target.shoplogo = null;

        // The listeners capture the card, so removing them keeps the views from holding it after
        // unbind.
        shopImageView.setOnClickListener(null);
        shopImageView = null;
        whyView.setOnClickListener(null);
        whyView = null;
        shopInfoLLView.setOnClickListener(null);
        shopInfoLLView = null;
    }
}
