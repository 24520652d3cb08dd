/*
 * Robolectric test of the app's start. The launcher intent for the package must resolve to
 * BottomNavHomeActivity, and the running application must be App.instance. Started with that
 * intent, the activity shows the bottom bar, records itself as activeInstance and selects the home
 * tab. A click on the bar's search item then selects the search tab.
 */
package ir.obverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.obverio.activities.home.BottomNavHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsHomeWithBottomNavigation() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity reads the manifest's launcher entry, so this assertion checks the
        // manifest rather than the activity.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(BottomNavHomeActivity.class.getName(), entry.activityInfo.name);
        assertSame(App.instance, RuntimeEnvironment.getApplication());

        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class, launcher).setup().get();
        assertNotNull(home.findViewById(R.id.bottom_bar));
        assertSame(home, BottomNavHomeActivity.activeInstance);
        assertEquals(BottomNavHomeActivity.TAB_HOME, home.mBottomBar.getSelectedTab());

        // performClick goes through the bar's own click handling, so the tab changes as it would
        // for a real tap.
        home.mBottomBar.binding.search.performClick();
        assertEquals(BottomNavHomeActivity.TAB_SEARCH, home.mBottomBar.getSelectedTab());
    }
}
