/*
 * Shows offers as pages of a view pager: each page is a full-size ImageView built on demand,
 * filled by Glide from the offer's image URL and labelled with its title for accessibility. The
 * ImageView itself is the page's key, which is why the identity check in isViewFromObject and the
 * cast in destroyItem hold. A tap opens a list fragment for the offer's API URL in the hosting
 * activity.
 */
package ir.obverio.views.specialoffers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import ir.obverio.Fragments.baseproduct.list.SimpleListFragment;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.SpecialOffersResult.SpecialOffers.SpecialOffersData;

import java.util.List;

/** The banner's pages: one image an offer; a tap opens the offer's list. */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<SpecialOffersData> offers;

    public BannerAdapter(Context context, List<SpecialOffersData> offers) {
        this.context = context;
        this.offers = offers;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(offers.get(position).getTitle());
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(offers.get(position).getImageUrl()).into(image);
        // The context must be a BottomNavHomeActivity, or a tap throws ClassCastException; the
        // offer is read from the list at tap time through the captured position.
        image.setOnClickListener(v -> ((BottomNavHomeActivity) context).openFragment(SimpleListFragment.newInstance(
                offers.get(position).getApiUrl(), offers.get(position).getTitle(), false, false, false, null)));
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
