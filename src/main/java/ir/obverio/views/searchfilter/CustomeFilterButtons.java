/*
 * Card view that declares three views, a bottom shadow and a left and a right icon, which
 * CustomeFilterButtons_ViewBinding fills in.
 */
package ir.obverio.views.searchfilter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import ir.obverio.R;

public class CustomeFilterButtons extends CardView {
    @BindView(R.id.bottom_shadow)
    View shadow;

    @BindView(R.id.icon_left)
    ImageView iconleft;

    @BindView(R.id.icon_right)
    ImageView iconRight;

    protected CustomeFilterButtons() {
        super(null);
    }
}
