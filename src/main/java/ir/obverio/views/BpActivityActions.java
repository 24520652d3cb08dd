/*
 * A product-page action bar with like, share and watch buttons that mirrors whether the current
 * product is in the user's liked and watched lists. setBaseProduct sets the initial states from
 * the in-memory lists. The sync methods mark a state as pending and ask LikedProducts or
 * WatchedProducts to add or remove the product, passing this view as listener. handleEvent turns
 * the integer codes it receives into final states, analytics events or the sign-in dialog. Every
 * state change goes through setLikeState or setWatchState, which store the value and redraw the
 * matching button.
 */
package ir.obverio.views;

import analytics.Analytics;
import analytics.ProductAction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import city.SelectedCityCloseClickListener;

import com.orhanobut.hawk.Hawk;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import databinding.ViewBpactivityActionbarBinding;

import events.ProductStateListener;

import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.dialogs.WelcomeDialog;
import ir.obverio.models.BaseProduct;

import java.util.ArrayList;
import java.util.List;

import ir.obverio.network.ApiService;

import sharing.ShareClickListener;

import userlists.LikedProducts;
import userlists.UserListsApi;
import userlists.WatchedProducts;


import viewparts.WatchLongClickListener;

import watching.WatchClickListener;

public class BpActivityActions extends RelativeLayout implements ProductStateListener {
    public final ViewBpactivityActionbarBinding viewHolder;
    /**
     * The product the buttons act on. It is null until setBaseProduct runs, and both the sync
     * methods and the analytics cases read it.
     */
    public BaseProduct baseProduct;

    static {
        new Pair<>("Source", "Activity");
    }

    /**
     * Looks up the three buttons in order. id always holds the id of the lookup that failed, so
     * the exception names the first missing view. On success the listeners are attached and the
     * constructor returns before reaching the throw.
     */
    public BpActivityActions(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View root = LayoutInflater.from(context).inflate(R.layout.view_bpactivity_actionbar, this, false);
        addView(root);
        int id = R.id.like;
        ImageButton like = (ImageButton) ViewBindings.findChildViewById(root, id);
        if (like != null) {
            LinearLayout layout = (LinearLayout) root;
            id = R.id.share;
            ImageButton share = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (share != null) {
                id = R.id.watch;
                ImageButton watch = (ImageButton) ViewBindings.findChildViewById(root, id);
                if (watch != null) {
                    viewHolder = new ViewBpactivityActionbarBinding(layout, like, share, watch);
                    like.setOnClickListener(new SelectedCityCloseClickListener(this, 5));
                    watch.setOnClickListener(new WatchClickListener(this, 3));
                    watch.setOnLongClickListener(new WatchLongClickListener(this));
                    share.setOnClickListener(new ShareClickListener(this, 2));
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // States: 0 = on, 1 = off, 2 = request in progress
    public int likeState = 1;
    /**
     * Uses the same encoding as likeState. Both fields start at 1, so the sync methods treat a
     * fresh bar as off.
     */
    public int watchState = 1;

    /**
     * Stores the state and redraws the like button. State 0 shows heart_on in red at full opacity,
     * 1 shows heart in dark gray, and 2 shows heart_on in red at 40% opacity. Any other value
     * keeps the defaults set before the switch: the plain heart, tinted red, fully opaque.
     */
    private void setLikeState(int state) {
        likeState = state;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.heart);
        int color = 0xFFD73948;
        float alpha = 1f;
        switch (state) {
            case 0:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.heart_on);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.heart);
                color = 0xFF333333;
                break;
            case 2:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.heart_on);
                alpha = 0.4f;
                break;
        }
        // A plain color filter tints the image, so the chosen color replaces the drawable's own
        // colors.
        viewHolder.like.setColorFilter(color);
        viewHolder.like.setImageDrawable(drawable);
        viewHolder.like.setAlpha(alpha);
    }

