/*
 * Binds a list of Shop objects to obverio_shop_row rows and loads each logo with Glide from the
 * URL that AppUtils.toImageUrl builds. Tapping a row opens ShopRatingFragment for that shop
 * through the hosting activity. The list is held by reference, so its owner changes it and then
 * notifies the adapter. Subclasses get the activity and the list as protected fields.
 */
package ir.obverio.Fragments.shops;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.Shop;
import ir.obverio.utils.AppUtils;

import java.util.ArrayList;

/** A list of shops, one row a shop (logo, name, site); a row opens the shop's page. */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Holder> {

    protected final Activity activity;
    protected final ArrayList<Shop> shops;

    public ShopAdapter(Activity activity, ArrayList<Shop> shops) {
        this.activity = activity;
        this.shops = shops;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity, which is also the context used for Glide and for navigation.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.obverio_shop_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Shop shop = shops.get(position);
        holder.name.setText(shop.getShop_name());
        holder.domain.setText(shop.getDomain());
        // A shop without a logo skips the Glide request.
        if (shop.getShop_logo() != null)
            Glide.with(activity).load(AppUtils.toImageUrl(shop.getShop_logo()))
                    .placeholder(R.drawable.logo_placeholder).into(holder.logo);
        // The activity must be a BaseActivity for this cast. The id is passed as a string: for
        // example, 42 becomes "42".
        holder.itemView.setOnClickListener(v -> ((BaseActivity) activity)
                .openFragment(ShopRatingFragment.newInstance("" + shop.getId(), shop.getShop_name())));
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView domain;

        Holder(View view) {
            super(view);
            // The views are looked up once per holder, not on every bind.
            logo = view.findViewById(R.id.shopLogo);
            name = view.findViewById(R.id.shopName);
            domain = view.findViewById(R.id.shopDomain);
        }
    }
}
