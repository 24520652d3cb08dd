/*
 * Hosts the in-store list and edit screens in the activity's content area. The list fragment is
 * added once under listTag. Picking an entry swaps in the edit fragment on the back stack. A save
 * pops back and hands the result to the list fragment, which this activity finds again by tag.
 */
package ir.obverio.activities.offline_shop;

import android.os.Bundle;
import android.view.View;

import ir.obverio.Fragments.offline_shop.InstoreEditFragment;
import ir.obverio.Fragments.offline_shop.InstoreListFragment;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.Instore;
import ir.obverio.models.InstoreSend;

public class OfflineShopActivity extends BaseActivity
        implements
        InstoreEditFragment.Listener,
        InstoreListFragment.Listener {

    public static String
            listTag = "instore_list",
            editTag = "instore_edit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start: after recreation the fragment manager restores the list fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, InstoreListFragment.newInstance(), listTag)
                    .commit();
        }
    }

    @Override
    public final void showEditFragment(int index, Instore model) {
        String tag = editTag;
        InstoreEditFragment fragment = InstoreEditFragment.newInstance(index, model);

        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .addToBackStack("")
                .commit();
    }

    @Override
    public final View getAnchorView() {
        return null;
    }


    @Override
    public final Object getDrawer() {
        return null;
    }

    /**
     * Pops the edit fragment before updating the list; the cast assumes listTag names an
     * InstoreListFragment, and if none is found the call ends in a NullPointerException.
     */
    @Override
    public final void onInstoreSaved(int index, InstoreSend instoreSend) {

        // go back to previous fragment
        onBackPressed();

        // invoke method on previous fragment
        ((InstoreListFragment) getSupportFragmentManager().findFragmentByTag(listTag))
                .updateInstore(index, instoreSend);
    }
}
