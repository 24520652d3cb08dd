package ir.obverio.Fragments.baseproduct.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.o;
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

import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.i;

/**
 * Swipes between product pages; more products are requested when the last page is reached.
 */
public class BaseProductViewPagerActivity extends AbstractBaseProductActivity {

    public static String logTag = "BaceProductViewPager";
    /**
     * Starts at -1, meaning no page selected yet.
     */
    public static int currentPosition = -1;
    ArrayList<BaseProduct> products;
    /**
     * Never assigned here, so setCurrentItem will unbox null unless it is set elsewhere first.
     */
    Integer startPosition;
    ProductPagerAdapter pagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    ViewPager mViewPager;


    @i
    public void onEvent(Object event) {
        // Every event is cast to DataLoadingOnScrollEvent, so any other type throws
        // ClassCastException.
        onEvent((DataLoadingOnScrollEvent) event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_product_viewpager_layout);

        ButterKnife.bind(this);

        // Registers with the event bus; onDestroy unregisters to avoid leaking the activity.
        c.a().a(this);

        mToolbar.setBackground(0);
        this.pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager());
        this.mViewPager.setAdapter(pagerAdapter);
        this.mViewPager.a(new PageChangeListener());
        AppHelper.getInstance(this.getApplicationContext()).init();

        Log.d(logTag, "onCreate() called with: baseproduct = [" + this.products + "]");

        // Keeps one page on each side alive, limiting how many product fragments exist at once.
        this.mViewPager.setOffscreenPageLimit(1);
        super.mToolbar.setIconsColor(Color.BLACK);
        super.mToolbar.setLeftIconVisibility(View.GONE);
        super.mToolbar.setSearchVisibility(View.GONE);
        super.mToolbar.setMenuState(com.balysv.materialmenu.a_2.b_2.ARROW);

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On touch down, asks the parent not to steal the gesture; returning false lets
                // the pager still handle it.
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

    @i
    public void onEvent(DataLoadingOnScrollEvent event) {
        // Appended pages appear only after the adapter is notified.
        products.addAll(event.products);
        pagerAdapter.e();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        c.a().b(this);
    }

    @Override
    public final View createContentView() {
        return null;
    }
    final class ProductPagerAdapter extends o {

        ProductPagerAdapter(androidx.fragment.app.i supportFragmentManager) {
            super(supportFragmentManager);
        }


        @Override
        public Fragment a(int i) {
            // Each page receives the product by position with no key and no deep link.
            return BaseProductFragment.newInstance(products.get(i), i, null, false);
        }

        @Override
        public int c() {
            return products.size();
        }
    }

    final class PageChangeListener implements ViewPager.f {


        @Override
        public void a(int position) {
            System.gc();
            // Reaching the last page asks for more products, which arrive as
            // DataLoadingOnScrollEvent.
            if (position == products.size() - 1) {
                c.a().c(new LoadMoreEvent());
            }

        }

        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void b(int state) {

        }

    }

}
