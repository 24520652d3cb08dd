/*
 * Checks the product pager end to end. The pager is started with an intent holding two products
 * fetched from the backend and a start position. A List subscriber on the default EventBus acts as
 * the list that feeds the pager. When the pager moves to its last page, the adapter is expected to
 * grow from 2 to 3, which needs a LoadMoreEvent that List answers with one more product. The
 * subscriber is registered before the activity starts and is unregistered in finally, so it cannot
 * reach other tests.
 */
package ir.obverio.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import ir.obverio.Fragments.baseproduct.detail.BaseProductViewPagerActivity;
import ir.obverio.R;
import ir.obverio.events.DataLoadingOnScrollEvent;
import ir.obverio.events.LoadMoreEvent;
import ir.obverio.models.BaseProduct;
import ir.obverio.network.ApiClient;
import ir.obverio.StandInBackend;

/** The product pager: opens at the given product, swipes, and asks for more at the last page. */
@RunWith(RobolectricTestRunner.class)
public class ProductPagerTest extends StandInBackend {

    /** Stands for the list behind the pager: answers a LoadMoreEvent with its next product. */
    public static class List {
        /**
         * The one product sent back for every LoadMoreEvent; each request gets the same product
         * again.
         */
        final BaseProduct next;

        List(BaseProduct next) {
            this.next = next;
        }

        @Subscribe
        public void onEvent(LoadMoreEvent event) {
            // Replies to any LoadMoreEvent, whatever it carries, with a one-item list so the pager
            // can append it.
            EventBus.getDefault().post(new DataLoadingOnScrollEvent(Collections.singletonList(next)));
        }
    }

    @Test
    public void swipesBetweenProductsAndLoadsMoreAtTheEnd() throws Exception {
        ArrayList<BaseProduct> products = new ArrayList<>();
        products.add(ApiClient.service.getBaseProduct("prk-phone-a").execute().body());
        products.add(ApiClient.service.getBaseProduct("prk-phone-b").execute().body());
        List list = new List(ApiClient.service.getBaseProduct("prk-laptop-a").execute().body());
        EventBus.getDefault().register(list);
        try {
            // The pager reads "products" and "position" from the intent; position 0 is checked
            // right after setup.
            Intent intent = new Intent().putParcelableArrayListExtra("products", products).putExtra("position", 0);
            BaseProductViewPagerActivity pager = Robolectric.buildActivity(BaseProductViewPagerActivity.class, intent).setup().get();
            ViewPager viewPager = pager.findViewById(R.id.pager);
            assertEquals(0, viewPager.getCurrentItem());
            assertEquals(2, viewPager.getAdapter().getCount());

            // Jumps to the last of the two pages without animation. Idling the main looper lets
            // the page-change callbacks and the event round trip finish before the asserts.
            viewPager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, BaseProductViewPagerActivity.currentPosition);
            // 3 is the two starting products plus the one List sent back.
            assertEquals(3, viewPager.getAdapter().getCount());
        } finally {
            EventBus.getDefault().unregister(list);
        }
    }
}
