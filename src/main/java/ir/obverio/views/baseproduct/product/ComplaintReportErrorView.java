/*
 * Dismissible banner that inflates its own layout, requires its close icon, warning icon and
 * title, and styles itself with a background drawable, 12 dp top and bottom padding, full width
 * and wrapped height. setMessage sets the text and makes the banner visible. The close icon only
 * sets it to GONE, so the same instance can be shown again by the next setMessage.
 */
package ir.obverio.views.baseproduct.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.obverio.R;

import app.core.binding.ComplaintReportErrorBinding;
import app.core.util.DpConverter;

public class ComplaintReportErrorView extends RelativeLayout {

    public final ComplaintReportErrorBinding binding;

    public ComplaintReportErrorView(Context context) {
        this(context, null);
    }

    public ComplaintReportErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplaintReportErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this attaches the layout's children directly, so the findViewById calls
        // below search this view.
        LayoutInflater.from(context).inflate(R.layout.vg_complaint_report_error, this);
        String missingId = "ivClose";
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        if (ivClose != null) {
            missingId = "ivWarning";
            ImageView ivWarning = (ImageView) findViewById(R.id.ivWarning);
            if (ivWarning != null) {
                missingId = "tvTitle";
                TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    binding = new ComplaintReportErrorBinding(this, ivClose, ivWarning, tvTitle);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                    setBackground(getResources().getDrawable(R.drawable.complaint_report_error_background));
                    // 12 dp is converted to pixels once, at construction, and used for both top
                    // and bottom padding.
                    int height = (int) DpConverter.dpToPx(12);
                    setPadding(0, height, 0, height);
                    this.setLayoutParams(layoutParams);
                    binding.ivClose.setOnClickListener(v -> {
                        ComplaintReportErrorView.this.setVisibility(GONE);
                    });

                    return;
                }
            }
        }
        // Thrown when a lookup fails; missingId names the first absent view in the order ivClose,
        // ivWarning, tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void setMessage(String message) {
        binding.tvTitle.setText(message);
        setVisibility(VISIBLE);
    }
}
