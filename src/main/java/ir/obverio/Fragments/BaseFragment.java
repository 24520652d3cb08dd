/*
 * Gives fragments typed access to their activity and sends openFragment on to the activity's own
 * method.
 */
package ir.obverio.Fragments;

import androidx.fragment.app.Fragment;

import ir.obverio.activities.BaseActivity;
import ir.obverio.activities.home.BottomNavHomeActivity;

/** Base of the app's fragments: navigation goes through the hosting activity. */
public class BaseFragment extends Fragment {

    /**
     * Casts getActivity, so call it only while attached to a BaseActivity. Detached, it returns
     * null; under another host, the cast fails.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public BottomNavHomeActivity getHostActivity() {
        return (BottomNavHomeActivity) getActivity();
    }

    public void openFragment(Fragment fragment) {
        getBaseActivity().openFragment(fragment);
    }

    /** Called when the tab that shows this fragment is tapped again. */
    public void onTabReselected() {
    }
}
