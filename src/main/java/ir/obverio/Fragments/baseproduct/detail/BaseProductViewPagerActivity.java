/*
 * Pages through a list of products, one BaseProductFragment per page, starting at the intent's
 * position. The pager adapter and the event handlers share the products list. Selecting the last
 * page posts a LoadMoreEvent, and a DataLoadingOnScrollEvent appends products and refreshes the
 * adapter so the new pages appear. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.events.DataLoadingOnScrollEvent;
import ir.obverio.events.LoadMoreEvent;
import ir.obverio.models.BaseProduct;
import ir.obverio.utils.AppHelper;
import ir.obverio.views.Toolbar;

import java.util.ArrayList;

import com.balysv.materialmenu.MaterialMenuDrawable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseProductViewPagerActivity extends AbstractBaseProductActivity {

    public static String logTag = "BaceProductViewPager";
    /**
     * Index of the last selected page, written by PageChangeListener; it stays -1 until a page is
     * selected.
     */
    public static int currentPosition = -1;
    ArrayList<BaseProduct> products;
    /** The page to open first, from the starting intent's "position". */
    Integer startPosition;
    ProductPagerAdapter pagerAdapter;
    /**
     * This field hides the parent's mToolbar, which is bound to the same id. setBackground below
     * goes through this field, while the icon settings use super.mToolbar.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    ViewPager mViewPager;


    /**
     * Casts any event to DataLoadingOnScrollEvent and delegates to onEvent; an event of any other
     * type throws ClassCastException.
     */
    public void onEvent(Object event) {
        onEvent((DataLoadingOnScrollEvent) event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The products and the first page come with the starting intent.
        products = getIntent().getParcelableArrayListExtra("products");
        startPosition = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.base_product_viewpager_layout);

        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        mToolbar.setBackground(0);
        this.pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager());
        this.mViewPager.setAdapter(pagerAdapter);
        this.mViewPager.addOnPageChangeListener(new PageChangeListener());
        AppHelper.getInstance(this.getApplicationContext()).init();

        Log.d(logTag, "onCreate() called with: baseproduct = [" + this.products + "]");

        // Keeps one page on each side of the current one alive.
        this.mViewPager.setOffscreenPageLimit(1);
        super.mToolbar.setIconsColor(Color.BLACK);
        super.mToolbar.setLeftIconVisibility(View.GONE);
        super.mToolbar.setSearchVisibility(View.GONE);
        super.mToolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);

        // On touch down, asks the pager's parents not to intercept the gesture. Returning false
        // still leaves the pager to handle the touch itself.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view instanceof ViewGroup) {
                        ((ViewGroup) view).requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });

        this.mViewPager.setCurrentItem(startPosition);


    }

    @Subscribe
    public void onEvent(DataLoadingOnScrollEvent event) {
        // Appends to the same list that the pager adapter counts, so notifyDataSetChanged exposes
        // the new pages.
        products.addAll(event.products);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final View createContentView() {
        return null;
    }
    final class ProductPagerAdapter extends FragmentStatePagerAdapter {

        ProductPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }


        @Override
        public Fragment getItem(int i) {
            // Each page gets only the product and its index, with no random key and deep_link
            // false.
            return BaseProductFragment.newInstance(products.get(i), i, null, false);
        }

        @Override
        public int getCount() {
            return products.size();
        }
    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            System.gc();
            // Reaching the last page asks for more products with a LoadMoreEvent; onEvent appends
            // any that a DataLoadingOnScrollEvent later delivers.
            if (position == products.size() - 1) {
                EventBus.getDefault().post(new LoadMoreEvent());
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

}
