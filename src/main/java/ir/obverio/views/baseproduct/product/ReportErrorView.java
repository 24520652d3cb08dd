/*
 * Error banner that inflates a layout with a close icon, a warning icon and a title text, binds
 * the three, and displays a given message on demand through showMessage.
 */
package ir.obverio.views.baseproduct.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dimens.DimensionUtils;

import ir.obverio.R;

import layoutbinding.CompositeBinding;

import viewactions.ViewActionListener;

import viewutils.ViewFinder;

public class ReportErrorView extends RelativeLayout {

    public static final int state = 0;
    public final CompositeBinding binding;

    public ReportErrorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.complaint_report_error, this);
        // id tracks the lookup being tried, so a missing child makes the final exception name
        // exactly that view.
        int id = R.id.iv_close;
        View ivClose = (ImageView) ViewFinder.findChildViewById(this, id);
        if (ivClose != null) {
            id = R.id.iv_warning;
            ImageView ivWarning = (ImageView) ViewFinder.findChildViewById(this, id);
            if (ivWarning != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) ViewFinder.findChildViewById(this, id);
                if (tvTitle != null) {
                    binding = new CompositeBinding(this, ivClose, ivWarning, tvTitle, 9);
                    // Width matches the parent and height wraps content; padding is 12dp at top
                    // and bottom, converted to pixels.
                    LayoutParams layoutParams = new LayoutParams(-1, -2);
                    setBackground(getResources().getDrawable(R.drawable.background_radius_4_pink));
                    setPadding(0, (int) DimensionUtils.dpToPx((float) 12), 0, (int) DimensionUtils.dpToPx((float) 12));
                    setLayoutParams(layoutParams);


                    // The close icon's click goes to a ViewActionListener with this view and code
                    // 5.
                    ivClose.setOnClickListener(new ViewActionListener(this, 5));
                    return;
                }
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Writes the text into the binding's fourthView, cast to TextView, then makes this view
     * visible in case it was hidden.
     */
    public final void showMessage(String errorMessage) {
        ((TextView) binding.fourthView).setText(errorMessage);
        setVisibility(VISIBLE);
    }

}
