/*
 * A card showing one similar listing: a rounded, center-cropped image, name, price, location and
 * date. Tapping it opens the listing's more-info URL. The constructor inflates the layout, binds
 * the views and sets the click handler. setBaseProduct fills the views and stores the URL, so a
 * tap opens the URL from the latest call.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import ir.obverio.R;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.GlideRequests;

public class SimilarListingBaseCard extends CardView {
    @BindView(R.id.persianName)
    TextView name;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.date)
    TextView date;
    String moreInfoUrl;

    public SimilarListingBaseCard(Context context) {
        super(context, null, 0);
        inflate(getContext(), R.layout.sheypoor_card, this);
        ButterKnife.bind(this);
        setOnClickListener(this::onCardClicked);
        setCardElevation(0f);
    }

    private void onCardClicked(View view) {
        // onLinkClicked runs on every tap, before the URL is opened.
        AppUtils.onLinkClicked(getContext());
        AppUtils.openUrl(getContext(), moreInfoUrl);
    }

    public void setBaseProduct(SimilarListingsBaseProduct baseProduct) {
        if (AppUtils.canLoadImage(imageView)) {
            try {
                final GlideRequests requests = (GlideRequests) Glide.with(getContext());
                // CenterCrop and RoundedCorners run in that order inside one MultiTransformation,
                // so the corners are rounded on the already cropped image.
                requests.load(AppUtils.resolveImageUrl(baseProduct.getImage_url()))
                        .apply(new RequestOptions().transform(new Transformation[]{new MultiTransformation(
                                new CenterCrop(),
                                new RoundedCorners((int) AppUtils.dpToPx(4)))}))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        name.setText(baseProduct.getText1());
        price.setText(baseProduct.getPrice());
        location.setText(baseProduct.getText3());
        date.setText(baseProduct.getText2());
        moreInfoUrl = baseProduct.getMore_info_url();
        // Texts of length 0 or 1 are treated as empty and hide their view; a non-empty later
        // listing makes them visible again.
        date.setVisibility(baseProduct.getText2().length() <= 1 ? GONE : VISIBLE);
        location.setVisibility(baseProduct.getText3().length() <= 1 ? GONE : VISIBLE);
    }
}
