package ir.obverio.activities.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.baseproduct.list.SearchFragment;
import ir.obverio.Fragments.profile.ProfileFragmentNew;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.views.bottonNavigation.NavigationBarView;

/**
 * The launcher and home: a fragment container over the bottom navigation. Each tab shows its
 * screen; the screens a tab opens stack above it until another tab is chosen.
 */
public class BottomNavHomeActivity extends BaseActivity
        implements NavigationBarView.OnTabSelectListener, NavigationBarView.OnTabReselectListener {

    /** Tab indexes, in the order NavigationBarView gives them. */
    public static final int TAB_PROFILE = 0;
    public static final int TAB_SEARCH = 1;
    public static final int TAB_CATEGORY = 2;
    public static final int TAB_HOME = 3;

    public static BottomNavHomeActivity activeInstance;
    public static boolean isActiveInstance;

    public NavigationBarView mBottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_nav_home);
        mBottomBar = findViewById(R.id.bottom_bar);
        mBottomBar.setOnTabSelectListener(this);
        mBottomBar.setOnTabReselectListener(this);
        markActive();
        if (savedInstanceState == null)
            mBottomBar.selectTab(TAB_HOME, true);
    }

    @Override
    protected void onDestroy() {
        clearActiveInstance();
        super.onDestroy();
    }

    public void markActive() {
        activeInstance = this;
        isActiveInstance = true;
    }

    public void clearActiveInstance() {
        if (activeInstance == this) {
            activeInstance = null;
            isActiveInstance = false;
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.container;
    }

    /** The screen a tab shows; null while the tab has none. */
    public Fragment createTabFragment(int tabIndex) {
        switch (tabIndex) {
            case TAB_PROFILE:
                return ProfileFragmentNew.newInstance();
        }
        if (tabIndex == TAB_SEARCH)
            return SearchFragment.newInstance(null);
        return null;
    }

    @Override
    public void onTabSelected(int tabIndex) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        Fragment tab = createTabFragment(tabIndex);
        if (tab != null)
            fragmentManager.beginTransaction().replace(R.id.container, tab).commit();
        else if (current != null)
            fragmentManager.beginTransaction().remove(current).commit();
    }

    /** A second tap on the current tab goes back to the tab's own screen. */
    @Override
    public void onTabReselected() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        if (current instanceof BaseFragment)
            ((BaseFragment) current).onTabReselected();
    }
}
