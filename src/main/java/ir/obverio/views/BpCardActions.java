/*
 * Card-level like and watch buttons for one BaseProduct, each driven by a state value: 0 shows the
 * filled icon, 1 the grey outline, and 2 the filled icon dimmed while a request is outstanding.
 * setBaseProduct picks the starting states. A tap moves a state to 2 and calls LikeApi or
 * NotificationSync with this view as the AuthListener, and onReturn later settles the state from a
 * status code. While attached to a window, the view is registered on the default EventBus, so like
 * and watch changes for the same product key update the icons. setBaseProduct must run before taps
 * or events arrive, as they all read baseProduct.
 */
package ir.obverio.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.callbacks.AuthListener;
import ir.obverio.dialogs.welcomeDialog;
import ir.obverio.events.LikeListChangedEvent;
import ir.obverio.events.ProductEvent;
import ir.obverio.models.BaseProduct;
import ir.obverio.utils.api.LikeApi;
import ir.obverio.utils.api.NotificationSync;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BpCardActions extends RelativeLayout implements AuthListener {
    private static final Pair<String, String> sourcePair = new Pair<>("Source", "Card");
    @BindView(R.id.like) ImageButton like;
    @BindView(R.id.watch) ImageButton watch;
    /**
     * Both states start at 1, the grey state, until setBaseProduct or a callback changes them.
     */
    int like_state = 1, watch_state = 1;
    private BaseProduct baseProduct;

    // Forwards a like event; not a bus subscriber, since the typed ones below get each event.
    public void onEvent(Object event) {
        onEvent((LikeListChangedEvent) event);
    }

    /**
     * The byte parameter is unused; both constructors pass defStyleAttr 0 to RelativeLayout.
     */
    public BpCardActions(Context context, AttributeSet attrs, byte ignored) {
        super(context, attrs, 0);
    }

    public BpCardActions(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.like) void click_like() {
        // State 2 has no case, so taps while a request is pending do nothing. Example: from state
        // 1 the icon turns dimmed red (state 2) and LikeApi.a is called; from state 0, LikeApi.b
        // is called instead.
        switch (like_state) {
            case 0:
                setLikeState(2);
                LikeApi.b(getContext(), baseProduct, this);
                break;
            case 1:
                setLikeState(2);
                LikeApi.a(getContext(), baseProduct, this);
                break;
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.watch) void click_watch() {
        // Follows the same pattern as click_like: NotificationSync.b is called from state 0 and
        // NotificationSync.a from state 1, and state 2 ignores the tap.
        switch (watch_state) {
            case 0:
                setWatchState(2);
                NotificationSync.b(getContext(), baseProduct, this);
                break;
            case 1:
                setWatchState(2);
                NotificationSync.a(getContext(), baseProduct, this);
                break;
        }

    }

    /**
     * Starts from heart with the red filter at alpha 1, then overrides by state. A value other
     * than 0, 1 or 2 keeps those defaults. Example: state 2 gives heart_on with 0xFFD73948 at
     * alpha 0.4.
     */
    private void setLikeState(int like_state) {
        Log.d("BpCardActions", "setLikeState() called with: like_state = [" + like_state + "]");
        this.like_state = like_state;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.heart);
        int colorFilter = 0xFFD73948;
        float alpha = 1;
        switch (like_state) {
            case 0:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.heart_on);
                colorFilter = 0xFFD73948;
                alpha = 1;
                break;
            case 1:
                colorFilter = 0xFF999999;
                alpha = 1;
                break;
            case 2:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.heart_on);
                colorFilter = 0xFFD73948;
                alpha = 0.4f;
                break;
        }

        applyStyle(drawable, alpha, colorFilter, like);
    }

    /**
     * Mirrors setLikeState with the bell icons and the same colours and alphas, but writes no log.
     */
    private void setWatchState(int watch_state) {
        this.watch_state = watch_state;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bell);
        int colorFilter = 0xFFD73948;
        float alpha = 1;
        switch (watch_state) {
            case 0:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bell_on);
                colorFilter = 0xFFD73948;
                alpha = 1;
                break;
            case 1:
                colorFilter = 0xFF999999;
                alpha = 1;
                break;
            case 2:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bell_on);
                colorFilter = 0xFFD73948;
                alpha = 0.4f;
                break;
        }
        applyStyle(drawable, alpha, colorFilter, watch);
    }


    /**
     * Filter, image and alpha are all set on every call, so each state fully overwrites the
     * previous look.
     */
    private static void applyStyle(Drawable drawable, float alpha, int colorFilter, ImageButton button) {
        button.setColorFilter(colorFilter);
        button.setImageDrawable(drawable);
        button.setAlpha(alpha);
    }

    public void setBaseProduct(BaseProduct baseProduct) {
        this.baseProduct = baseProduct;

        Log.d("BpCardActions", "updateView() called with: ");


        // A true result from LikeApi.a for this product starts the like button filled (0),
        // otherwise grey (1). The watch button follows NotificationSync.a the same way.
        if (LikeApi.a(this.baseProduct)) {
            setLikeState(0);
        } else {
            setLikeState(1);
        }


        if (NotificationSync.a(this.baseProduct)) {
            setWatchState(0);
        } else {
            setWatchState(1);
        }
    }


    /**
     * Statuses map to states as follows. -1 and 6 set like to 1, and 1 and -6 set like to 0. -8
     * and 7 set watch to 0, and -7 and 8 set watch to 1. Any status not listed resets both buttons
     * to 1.
     */
    @Override
    public final void onReturn(int status) {
        Log.d("BpCardActions", "onReturn() called with:  status = [" + status + "]");
        switch (status) {
            case -1:
                setLikeState(1);
                break;
            case 1:
                setLikeState(0);
                break;
            case -6:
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
                setWatchState(0);
                break;
            case 8:
                setWatchState(1);
                break;
            // 2 and 9 report a successful sign-in
            case 9:
            case 2:
                Log.d("BpCardActions", "onReturn() called with:  status = [SIGNIN_SUCCESS]");
                // getContext() is cast to BottomNavHomeActivity, so this branch requires the card
                // to live in that activity.
                welcomeDialog.newInstance()
                        .show(((BottomNavHomeActivity) getContext()).getSupportFragmentManager(), "welcomeDialog");
                // Both states are reset to 1 before the click handlers run, so each handler takes
                // its case-1 branch. As a result, LikeApi.a and NotificationSync.a are called
                // after sign-in whatever the earlier states were.
                like_state = 1;
                watch_state = 1;
                click_like();
                click_watch();
                break;
            default:
                setLikeState(1);
                setWatchState(1);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits the subscription to the time
        // the view sits in a window, with calls alternating so it is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeListChangedEvent event) {
        // Only an event whose product has the same random key as this card's product changes the
        // icon: liked true gives state 0, false gives 1.
        if (event.product.getRandom_key().equals(baseProduct.getRandom_key())) {
            setLikeState(event.liked ? 0 : 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductEvent event) {
        // Uses the same key match as the like handler, but drives the watch button from watched.
        if (event.product.getRandom_key().equals(baseProduct.getRandom_key())) {
            setWatchState(event.watched ? 0 : 1);
        }
    }

}
