/*
 * Holds the shop rating header's root, shop image and five text views, all set once by the
 * constructor and never changed afterwards.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of layout shop_rating_header. */
public final class ShopRatingHeaderBinding {
    public final RelativeLayout rootView;
    public final TextView city;
    public final ImageView imageOfShop;
    public final TextView province;
    public final TextView reviewCount;
    public final TextView satisfactionPercent;
    public final TextView shopName;

    /**
     * Five parameters are TextViews, so passing them out of order compiles but puts each value
     * (city, province, count, percent or name) in the wrong place.
     */
    public ShopRatingHeaderBinding(RelativeLayout rootView, TextView city, ImageView imageOfShop, TextView province,
                                   TextView reviewCount, TextView satisfactionPercent, TextView shopName) {
        this.rootView = rootView;
        this.city = city;
        this.imageOfShop = imageOfShop;
        this.province = province;
        this.reviewCount = reviewCount;
        this.satisfactionPercent = satisfactionPercent;
        this.shopName = shopName;
    }
}
