/*
 * Shows special-offer pages in a ViewPager with a circle indicator and advances to the next page
 * every five seconds. Callers fill the public offers list, which the adapter shares, then notify
 * the adapter; the indicator observes the adapter so its dots follow. Auto-scroll runs while the
 * view is attached to a window and restarts its countdown whenever a page is selected.
 */
package ir.obverio.views.specialoffers;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.models.SpecialOffersResult.SpecialOffers.SpecialOffersData;
import ir.obverio.utils.AppUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class Banner extends FrameLayout {

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.indicator)
    public CircleIndicator indicator_new;

    /**
     * Bound to the looper of the thread that constructs the view, so runnables posted from the
     * timer thread run there and can touch the ViewPager.
     */
    private Handler handler = new Handler();
    private Timer timer;

    public final BannerAdapter adapter;
    public ArrayList<SpecialOffersData> offers;

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    private Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.banner_layout, this);
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getContext());
        // height is 9/16 of the screen width
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (displayMetrics.widthPixels * 0.5625F));
        // For a 1080-pixel-wide screen the height is 1080 * 0.5625 = 607.5, truncated to 607
        // pixels.
        setLayoutParams(params);
        // Binding must follow inflate, since it finds mViewPager and indicator_new by id among the
        // inflated children.
        ButterKnife.bind(this);

        offers = new ArrayList<>();
        adapter = new BannerAdapter(getContext(), offers);

        mViewPager.setAdapter(adapter);

        indicator_new.setViewPager(mViewPager);
        adapter.registerDataSetObserver(indicator_new.getDataSetObserver());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Stopping first leaves one timer and restarts the delay, so any newly selected
                // page, swiped or auto-advanced, stays five seconds.
                stopAutoScroll();
                startAutoScroll();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 3 offers, current item 2 gives 3, which
            // becomes 0.
            int i = mViewPager.getCurrentItem() + 1;
            if (i == offers.size()) {
                i = 0;
            }
            mViewPager.setCurrentItem(i, true);
        }
    };

    public void startAutoScroll() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer calls this on its own thread, so the page change is handed to the
                // handler's thread instead of touching the view here.
                handler.post(autoScrollTask);
            }
        }, 5000, 5000);
    }

    public void stopAutoScroll() {
        if (timer == null) return;
        timer.cancel();
        timer.purge();
        timer = null;
    }
}
