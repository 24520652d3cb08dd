/*
 * Runs an image gallery. It reads a list of image sources, a single image URL or both from its
 * arguments and fills an ImageSliderAdapter, then pairs the ViewPager with a SmartTabLayout whose
 * tabs show a thumbnail and the page title. The toolbar's close icon triggers the activity's back
 * press. onCreate must run before onActivityCreated, because the latter uses the fields that the
 * former copies out of the arguments.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.Fragments.baseproduct.detail.adapter.ImageSliderAdapter;
import ir.obverio.R;
import ir.obverio.models.ImageSrc;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.GlideRequests;
import ir.obverio.utils.animation.SliderPageTransformer;
import ir.obverio.views.Toolbar;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class BaseProductImageSlider extends BaseFragment {

    @BindView(R.id.slider)
    ViewPager mImagesViewPager;
    @BindView(R.id.slider_indicator)
    SmartTabLayout mSliderIndicator;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    ArrayList<ImageSrc> imageSources;
    String imageSrc, caption;

    public BaseProductImageSlider() {
    }

    /**
     * Either imageSources or imageSrc must be non-null, or onActivityCreated throws.
     */
    public static BaseProductImageSlider newInstance(ArrayList<ImageSrc> imageSources, String imageSrc, String caption) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("imageSrcs", imageSources);
        bundle.putString("imageSrc", imageSrc);
        bundle.putString("caption", caption);
        BaseProductImageSlider f = new BaseProductImageSlider();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_base_product_image_slider, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageSrc = getArguments().getString("imageSrc");
        imageSources = getArguments().getParcelableArrayList("imageSrcs");
        caption = getArguments().getString("caption");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());

        ImageSliderAdapter adapter = new ImageSliderAdapter(getContext());
        mToolbar.setBackground(0);
        mToolbar.setIconsColor(Color.BLACK);
        mToolbar.setMenuState(MaterialMenuDrawable.IconState.X);
        mToolbar.setSearchVisibility(View.GONE);
        mToolbar.setMenuListener(this::onBackClicked);

        mImagesViewPager.setAdapter(adapter);

        // With a source list, each source's URLs go into adapter.urls from last to first. A source
        // with URLs [a, b, c] adds c, b, a, and a source whose URL list is null is skipped.
        if (imageSources != null) {
            if (this.imageSources != null) {
                adapter.imageSources = imageSources;
                for (int l = 0; l < this.imageSources.size(); l++) {
                    if (this.imageSources.get(l).getUrls() != null)
                        for (int k = this.imageSources.get(l).getUrls().size() - 1; k >= 0; k--) {
                            adapter.urls.add(this.imageSources.get(l).getUrls().get(k));
                        }
                }
                adapter.notifyDataSetChanged();
            }
            // The single imageSrc is then passed to addImage with an empty title, after the list's
            // URLs.
            if (imageSrc != null) {
                adapter.addImage(imageSrc, "");
            }

        } else if (imageSrc != null) {
            adapter.addImage(imageSrc, "");

        } else {
            // Neither a list nor a single URL was given, so there is nothing to show.
            throw new RuntimeException("imageSrcs or imageSrc should souply");
        }
        adapter.notifyDataSetChanged();

        // Each tab is built from the indicator layout and reads adapter.urls by tab position, so
        // every page needs a matching URL entry.
        this.mSliderIndicator.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, androidx.viewpager.widget.PagerAdapter pagerAdapter) {
                View tabItem = AppUtils.inflate(getContext(), R.layout.bp_images_indicator);
                ImageView imageView = tabItem.findViewById(R.id.image);
                TextView imageText = tabItem.findViewById(R.id.text);
                CharSequence title = pagerAdapter.getPageTitle(position);
                String url = ((ImageSliderAdapter) pagerAdapter).urls.get(position);
                imageText.setText(title);
                imageText.setTypeface(TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.fontpath_light)));
                // The thumbnail loads only when AppUtils.canLoadImage allows it. A load error is
                // printed, and the tab is still returned without an image.
                if (AppUtils.canLoadImage(imageView)) {
                    try {
                        ((GlideRequests) Glide.with(getContext())).load(AppUtils.resolveImageUrl(url)).apply(new RequestOptions().fitCenter().dontAnimate()).into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return tabItem;
            }
        });

        mImagesViewPager.setBackgroundColor(Color.WHITE);

        mImagesViewPager.setPageTransformer(false, new SliderPageTransformer());
        // The pager's height is the smaller of the screen width and the screen height minus the
        // indicator's height. On a 1080x1920 screen with a 100-pixel indicator this gives
        // min(1080, 1820) = 1080, a square page.
        mImagesViewPager.getLayoutParams().height = Math.min(AppUtils.getDisplayMetrics(getContext()).widthPixels, AppUtils.getDisplayMetrics(getContext()).heightPixels - mSliderIndicator.getHeight());
        mSliderIndicator.setViewPager(mImagesViewPager);

        // An index equal to the page count is past the end. ViewPager clamps it to the last page,
        // so the gallery opens there without animation.
        mImagesViewPager.setCurrentItem(adapter.getCount(), false);
    }

    /**
     * Passes the toolbar's close tap on to the hosting activity's back handling.
     */
    private void onBackClicked() {
        getActivity().onBackPressed();
    }
}
