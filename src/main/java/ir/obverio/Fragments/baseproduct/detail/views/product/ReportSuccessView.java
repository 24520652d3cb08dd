/*
 * Inflates the report-success layout as a vertical stack and looks up eleven child views in a
 * fixed order, throwing on the first one that is absent. Eight of them are kept in the binding,
 * while history_review_txt, top and tv_appreciate are only checked for presence. Once every lookup
 * succeeds, the complete and my-reports buttons get click listeners and Glide starts loading the
 * loading drawable into the loader image.
 */
package ir.obverio.Fragments.baseproduct.detail.views.product;

import androidx.viewbinding.ViewBindings;

import listeners.LeftIconClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import databinding.ReportSuccessBinding;

import ir.obverio.R;

import actions.OverflowClickListener;

public class ReportSuccessView extends LinearLayout {

	public final ReportSuccessBinding binding;
	public static final int DEFAULT_VALUE = 0;
	public final int layoutType = 1;

	public ReportSuccessView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// The inflated children are laid out top to bottom because this LinearLayout is vertical.
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.report_success, this);
		// look up the required child views, failing on the first missing one
		int id = R.id.bt_complaint_complete;
		Button completeButton = ViewBindings.findChildViewById(this, id);
		if (completeButton != null) {
			id = R.id.buttons_ll;
			LinearLayout buttonsLayout = ViewBindings.findChildViewById(this, id);
			if (buttonsLayout != null) {
				id = R.id.character;
				ImageView characterView = ViewBindings.findChildViewById(this, id);
				if (characterView != null) {
					id = R.id.character_and_message_ll;
					LinearLayout characterMessageLayout = ViewBindings.findChildViewById(this, id);
					if (characterMessageLayout != null) {
						id = R.id.history_review_ll;
						LinearLayout historyReviewLayout = ViewBindings.findChildViewById(this, id);
						if (historyReviewLayout != null) {
							id = R.id.history_review_txt;
							if (ViewBindings.findChildViewById(this, id) != null) {
								id = R.id.loader;
								ImageView loaderView = ViewBindings.findChildViewById(this, id);
								if (loaderView != null) {
									id = R.id.my_reports;
									Button myReportsButton = ViewBindings.findChildViewById(this, id);
									if (myReportsButton != null) {
										id = R.id.top;
										if (ViewBindings.findChildViewById(this, id) != null) {
											id = R.id.tv_appreciate;
											if (ViewBindings.findChildViewById(this, id) != null) {
												id = R.id.tv_message;
												TextView messageView = ViewBindings.findChildViewById(this, id);
												if (messageView != null) {
													// The binding arguments follow the lookup order and
													// leave out the three children that are only checked
													// for presence.
													binding = new ReportSuccessBinding(this, completeButton, buttonsLayout,
															characterView, characterMessageLayout, historyReviewLayout,
															loaderView, myReportsButton, messageView);
													completeButton.setOnClickListener(new LeftIconClickListener(this, 1));
													myReportsButton.setOnClickListener(new OverflowClickListener(this, 0));
													// Glide loads the drawable asynchronously, so the
													// loader image can stay empty until decoding
													// finishes.
													Glide.with(getContext()).load(R.drawable.loading).into(loaderView);
													return;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// id holds the ID of the lookup that failed. For example, if every view before the loader
		// was found, getResourceName reports the loader.
		String resourceName = getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
