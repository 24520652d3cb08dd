/*
 * Hosts a list of in-store items and an edit screen for them. A click replaces the list with
 * InstoreEditFragment on the back stack. A submit pops back to the list, which is found again
 * through listTag, and passes the edited item to it by index.
 */
package ir.obverio.activities.offline_shop;

import android.os.Bundle;
import android.view.View;

import ir.obverio.Fragments.offline_shop.InstoreEditFragment;
import ir.obverio.Fragments.offline_shop.InstoreListFragment;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.Instore;
import ir.obverio.models.InstoreSend;

public class InstoreShopActivity extends BaseActivity
		implements InstoreEditFragment.OnInstoreSendListener,
		InstoreListFragment.OnInstoreActionListener {

	public static String listTag = "instore_list";
	public static String editTag = "instore_edit";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			InstoreListFragment fragment = InstoreListFragment.newInstance();
			getSupportFragmentManager().beginTransaction().
					add(android.R.id.content, fragment, listTag).
					commit();
		}
	}

	@Override
	public View getAnchorView() {
		return null;
	}

	@Override
	public Object getDrawer() {
		return null;
	}

	@Override
	public void onInstoreClicked(int index, Instore instore) {
		InstoreEditFragment fragment = InstoreEditFragment.newInstance(index, instore);
		getSupportFragmentManager().beginTransaction().
				replace(android.R.id.content, fragment, editTag).
				addToBackStack("").
				commit();
	}

	@Override
	public void onInstoreSubmit(int index, InstoreSend instore) {
		// Popping first returns the list fragment to the screen before its entry at index is
		// replaced with the submitted item.
		onBackPressed();
		InstoreListFragment listFragment = (InstoreListFragment)getSupportFragmentManager().
				findFragmentByTag(listTag);
		listFragment.updateInstore(index, instore);
	}

}
