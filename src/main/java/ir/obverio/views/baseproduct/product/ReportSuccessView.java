/*
 * Panel that inflates a vertical layout with two buttons, several nested containers, images and
 * texts, and binds all eleven children into one ReportSuccessBinding. Construction fails fast with
 * an exception if any expected child is absent from the layout. Otherwise it wires both buttons to
 * ReportActionListener instances and hands the loading drawable and the loader view to e_2.
 */
package ir.obverio.views.baseproduct.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.ReportSuccessBinding;

import ir.obverio.R;

import reportactions.ReportActionListener;

import viewutils.ViewFinder;

import z1.e_2;

public class ReportSuccessView extends LinearLayout {
    public static final int state = 0;
    /**
     * The value 1 equals LinearLayout.VERTICAL, so children stack top to bottom; it is applied
     * before the layout is inflated into this view.
     */
    public final int orientation = 1;
    public final ReportSuccessBinding binding;

    public ReportSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(orientation);
        LayoutInflater.from(context).inflate(R.layout.report_success, this);
        // Views are looked up one at a time in a fixed order, each lookup nested inside the
        // success of the previous one; id always holds the ID being tried, so the first missing
        // view is the one reported.
        int id = R.id.bt_complaint_complete;
        Button btComplaintComplete = (Button) ViewFinder.findChildViewById(this, id);
        if (btComplaintComplete != null) {
            id = R.id.buttons_ll;
            LinearLayout buttonsLl = (LinearLayout) ViewFinder.findChildViewById(this, id);
            if (buttonsLl != null) {
                id = R.id.character;
                ImageView character = (ImageView) ViewFinder.findChildViewById(this, id);
                if (character != null) {
                    id = R.id.character_and_message_ll;
                    LinearLayout characterAndMessageLl = (LinearLayout) ViewFinder.findChildViewById(this, id);
                    if (characterAndMessageLl != null) {
                        id = R.id.history_review_ll;
                        LinearLayout historyReviewLl = (LinearLayout) ViewFinder.findChildViewById(this, id);
                        if (historyReviewLl != null) {
                            id = R.id.history_review_txt;
                            TextView historyReviewTxt = (TextView) ViewFinder.findChildViewById(this, id);
                            if (historyReviewTxt != null) {
                                id = R.id.loader;
                                ImageView loader = (ImageView) ViewFinder.findChildViewById(this, id);
                                if (loader != null) {
                                    id = R.id.my_reports;
                                    Button myReports = (Button) ViewFinder.findChildViewById(this, id);
                                    if (myReports != null) {
                                        id = R.id.top;
                                        ImageView top = (ImageView) ViewFinder.findChildViewById(this, id);
                                        if (top != null) {
                                            id = R.id.tv_appreciate;
                                            TextView tvAppreciate = (TextView) ViewFinder.findChildViewById(this, id);
                                            if (tvAppreciate != null) {
                                                id = R.id.tv_message;
                                                TextView tvMessage = (TextView) ViewFinder.findChildViewById(this, id);
                                                if (tvMessage != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null views, which is also the only path that
                                                    // assigns the final binding field.
                                                    binding = new ReportSuccessBinding(this, btComplaintComplete,
                                                            buttonsLl, character, characterAndMessageLl,
                                                            historyReviewLl, historyReviewTxt, loader, myReports,
                                                            top, tvAppreciate, tvMessage);


                                                    // Both buttons share the ReportActionListener class
                                                    // but receive distinct codes, 0 for the complete
                                                    // button and 1 for the my-reports button, along with
                                                    // this view.
                                                    btComplaintComplete.setOnClickListener(new ReportActionListener(this, 0));
                                                    myReports.setOnClickListener(new ReportActionListener(this, 1));
                                                    // The loading drawable resource and the loader
                                                    // ImageView are passed through the e_2 call chain,
                                                    // started from this view's Context.
                                                    e_2.e(getContext()).l(R.drawable.loading).K(loader);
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
        // Turns the failing ID into its full resource name for the message; for example, when only
        // tv_message is missing, the message names that ID.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
