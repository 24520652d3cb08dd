/*
 * Dialog that reacts to its rating bar. A five-star rating tries to open an external edit screen
 * from a URI kept in string resources, writes a flag through g.a and closes the dialog. The
 * positive button only prompts when no star is chosen, and the neutral button closes the dialog.
 * The matching binding class wires its view fields and clicks.
 */
package ir.obverio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.g;

import ir.obverio.R;

public class FiveStarsDialog extends Dialog implements RatingBar.OnRatingBarChangeListener {

    private static final String TAG = "FiveStarsDialog";

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.text_content)
    TextView contentTextView;
    @BindView(R.id.title)
    TextView title;




    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // Only an exact five triggers anything; any lower rating leaves the dialog open.
        if (v == 5) {
            try {
                Intent _intent = new Intent("android.intent.action.EDIT",
                        Uri.parse(getContext().getString(R.string.cafe_bazaar_uri)));
                getContext().startActivity(_intent);
            } catch (Exception _e) {
                // Reached when starting the activity throws; the flag write and dismiss below
                // still run in both cases.
                Toast.makeText(getContext(), "با تشکر از نظر شما", Toast.LENGTH_SHORT).show();
            }
            g.a("disabled", Boolean.TRUE);
            dismiss();
        }

    }


    @OnClick(R.id.positive)
    void clickPositive() {
        if (ratingBar.getRating() < 1) {
            Toast.makeText(getContext(), "لطفا با لمس ستاره ها یک امیتاز رو مشخص کن", Toast.LENGTH_SHORT).show();
        }

    }


    @OnClick(R.id.neutral)
    void clickNuetral() {
        dismiss();
    }

    protected FiveStarsDialog(Context context) {
        super(context);
    }
}
