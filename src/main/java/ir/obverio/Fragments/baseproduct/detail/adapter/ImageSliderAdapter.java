/*
 * A pager adapter over the urls list. Each page is a plain ImageView, tagged with its address and
 * loaded through Glide, and the titles are kept in a parallel list.
 */
package ir.obverio.Fragments.baseproduct.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.obverio.models.ImageSrc;
import ir.obverio.utils.AppUtils;

import java.util.ArrayList;

/** The full-screen gallery's pages: one zoomable image per address in {@link #urls}. */
public class ImageSliderAdapter extends PagerAdapter {

    public ArrayList<ImageSrc> imageSources;
    public final ArrayList<String> urls = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private final Context context;

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Pads titles with blank entries so the new title sits at the new address's index. Example:
     * with two addresses added straight to urls, the next addImage pads titles to two and puts its
     * title at index 2.
     */
    public void addImage(String url, String title) {
        urls.add(url);
        while (titles.size() < urls.size() - 1) titles.add("");
        titles.add(title);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setTag(urls.get(position));
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Glide runs only when AppUtils.canLoadImage allows it for this view; otherwise the page
        // stays empty.
        if (AppUtils.canLoadImage(image))
            Glide.with(context).load(AppUtils.resolveImageUrl(urls.get(position))).apply(new RequestOptions().fitCenter()).into(image);
        // The view itself is the page key, which isViewFromObject compares by identity and
        // destroyItem removes.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
