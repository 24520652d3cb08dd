/*
 * Vertical panel that inflates its layout, requires six child views, and shows a resource text
 * with part of it set in bold. Its button calls the hosting Activity's onBackPressed
 * backStackFragmentCount times, once by default, so setBackStackFragmentCount must run before the
 * click to go back more than one step. The context must be an Activity, or the click fails with a
 * ClassCastException.
 */
package ir.obverio.views.baseproduct.product;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.obverio.R;

import app.core.binding.ComplaintReportSuccessBinding;

public class ComplaintReportSuccessView extends LinearLayout {

    public final ComplaintReportSuccessBinding binding;

    public int backStackFragmentCount = 1;

    public ComplaintReportSuccessView(Context context) {
        this(context, null);
    }

    public ComplaintReportSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplaintReportSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        // Inflating into this attaches the layout's children directly, so the lookups below search
        // this view.
        LayoutInflater.from(context).inflate(R.layout.vg_complaint_report_success, this);
        String missingId = "btComplaintComplete";
        Button btComplaintComplete = (Button) findViewById(R.id.btComplaintComplete);
        if (btComplaintComplete != null) {
            missingId = "greenHeader";
            LinearLayout greenHeader = (LinearLayout) findViewById(R.id.greenHeader);
            if (greenHeader != null) {
                missingId = "ivAvailable";
                ImageView ivAvailable = (ImageView) findViewById(R.id.ivAvailable);
                if (ivAvailable != null) {
                    missingId = "tvAppreciate";
                    TextView tvAppreciate = (TextView) findViewById(R.id.tvAppreciate);
                    if (tvAppreciate != null) {
                        TextView tvAppreciate2 = (TextView) findViewById(R.id.tvAppreciate2);
                        missingId = "tvAppreciate2";
                        if (tvAppreciate2 != null) {
                            TextView tvAppreciate3 = (TextView) findViewById(R.id.tvAppreciate3);
                            missingId = "tvAppreciate3";
                            if (tvAppreciate3 != null) {
                                binding = new ComplaintReportSuccessBinding(this, btComplaintComplete, greenHeader, ivAvailable, tvAppreciate, tvAppreciate2, tvAppreciate3);

                                binding.btComplaintComplete.setOnClickListener(this::onBackClicked);
                                // The resource text must contain the searched phrase with at least
                                // 40 characters from its start to the end of the text; otherwise
                                // indexOf gives -1 or the span end passes the length, and setSpan
                                // throws during construction.
                                String string = getResources().getString(R.string.appreciate_report_text);
                                SpannableStringBuilder str = new SpannableStringBuilder(string);
                                // bolds the 40-character sentence that starts at the searched text
                                str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), string.indexOf("\u06af\u0632\u0627\u0631\u0634\u200c\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0634\u0645\u0627 \u062f\u0631 \u0646\u0638\u0631 \u06af\u0631\u0641\u062a\u0647 \u0646\u0645\u06cc\u200c\u0634\u0648\u062f"), string.indexOf("\u06af\u0632\u0627\u0631\u0634\u200c\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0634\u0645\u0627 \u062f\u0631 \u0646\u0638\u0631 \u06af\u0631\u0641\u062a\u0647 \u0646\u0645\u06cc\u200c\u0634\u0648\u062f")+40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // BufferType.SPANNABLE keeps the text as a Spannable, so the bold
                                // span is displayed.
                                binding.tvAppreciate.setText(str, TextView.BufferType.SPANNABLE);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first absent view in check order; for tvAppreciate2 and
        // tvAppreciate3 it is set after the lookup, which gives the same result because it is read
        // only here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final void onBackClicked(View view) {
        // A count of 0 or less presses back zero times; with 2, the Activity receives two back
        // presses in a row.
        for (int i = 0; i < backStackFragmentCount; i++)
            ((Activity) getContext()).onBackPressed();
    }

    public void setBackStackFragmentCount(int count) {
        this.backStackFragmentCount = count;
    }

}
