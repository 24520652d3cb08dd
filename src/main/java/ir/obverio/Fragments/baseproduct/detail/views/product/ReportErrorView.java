/*
 * Inflates the error banner layout into itself, checks that its close, warning and title children
 * exist, and keeps the close and title views in a binding. It then gives itself a pink rounded
 * background, 12 dp of top and bottom padding and full-width, wrap-height layout params, and
 * attaches a click listener to the close icon. showError writes a message into the title and makes
 * the banner visible.
 */
package ir.obverio.Fragments.baseproduct.detail.views.product;

import binding.ReportErrorBinding;

import listeners.ViewClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obverio.R;

import formatting.PriceFormatter;

public class ReportErrorView extends RelativeLayout {

	public final ReportErrorBinding binding;
	public static final int VISIBLE = TextView.VISIBLE;

	public ReportErrorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.complaint_report_error, this);
		// look up the required child views, failing on the first missing one
		int id = R.id.iv_close;
		ImageView closeView = ViewBindings.findChildViewById(this, id);
		if (closeView != null) {
			id = R.id.iv_warning;
			if (ViewBindings.findChildViewById(this, id) != null) {
				id = R.id.tv_title;
				TextView titleView = ViewBindings.findChildViewById(this, id);
				if (titleView != null) {
					binding = new ReportErrorBinding(this, closeView, titleView);
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					setBackground(getResources().getDrawable(R.drawable.background_radius_4_pink));
					setPadding(0, (int) PriceFormatter.dpToPx(12), 0, (int) PriceFormatter.dpToPx(12));
					setLayoutParams(params);
					closeView.setOnClickListener(new ViewClickListener(this, 3));
					return;
				}
			}
		}
		// id still holds the last ID tried, so the exception names the first child that was not
		// found.
		String resourceName = getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * binding is always set here, because the constructor throws instead of returning without it.
	 */
	public final void showError(String errorMessage) {
		((TextView) binding.title).setText(errorMessage);
		setVisibility(View.VISIBLE);
	}
}
