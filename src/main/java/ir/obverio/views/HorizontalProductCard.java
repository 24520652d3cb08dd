/*
 * A product card that inflates its own layout, binds its view fields and registers itself as its
 * click listener. onClick either shows a dialog built from the product's shop name or opens the
 * product page and logs a buy event, with eventPair added as parameters when one has been set.
 * product must be assigned before any click, since both branches read it.
 */
package ir.obverio.views;

import android.content.Context;
import android.support.v7.a.m;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.dialogs.ShopInfoDialog;
import ir.obverio.models.Product;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.style.CardStyle;

public class HorizontalProductCard extends ForegroundRelativeLayout implements View.OnClickListener {

	public Product product;

	public CardStyle style;
	@Bind(R.id.image)
	public ImageView image;
	@Bind(R.id.name)
	public TextView name;
	@Bind(R.id.name2)
	public TextView name2;
	@Bind(R.id.shop_name)
	public TextView shopName;
	@Bind(R.id.shop_info)
	public ImageButton shopInfo;
	@Bind(R.id.old_price)
	public TextView oldPrice;
	@Bind(R.id.new_price)
	public TextView newPrice;
	@Bind(R.id.discountLabelView)
	public ImageView discountLabelView;
	/**
	 * Created on the first shop-info click and reused after that, so a later product change does
	 * not rebuild it.
	 */
	m dialog;
	private Pair<String, String> eventPair;

	public HorizontalProductCard(Context context){
		super(context, null, 0);
		LayoutInflater inflater;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Passing true attaches the inflated views to this card, which ButterKnife.bind then
		// searches.
		inflater.inflate(R.layout.view_horizontal_product_card, this, true);
		ButterKnife.bind(this);
		setOnClickListener(this);
		// themed style with a 12dp size
		style = new CardStyle.CardStyleBuilder()
				.useDefaults()
				.setColor(AppUtils.getThemeColor(getContext(), R.attr.md_theme_300))
				.setSize(AppUtils.dpToPx(12.0F))
				.cardStyle;
		style.enabled = true;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == shopInfo.getId()) {
			if (dialog == null) dialog = new ShopInfoDialog(getContext(), product.getShop_name());
			dialog.show();
			AppUtils.logEvent("Shop Info Button Clicked");

		} else {


			AppUtils.openUrl(getContext(), product.getPage_url());
			// With no pair, the plain event is logged. Otherwise the same event name carries the
			// pair.
			if (eventPair == null) {
				AppUtils.logEvent("Buy Button Clicked");
			} else {
				AppUtils.logEventWithParams("Buy Button Clicked", eventPair);
			}
			AppUtils.trackBuyClick();
		}
	}

	public void setInnerPurchase(boolean innerPurchase) {
		// Puts the icon at its intrinsic size to the left of the shop name. false removes all four
		// compound drawables.
		if (innerPurchase)
			shopName.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_flash_on_white_18dp), null, null, null);
		else
			shopName.setCompoundDrawables(null, null, null, null);

	}

	public void setEventPear(Pair<String, String> eventPair) {
		this.eventPair = eventPair;
	}
}
