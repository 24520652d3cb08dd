/*
 * Lets the user create a new in-store item from the product passed in the "baseproduct" extra. It
 * shows InstoreEditFragment for that product, and when the fragment submits, it sends the item to
 * the server under the current instance id. Success shows a toast and finishes with RESULT_OK and
 * an empty result Intent.
 */
package ir.obverio.activities.offline_shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import ir.obverio.Fragments.offline_shop.InstoreEditFragment;
import ir.obverio.activities.BaseActivity;
import ir.obverio.data.panel.InstanceManager;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Instore;
import ir.obverio.models.InstoreSend;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import retrofit2.Response;

public class CreateInstoreActivity extends BaseActivity
	implements InstoreEditFragment.OnInstoreSendListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			BaseProduct baseProduct = getIntent().getParcelableExtra("baseproduct");
			// Without a product there is nothing to offer, so the screen closes.
			if (baseProduct == null) {
				finish();
				return;
			}
			Instore instore = new Instore(baseProduct);
			// onInstoreSubmit here ignores the position the fragment hands back, so this 0 has no
			// effect on this screen.
			InstoreEditFragment fragment = InstoreEditFragment.newInstance(0, instore);
			getSupportFragmentManager().beginTransaction().
					add(android.R.id.content, fragment).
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
	public void onInstoreSubmit(int position, InstoreSend instore) {
		ApiClient.InstoreService.
				createInstoreList("offline_shop", InstanceManager.getInstance().getInstanceID().getInstance_id(), instore).
				enqueue(new ApiCallback() {
					@Override
					public void onSuccess(Object serverInstore, Response resp) {
						Toast.makeText(CreateInstoreActivity.this, "محصول جدید ایجاد شد.", Toast.LENGTH_SHORT).show();
						Intent instoreShopActivity = new Intent();
						setResult(RESULT_OK, instoreShopActivity);
						finish();
					}
					@Override public void onFailure(RetrofitError error) {}
				});
	}
}
