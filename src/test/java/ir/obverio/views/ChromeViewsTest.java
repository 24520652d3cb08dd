/*
 * Checks three reusable chrome views, each built directly in a started home activity.
 * UpdatableView's delayed loading, error and retry states are driven by advancing Robolectric's
 * main looper with idleFor. The Toolbar tests cover the title, back icon and listeners, and
 * TitleAndBack is checked for hiding its back button.
 */
package ir.obverio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import ir.obverio.activities.home.BottomNavHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ChromeViewsTest {

    private BottomNavHomeActivity activity;

    @Before
    public void startHome() {
        activity = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
    }

    @Test
    public void updatableViewShowsLoadingLateThenErrorWhoseRetryCallsTheListener() {
        UpdatableView view = new UpdatableView(activity, null);
        // A one-element array lets the lambda count calls.
        int[] retries = {0};
        view.setRetryListener(() -> retries[0]++);

        view.showLoading();
        // The progress stays hidden right after showLoading and shows only once the delay has
        // passed within 1000 ms of looper time.
        assertEquals(View.GONE, view.views.progress.getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, view.views.progress.getVisibility());

        // An error hides the progress and shows the retry button, whose click calls the listener
        // once.
        view.showError();
        assertEquals(View.GONE, view.views.progress.getVisibility());
        assertEquals(View.VISIBLE, view.views.retry.getVisibility());
        view.views.retry.performClick();
        assertEquals(1, retries[0]);

        // a load that ends within the delay never shows the progress
        view.showLoading();
        // showContent before the delay cancels the pending progress; idling 2000 ms confirms it
        // never appears.
        view.showContent();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, view.views.progress.getVisibility());
        assertEquals(View.GONE, view.views.retry.getVisibility());
    }

    @Test
    public void toolbarShowsTitleAndItsBackIconRunsTheMenuListenerElseGoesBack() {
        Toolbar toolbar = new Toolbar(activity, null);
        toolbar.setTitle("عنوان");
        assertEquals("عنوان", toolbar.title.getText().toString());
        toolbar.setTitle(null);
        // A null title hides the text as INVISIBLE, keeping its space in the layout.
        assertEquals(View.INVISIBLE, toolbar.title.getVisibility());

        // A null menu state hides the back icon, and X shows it again.
        toolbar.setMenuState(null);
        assertEquals(View.GONE, toolbar.views.back.getVisibility());
        toolbar.setMenuState(MaterialMenuDrawable.IconState.X);
        assertEquals(View.VISIBLE, toolbar.views.back.getVisibility());

        int[] clicks = {0};
        toolbar.setMenuListener(() -> clicks[0]++);
        toolbar.views.back.performClick();
        assertEquals(1, clicks[0]);
        // The left icon adds 10, so a total of 11 shows that each listener ran exactly once.
        toolbar.setLeftIconListener(() -> clicks[0] += 10);
        toolbar.views.leftIcon.performClick();
        assertEquals(11, clicks[0]);

        // With no menu listener set, the back icon finishes the activity.
        Toolbar plain = new Toolbar(activity, null);
        plain.views.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleAndBackHidesBackOnTopLevel() {
        TitleAndBack bar = new TitleAndBack(activity, null);
        // False marks a top-level screen and hides the back button; true shows it with the title.
        bar.setTitle("دسته‌ها", false);
        assertEquals(View.GONE, bar.binding.back.getVisibility());
        bar.setTitle("موبایل", true);
        assertEquals(View.VISIBLE, bar.binding.back.getVisibility());
        assertEquals("موبایل", bar.binding.title.getText().toString());
    }
}
