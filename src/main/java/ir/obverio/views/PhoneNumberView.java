/*
 * LinearLayout holding an icon and two text views, filled by its view binder; its only constructor
 * passes a null Context to LinearLayout.
 */
package ir.obverio.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import ir.obverio.R;

public class PhoneNumberView extends LinearLayout {

    @Bind(R.id.mp_icon)
    ImageView verified_icon;
    @Bind(R.id.mp_title)
    TextView title;
    @Bind(R.id.mp_summary)
    TextView summary;

    protected PhoneNumberView() {
        super(null);
    }
}
