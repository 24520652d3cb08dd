/*
 * A product header card showing action controls, two names and a horizontal strip of product
 * images. The constructor inflates the layout, binds the views with ButterKnife and computes the
 * thumbnail size and half the screen width. bind gives the product to the actions view and, if the
 * strip holds only its one starting child, adds a thumbnail for each extra image URL. unbind
 * removes the added thumbnails so the card can be bound again. Tapping the strip opens an image
 * slider fragment.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import ir.obverio.Fragments.baseproduct.detail.BaseProductImageSlider;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.ImageSrc;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.GlideRequests;
import ir.obverio.views.BpActivityActions;

import java.util.ArrayList;
import java.util.List;

public class BaseProductHeaderCard extends CardView implements BaseProductCard2 {
    /**
     * This field is static, so each new instance overwrites it with half the display width in
     * pixels.
     */
    public static int halfScreenWidth;
    private int imageSize;

    @BindView(R.id.action)
    public BpActivityActions mActions;
    @BindView(R.id.image_views)
    LinearLayout mImages;
    @BindView(R.id.name1)
    public TextView name1;
    @BindView(R.id.name2)
    public TextView name2;

    public boolean initialized;
    public BaseProduct product;

    boolean bound = false;

    public BaseProductHeaderCard(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.base_product_header_card, this, true);
        ButterKnife.bind(this, this);
        imageSize = getContext().getResources().getDimensionPixelSize(R.dimen.base_product_card2_imageview_size);
        halfScreenWidth = AppUtils.getDisplayMetrics(context).widthPixels / 2;
    }

    /**
     * The new view always goes to index 0, in front of existing children. For a non-first image,
     * the current child at index 0 becomes an imageSize square and shares the same params object,
     * margins included. A first image keeps its natural width at imageSize height.
     */
    public void addImage(String url, boolean isFirst) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams params;
        if (isFirst) {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, imageSize);
        } else {
            params = new LinearLayout.LayoutParams(imageSize, imageSize);
            View child = mImages.getChildAt(0);
            child.setLayoutParams(params);
        }
        params.setMargins(0, 0, (int) AppUtils.dpToPx(7), 0);
        imageView.setLayoutParams(params);
        mImages.addView(imageView, 0);
        if (AppUtils.canLoadImage(imageView)) {
            try {
                final GlideRequests requests = (GlideRequests) Glide.with(getContext());
                requests.load(AppUtils.resolveImageUrl(url))
                        .apply(((RequestOptions) new RequestOptions().centerInside())
                                .transform(new Transformation[]{new RoundedCorners((int) AppUtils.dpToPx(5))}))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bind(BaseProduct baseProduct) {
        if (bound)
            return;
        bound = true;
        product = baseProduct;
        mActions.setBaseProduct(product);
        // Images are added only if the strip holds exactly one child, its starting one. Otherwise
        // the method stops before the click listener is attached.
        if (mImages.getChildCount() != 1) return;
        ArrayList<ImageSrc> imageSrcs = product.getImageSrcs();
        mImages.setOnClickListener(this::onImagesClicked);
        if (imageSrcs == null) return;
        for (int i = 0; i < imageSrcs.size(); i++) {
            List<String> urls = imageSrcs.get(i).getUrls();
            for (int j = 0; j < urls.size(); j++)
                if (!urls.get(j).equals(product.getImage_url())) {
                    mImages.setGravity(Gravity.RIGHT);
                    addImage(urls.get(j), false);
                }
        }
    }

    /**
     * Casts the context to BaseActivity and passes all image sources, the main URL and the first
     * name to the slider.
     */
    private void onImagesClicked(View view) {
        ((BaseActivity) getContext()).showFragment(
                BaseProductImageSlider.newInstance(product.getImageSrcs(), product.getImage_url(), product.getName1().toString()));
    }

    @Override
    public void unbind() {
        // Clearing bound and keeping only the last child restores the single-child state that bind
        // checks for.
        bound = false;
        while (mImages.getChildCount() > 1)
            mImages.removeViewAt(0);
    }

}
