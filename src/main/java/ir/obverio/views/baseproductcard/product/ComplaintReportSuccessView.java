/*
 * Shows a thank-you layout stacked vertically and binds its complete button, green header, icon
 * and appreciation text. The button's listener is `popBackStack`, which reads
 * `backStackFragmentCount` at tap time. Calling `setBackStackFragmentCount` beforehand therefore
 * controls how many back presses a single tap performs. The view must be hosted by an Activity
 * context.
 */
package ir.obverio.views.baseproductcard.product;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.databinding.ComplaintReportSuccessViewBinding;

/**
 * a view which contains a message for appreciating user.
 * <p>
 * its button goes back as many times as the back stack fragment count.
 */
public class ComplaintReportSuccessView extends LinearLayout {
    public final ComplaintReportSuccessViewBinding binding;
    /**
     * Defaults to 1. With 0 or a negative value the loop never runs, and the button does nothing.
     */
    public int backStackFragmentCount = 1;

    public ComplaintReportSuccessView(Context context) {
        this(context, null);
    }

    public ComplaintReportSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplaintReportSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The orientation is set before inflating, so the inflated children are stacked top to
        // bottom.
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(2131492908, this);

        // bind the views, failing on the first one missing from the layout
        String missingId;
        Button btComplaintComplete = (Button) findViewById(2131296400);
        if (btComplaintComplete != null) {
            LinearLayout greenHeader = (LinearLayout) findViewById(2131296591);
            if (greenHeader != null) {
                ImageView ivAvailable = (ImageView) findViewById(2131296653);
                if (ivAvailable != null) {
                    TextView tvAppreciate = (TextView) findViewById(2131297083);
                    if (tvAppreciate != null) {
                        // Assigned only when all four child views were found.
                        binding = new ComplaintReportSuccessViewBinding(this, btComplaintComplete, greenHeader, ivAvailable, tvAppreciate);

                        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        // The method reference passes the clicked view into `popBackStack`, which
                        // ignores it.
                        binding.btComplaintComplete.setOnClickListener(this::popBackStack);
                        return;
                    }
                    missingId = "tvAppreciate";
                } else {
                    missingId = "ivAvailable";
                }
            } else {
                missingId = "greenHeader";
            }
        } else {
            missingId = "btComplaintComplete";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Casts the context to `Activity`, so any other context type throws `ClassCastException`. With
     * a count of 3, `onBackPressed` runs three times in a row within this one click.
     */
    public final void popBackStack(View view) {
        for (int i = 0; i < backStackFragmentCount; i++) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    /**
     * Read at the next tap, so it can be changed any time before the button is pressed.
     */
    public void setBackStackFragmentCount(int backStackFragmentCount) {
        this.backStackFragmentCount = backStackFragmentCount;
    }

}
