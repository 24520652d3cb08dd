/*
 * Writes a screenshot of the home screen. StandInBackend starts the server and points the app at
 * it. The test then takes the launch intent the package manager gives for the app, starts
 * BottomNavHomeActivity with it through setup, and saves the picture through Screenshots, printing
 * its path. NATIVE graphics mode makes the bitmap receive real drawing. The qualifiers fix a 360
 * by 640 dp screen at xhdpi, so every run renders the same size.
 */
package ir.obverio;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ir.obverio.activities.home.BottomNavHomeActivity;

/**
 * The app's start for a look (not a *Test: CI does not run it). It starts the stand-in backend
 * (stubs/server) on a loopback port, points the app at it, starts the app as the launcher does and
 * writes target/screenshots/home.png.
 * Run with: mvn -B test -Dtest=ShowHome -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowHome extends StandInBackend {

    @Test
    public void show() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class, launcher).setup().get();
        System.out.println("wrote " + Screenshots.capture(home, "home").getAbsolutePath());
    }
}
