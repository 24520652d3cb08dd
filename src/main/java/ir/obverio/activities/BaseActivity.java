/*
 * Gives every screen two hooks: a content view that a subclass may build, which onCreate sets when
 * it is not null, and a container for fragments. openFragment replaces the container's fragment,
 * and addFragment stacks one on top of it. Both go on the back stack, so back undoes them one at a
 * time.
 */
package ir.obverio.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.externalweb.SmsConsentActivity;

/**
 * Base of the app's screens: an optional content view made by {@link #createContentView()} and
 * fragment navigation inside {@link #getFragmentContainerId()}.
 */
public class BaseActivity extends SmsConsentActivity {

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = createContentView();
        // With null nothing is set here, and the subclass calls setContentView itself.
        if (contentView != null)
            setContentView(contentView);
    }

    /** The screen's content view, or null when the subclass sets its own layout. */
    public View createContentView() {
        return null;
    }

    public View getContentView() {
        return contentView;
    }

    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    /** The view a snackbar is anchored to; none by default. */
    public View getAnchorView() {
        return null;
    }

    /** The view that holds the fragments this screen opens. */
    public int getFragmentContainerId() {
        // This is the window's content frame unless a subclass names its own container. The
        // fragment methods below use whichever id this returns.
        return android.R.id.content;
    }

    /** Replaces the current screen with the fragment; back returns to it. */
    public void openFragment(Fragment fragment) {
        // commit applies the change later on the main thread, not before this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showFragment(Fragment fragment) {
        openFragment(fragment);
    }

    /** Puts the fragment over the current screen; back removes it. */
    public void addFragment(Fragment fragment) {
        // Unlike replace, add leaves the fragment beneath with its view still under the added one.
        getSupportFragmentManager().beginTransaction()
                .add(getFragmentContainerId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    /** The screen's navigation drawer; no screen shows one, so none by default. */
    public Object getDrawer() {
        return null;
    }
}
