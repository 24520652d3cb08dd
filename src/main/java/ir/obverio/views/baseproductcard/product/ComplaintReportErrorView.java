/*
 * Inflates an error layout straight into itself, binds its close icon, warning icon and title, and
 * sets its own width, padding and background. The close icon's listener sets GONE rather than
 * INVISIBLE, so the view also gives up its layout space. Showing it again is left to the caller
 * through `setVisibility`.
 */
package ir.obverio.views.baseproductcard.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.databinding.ComplaintReportErrorViewBinding;
import app.base.util.Utils;

/**
 * an error view with a warning icon, a title and a close button.
 * <p>
 * pressing the close button hides the view.
 */
public class ComplaintReportErrorView extends RelativeLayout {
    /**
     * Assigned only when all three child views were found, so it is never null after construction.
     */
    public final ComplaintReportErrorViewBinding binding;

    public ComplaintReportErrorView(Context context) {
        this(context, null);
    }

    public ComplaintReportErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplaintReportErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as parent attaches the children directly, so the lookups below
        // search this view and the binding root is `this`.
        LayoutInflater.from(context).inflate(2131492907, this);

        // bind the views, failing on the first one missing from the layout
        String missingId;
        ImageView ivClose = (ImageView) findViewById(2131296656);
        if (ivClose != null) {
            ImageView ivWarning = (ImageView) findViewById(2131296665);
            if (ivWarning != null) {
                TextView tvTitle = (TextView) findViewById(2131297118);
                if (tvTitle != null) {
                    binding = new ComplaintReportErrorViewBinding(this, ivClose, ivWarning, tvTitle);

                    // Full width, height wrapped to content, 12dp padding at top and bottom and
                    // none at the sides.
                    RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.setBackground(getResources().getDrawable(2131165290));
                    this.setPadding(0, (int) Utils.dpToPx(12), 0, (int) Utils.dpToPx(12));
                    this.setLayoutParams(layoutParams);
                    binding.ivClose.setOnClickListener((view) -> {
                        this.setVisibility(View.GONE);
                    });
                    return;
                }
                missingId = "tvTitle";
            } else {
                missingId = "ivWarning";
            }
        } else {
            missingId = "ivClose";
        }
        // For example, a layout missing only the title fails with "Missing required view with ID:
        // tvTitle".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
