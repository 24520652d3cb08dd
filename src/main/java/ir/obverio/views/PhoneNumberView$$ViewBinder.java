/*
 * Fills a PhoneNumberView's verified_icon, title and summary fields from the mp_icon, mp_title and
 * mp_summary views, and nulls them on unbind. Field and id names differ, so the quoted field name
 * is what appears in the error when a view is missing or of the wrong type.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ir.obverio.R;

public class PhoneNumberView$$ViewBinder<T extends PhoneNumberView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mp_icon, "field 'verified_icon'");
		target.verified_icon = finder.castView(view, R.id.mp_icon, "field 'verified_icon'");
		view = finder.findRequiredView(source, R.id.mp_title, "field 'title'");
		target.title = finder.castView(view, R.id.mp_title, "field 'title'");
		view = finder.findRequiredView(source, R.id.mp_summary, "field 'summary'");
		target.summary = finder.castView(view, R.id.mp_summary, "field 'summary'");
	}

	@Override public void unbind(T target) {
		target.verified_icon = null;
		target.title = null;
		target.summary = null;
	}
}
