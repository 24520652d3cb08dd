/*
 * Fills the card's imageView, name, price, location and date fields from the views with the
 * matching ids. Each is looked up with findRequiredView and cast to the field's type, so a missing
 * view or a wrong type fails during bind. The card calls ButterKnife.bind right after inflating
 * its layout.
 */
package ir.obverio.views.baseproductcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ir.obverio.R;

public class SheypoorBaseCard$$ViewBinder<T extends SheypoorBaseCard> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
		target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
		view = finder.findRequiredView(source, R.id.persianName, "field 'name'");
		target.name = finder.castView(view, R.id.persianName, "field 'name'");
		view = finder.findRequiredView(source, R.id.price, "field 'price'");
		target.price = finder.castView(view, R.id.price, "field 'price'");
		view = finder.findRequiredView(source, R.id.location, "field 'location'");
		target.location = finder.castView(view, R.id.location, "field 'location'");
		view = finder.findRequiredView(source, R.id.date, "field 'date'");
		target.date = finder.castView(view, R.id.date, "field 'date'");
	}

	/**
	 * Clears every bound field so the card no longer holds its views.
	 */
	@Override public void unbind(T target) {
		target.imageView = null;
		target.name = null;
		target.price = null;
		target.location = null;
		target.date = null;
	}
}
