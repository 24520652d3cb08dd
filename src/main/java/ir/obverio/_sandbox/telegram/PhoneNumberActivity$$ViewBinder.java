/*
 * Fills a PhoneNumberActivity's toolbar and frameLayout fields from its view tree, and clears them
 * again on unbind. bind looks up each id with findRequiredView, which fails when the view is
 * missing, then castView converts it to the field's type.
 */
package ir.obverio._sandbox.telegram;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class PhoneNumberActivity$$ViewBinder<T extends PhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
		target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
	}

	@Override public void unbind(T target) {
		target.toolbar = null;
		target.frameLayout = null;
	}
}
