package ir.obverio.activities.offline_shop;

import android.os.Bundle;
import android.view.View;

import com.mikepenz.materialdrawer.a_2;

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
		// The list fragment is added only on the first creation; after a recreation the fragment
		// manager restores it under listTag.
		if (savedInstanceState == null) {
			InstoreListFragment fragment = InstoreListFragment.newInstance();
			getSupportFragmentManager().a().
					a(android.R.id.content, fragment, listTag).
					b();
		}
	}

	@Override
	public View getAnchorView() {
		return null;
	}

	@Override
	public a_2 getDrawer() {
		return null;
	}

	@Override
	public void onInstoreClicked(int index, Instore instore) {
		// The edit fragment replaces the list and is put on the back stack, so pressing back
		// brings the list fragment back.
		InstoreEditFragment fragment = InstoreEditFragment.newInstance(index, instore);
		getSupportFragmentManager().a().
				b(android.R.id.content, fragment, editTag).
				a("").
				b();
	}

	@Override
	public void onInstoreSubmit(int index, InstoreSend instore) {
		// Pop the edit fragment first so the list fragment found by listTag is the one being
		// shown, and then apply the change at the same index.
		onBackPressed();
		InstoreListFragment listFragment = (InstoreListFragment)getSupportFragmentManager().
				a(listTag);
		listFragment.updateInstore(index, instore);
	}

}
