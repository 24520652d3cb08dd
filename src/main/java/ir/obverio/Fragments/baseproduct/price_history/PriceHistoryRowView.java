/*
 * One row in the price history list. The constructor inflates and binds the row layout once, and
 * bind copies a WatchNotif's time, title, price details and icon into it. bind can be called again
 * on the same row to show another notification.
 */
package ir.obverio.Fragments.baseproduct.price_history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import ir.obverio.R;
import ir.obverio.models.WatchNotif;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.GlideRequests;
import ir.obverio.views.ForegroundRelativeLayout;

public class PriceHistoryRowView extends ForegroundRelativeLayout {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.icon)
    ImageView icon;

    public PriceHistoryRowView(Context context) {
        super(context, null, (byte) 0);
        View view = AppUtils.inflate(context, R.layout.view_price_history_row, this, true);
        ButterKnife.bind(this, view);
    }

    public final void bind(WatchNotif notif) {
        time.setText(notif.getTime());
        title.setText(notif.getTitle());
        text.setText(notif.getPriceDetails());
        // The cast relies on Glide.with returning the app's GlideRequests type. The icon URI is
        // resolved by AppUtils.resolveUrl and center-cropped into the ImageView.
        GlideRequests glide = (GlideRequests) Glide.with(getContext());
        glide.load(AppUtils.resolveUrl(notif.getIconUri())).apply(new RequestOptions().transform(new CenterCrop())).into(icon);
    }

}
