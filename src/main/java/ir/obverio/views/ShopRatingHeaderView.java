/*
 * A flat card header for a shop page showing its image, name, province, city, review count and
 * satisfaction percent. The constructor inflates the layout and binds the six views, then init
 * copies them into public fields that other code fills in. setShopName writes the one value this
 * view sets itself.
 */
package ir.obverio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import databinding.ShopRatingHeaderBinding;

import ir.obverio.R;

import androidx.viewbinding.ViewBindings;

public class ShopRatingHeaderView extends CardView {

    public final ShopRatingHeaderBinding binding;
    /** The header's views that the shop page fills once the shop has loaded. */
    public TextView province, city, commentsCount, satPercent;
    public ImageView image;

    /**
     * Looks up the six views in order. id always holds the id of the failed lookup, so the
     * exception names the first missing view. The root must be a RelativeLayout.
     */
    public ShopRatingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.shop_rating_header, this, false);
        addView(root);
        int id = R.id.city;
        TextView city = (TextView) ViewBindings.findChildViewById(root, id);
        if (city != null) {
            id = R.id.imageOfShop;
            ImageView imageOfShop = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageOfShop != null) {
                id = R.id.province;
                TextView province = (TextView) ViewBindings.findChildViewById(root, id);
                if (province != null) {
                    id = R.id.reviewCount;
                    TextView reviewCount = (TextView) ViewBindings.findChildViewById(root, id);
                    if (reviewCount != null) {
                        id = R.id.satisfactionPercent;
                        TextView satisfactionPercent = (TextView) ViewBindings.findChildViewById(root, id);
                        if (satisfactionPercent != null) {
                            id = R.id.shopName;
                            TextView shopName = (TextView) ViewBindings.findChildViewById(root, id);
                            if (shopName != null) {
                                binding = new ShopRatingHeaderBinding((RelativeLayout) root, city, imageOfShop,
                                        province, reviewCount, satisfactionPercent, shopName);
                                // init reads binding, so it has to run after binding is assigned.
                                init();
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setShopName(String shopName) {
        binding.shopName.setText(shopName);
    }

    /**
     * Removes the card's shadow and exposes the bound views through the public fields.
     */
    private void init() {
        setCardElevation(0);
        province = binding.province;
        city = binding.city;
        commentsCount = binding.reviewCount;
        satPercent = binding.satisfactionPercent;
        image = binding.imageOfShop;
    }
}
