/*
 * List item view for an in-store product, showing names, price, dates, an availability switch and
 * an image. User actions go to an InstoreActionListener found when the view is attached. Each call
 * passes the view's tag, which must be an Integer, as the item position. The static helpers turn a
 * date into one that is not later than the current time.
 */
package ir.obverio.views;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.R;
import ir.obverio.activities.offline_shop.InstoreShopActivity;

import java.util.Calendar;
import java.util.Date;

public class InstoreView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.persian_name)
    public TextView persianName;
    @BindView(R.id.english_name)
    public TextView englishName;
    @BindView(R.id.last_update)
    public TextView last_update;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.expiration)
    public TextView expiration;
    @BindView(R.id.available)
    public SwitchCompat available;
    @BindView(R.id.image)
    public ImageView image;
    private InstoreActionListener listener;

    /**
     * Returns the date's millis, or now minus 1000 ms when the date is after now. For example, a
     * date 5 s ahead yields a time 1 s in the past.
     */
    public static long clampToNow(Date date) {
        Calendar instance = Calendar.getInstance();
        long currentTimeMillis = instance.getTimeInMillis();
        if (date.getTime() > currentTimeMillis)
            return currentTimeMillis - 1000;
        return date.getTime();
    }

    /** The date, or one second before now when it lies in the future (see clampToNow). */
    public static Date toDate(Date date) {
        return new Date(clampToNow(date));
    }

    public InstoreView(Context context) {
        // The byte and char constructors only chain to the private one that inflates and binds.
        // The switch listener is attached after binding, so available is non-null by then.
        this(context, (byte) 0);
    }

    private InstoreView(Context context, byte b) {
        this(context, '\0');
    }

    private InstoreView(Context context, char c) {
        super(context, null, 0);
        inflate(getContext(), R.layout.instore_view_layout, this);
        ButterKnife.bind(this);
        available.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The context must be the hosting activity (InstoreShopActivity or OfflineShopActivity, which
        // use the same listTag), and the fragment tagged listTag must implement
        // InstoreActionListener. If no fragment is found, listener stays null.
        Fragment fragment = ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag(InstoreShopActivity.listTag);
        if (fragment != null)
            listener = (InstoreActionListener) fragment;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared on detach so that a removed view does not keep the fragment. It is looked up
        // again on the next attach.
        listener = null;
    }

    @OnClick(R.id.edit)
    public void onEdit() {
        // Requires a listener found on attach and an Integer tag, which is unboxed to the int
        // position.
        listener.onEditRequested((Integer) getTag());
    }

    @OnClick(R.id.update)
    public void onUpdate() {
        listener.onUpdateRequested(((Integer) getTag()));
    }

    @OnClick(R.id.container)
    public void onCard() {
        listener.onCardClicked((Integer) getTag());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only this callback checks for a null listener. A programmatic setChecked also fires it,
        // possibly before the view is attached.
        if (listener != null)
            listener.onAvailabilityChanged((Integer) getTag(), b);
    }

    public interface InstoreActionListener {
        void onEditRequested(int pos);

        void onUpdateRequested(int pos);

        void onAvailabilityChanged(int pos, boolean isAvailable);

        void onCardClicked(int pos);
    }
}