    /**
     * Same mapping as setLikeState, with bell and bell_on in place of the heart drawables.
     */
    private void setWatchState(int state) {
        watchState = state;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bell);
        int color = 0xFFD73948;
        float alpha = 1f;
        switch (state) {
            case 0:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bell_on);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bell);
                color = 0xFF333333;
                break;
            case 2:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bell_on);
                alpha = 0.4f;
                break;
        }
        viewHolder.watch.setColorFilter(color);
        viewHolder.watch.setImageDrawable(drawable);
        viewHolder.watch.setAlpha(alpha);
    }

    /**
     * Toggles the like. From 0 it shows pending and asks LikedProducts to remove the product; from
     * 1 it shows pending and asks to add it. In state 2 nothing happens, so taps while a request
     * is outstanding are ignored until handleEvent sets the final state.
     */
    public final void syncLikeStorage() {
        switch (likeState) {
            case 0:
                setLikeState(2);
                LikedProducts.remove(getContext(), baseProduct, this);
                break;
            case 1:
                setLikeState(2);
                LikedProducts.add(getContext(), baseProduct, this);
                break;
        }
    }

    /**
     * Toggles the price watch the same way; state 2 locks out repeated taps until a result event
     * arrives.
     */
    public final void syncWatchStorage() {
        switch (watchState) {
            case 0:
                setWatchState(2);
                WatchedProducts.remove(getContext(), baseProduct, this);
                break;
            case 1:
                setWatchState(2);
                WatchedProducts.add(getContext(), baseProduct, this);
                break;
        }
    }

    /**
     * Codes 1 and -6 show the like as on, and only 1 logs a LIKE event; 6 and -1 show it off.
     * Codes 7 and -8 show the watch as on, and only 7 logs a WATCH event; 8 and -7 show it off.
     * Any unlisted code resets both buttons to off.
     */
    @Override
    public final void handleEvent(int event) {
        switch (event) {
            // Events 2 and 9 (signed in from the dialog of a signed-out tap) open the welcome dialog.
            case 2:
            case 9:
                Bundle b = new Bundle();
                WelcomeDialog mBottomSheetDialog = new WelcomeDialog();
                mBottomSheetDialog.setArguments(b);
                // The context must be a BaseActivity, or this cast throws ClassCastException.
                mBottomSheetDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "welcomeDialog");
                if (watchState == 2)
                    Analytics.logEvent("login_after_watch", new Bundle());
                // The pending flags are captured before both states are reset to 1. The reset
                // makes syncLikeStorage take its add branch instead of doing nothing in state 2.
                boolean likePending = likeState == 2;
                boolean watchPending = watchState == 2;
                likeState = 1;
                watchState = 1;

                if (likePending)
                    syncLikeStorage();
                // Only the list whose button was pending is added to.
                if (watchPending)
                    WatchedProducts.add(getContext(), baseProduct, this);
                // Both buttons end this case drawn as off, including a like that syncLikeStorage
                // just marked pending.
                setLikeState(1);
                setWatchState(1);
                break;
            case -1:
                setLikeState(1);
                break;
            case -6:
                setLikeState(0);
                break;
            // Reads three fields from baseProduct, so this case needs setBaseProduct to have run.
            case 1:
                Analytics.ProductEvents.log(ProductAction.LIKE, baseProduct.getDiscoverMethod(),
                        baseProduct.getRandom_key(), baseProduct.getLikeWatchSource());
                setLikeState(0);
                break;
            case 6:
                setLikeState(1);
                break;
            case -8:
                setWatchState(0);
                break;
            case -7:
                setWatchState(1);
                break;
            case 7:
                Analytics.ProductEvents.log(ProductAction.WATCH, baseProduct.getDiscoverMethod(),
                        baseProduct.getRandom_key(), baseProduct.getLikeWatchSource());
                setWatchState(0);
                break;
            case 8:
                setWatchState(1);
                break;
            default:
                setLikeState(1);
                setWatchState(1);
        }
    }

    /**
     * Membership is checked only when Hawk holds the obverio_user key; otherwise both buttons show
     * off. If the liked list is still null, loadAttempts is reset to 0, a load is started, and the
     * button shows off for now. Matching uses List.contains, so it depends on BaseProduct's
     * equals.
     */
    public void setBaseProduct(BaseProduct prod) {
        baseProduct = prod;
        // Touch the list holders so their static state is initialized
        ArrayList likedHolder = LikedProducts.products;
        ApiService apiService = UserListsApi.service;
        boolean liked;
        if (Hawk.contains("obverio_user")) {
            List likedList = LikedProducts.products;
            if (likedList != null) {
                liked = likedList.contains(prod);
            } else {
                LikedProducts.loadAttempts = 0;
                LikedProducts.load();
                liked = false;
            }
        } else {
            liked = false;
        }
        if (liked) {
            setLikeState(0);
        } else {
            setLikeState(1);
        }

        // The watch check follows the same steps but asks WatchedProducts.isLoaded instead of
        // testing the list for null.
        BaseProduct product = baseProduct;
        ArrayList watchedHolder = WatchedProducts.products;
        boolean watched;
        if (Hawk.contains("obverio_user")) {
            if (WatchedProducts.isLoaded()) {
                watched = WatchedProducts.products.contains(product);
            } else {
                WatchedProducts.loadAttempts = 0;
                WatchedProducts.load();
                watched = false;
            }
        } else {
            watched = false;
        }
        if (watched) {
            setWatchState(0);
        } else {
            setWatchState(1);
        }

    }
}
