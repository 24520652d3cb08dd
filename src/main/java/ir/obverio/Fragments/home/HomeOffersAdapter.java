/*
 * Turns the home page's list of SpecialOffers sections into rows. Each section's numeric type is
 * mapped to a view kind, and the section's data list is bound into that view; types with no
 * mapping become zero-size rows. The position one past the last section is a footer whose progress
 * shows while stateSupplier reports UPDATING. Video banners keep a PlayerState and a cached
 * ResourceHolder per video URL in two maps held for the adapter's life, so a rebound row reuses
 * the same player state and file. The top-categories row nests its own adapter, which rebinds once
 * when CategoryUtils reports the catalogue loaded.
 */
package ir.obverio.Fragments.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import data.ResourceHolder;

import ir.obverio.Fragments.search.views.specialoffers.ObverioVideoView;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.listeners.UpdatableStateListener;
import ir.obverio.listeners.UpdatableStateListener.UpdateState;
import ir.obverio.models.ISpecialOffersData;
import ir.obverio.models.SpecialOfferTypes;
import ir.obverio.models.SpecialOffersResult.SpecialOffers;
import ir.obverio.models.SpecialOffersResult.SpecialOffers.SpecialOffersData;
import ir.obverio.utils.CategoryUtils;
import ir.obverio.views.SuggestionCard;
import ir.obverio.views.specialoffers.Banner;
import ir.obverio.views.specialoffers.ShopOffersGroup;
import ir.obverio.views.specialoffers.SpecialOfferAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import player.PlayerState;

/**
 * The home's special-offer sections, one row a section by its type, and a last row that shows
 * the next page loading.
 */
public class HomeOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative so it cannot clash with a section kind.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_VIDEOS = 3;
    private static final int TYPE_HEADER = 4;
    private static final int TYPE_CATEGORIES = 5;

    private final Activity activity;
    /**
     * The caller's own list, kept as given; sections appended there show once the caller notifies.
     */
    public final ArrayList<SpecialOffers> items;
    /**
     * Read only when the footer is bound, so a new state shows only after that row is rebound, for
     * example through refreshItem(items.size()).
     */
    private final Supplier<UpdateState> stateSupplier;

    /** Each video keeps its playback state and file across recycled rows. */
    private final HashMap<String, PlayerState> playerStates = new HashMap<>();
    private final HashMap<String, ResourceHolder> videoFiles = new HashMap<>();

    public HomeOffersAdapter(Activity activity, ArrayList<SpecialOffers> items, Supplier<UpdateState> stateSupplier) {
        this.activity = activity;
        this.items = items;
        this.stateSupplier = stateSupplier;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; with no sections only the footer shows.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, since items.get(items.size()) would throw.
        if (position == items.size())
            return TYPE_FOOTER;
        int type = items.get(position).getType();
        // Banner, tile and swipeable sections all share the Banner view.
        if (type == SpecialOfferTypes.BANNER.getType() || type == SpecialOfferTypes.TILE.getType()
                || type == SpecialOfferTypes.SWIPEABLE.getType())
            return TYPE_BANNER;
        // Product-list sections share the ShopOffersGroup view.
        if (type == SpecialOfferTypes.BASE_LIST.getType() || type == SpecialOfferTypes.BASE_LIST_WITH_ANIMATION.getType()
                || type == SpecialOfferTypes.ACCESSORIES_ALBUM.getType())
            return TYPE_GROUP;
        if (type == SpecialOfferTypes.JTBD_BANNERS.getType())
            return TYPE_VIDEOS;
        if (type == SpecialOfferTypes.SPECIAL_OFFER_HEADER.getType())
            return TYPE_HEADER;
        if (type == SpecialOfferTypes.TOP_CATEGOREIS.getType())
            return TYPE_CATEGORIES;
        return TYPE_EMPTY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_FOOTER:
                view = inflater.inflate(R.layout.home_offers_footer, parent, false);
                break;
            case TYPE_BANNER:
                view = new Banner(activity);
                break;
            case TYPE_GROUP:
                view = new ShopOffersGroup(activity);
                break;
            case TYPE_VIDEOS:
                view = new LinearLayout(activity);
                ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.home_offers_header, parent, false);
                break;
            case TYPE_CATEGORIES:
                view = inflater.inflate(R.layout.home_top_categories, parent, false);
                RecyclerView grid = view.findViewById(R.id.recycler_view);
                // Top categories are laid out three to a row.
                grid.setLayoutManager(new GridLayoutManager(activity, 3));
                break;
            default:
                view = new View(activity);
                // Zero-size params hide sections of unknown type while keeping positions aligned
                // with items.
                view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The footer binding only toggles the progress view and reads no section.
        if (position == items.size()) {
            view.findViewById(R.id.progress).setVisibility(
                    stateSupplier.get() == UpdateState.UPDATING ? View.VISIBLE : View.GONE);
            return;
        }
        SpecialOffers section = items.get(position);
        // A null data list is treated as empty, so the binders can loop and test without null
        // checks.
        List<ISpecialOffersData> data = section.getSpecialOffersData() != null
                ? section.getSpecialOffersData() : new ArrayList<>();
        switch (holder.getItemViewType()) {
            case TYPE_BANNER:
                bindBanner((Banner) view, data);
                break;
            case TYPE_GROUP:
                bindGroup((ShopOffersGroup) view, section, data, position);
                break;
            case TYPE_VIDEOS:
                bindVideos((LinearLayout) view, data);
                break;
            case TYPE_HEADER:
                // Header and categories read only the first data element and skip the bind when
                // there is none.
                if (!data.isEmpty())
                    bindHeader(view, (ISpecialOffersData.SpecialOfferHeaderApiModel) data.get(0));
                break;
            case TYPE_CATEGORIES:
                if (!data.isEmpty())
                    bindCategories(view, (ISpecialOffersData.TopCategoriesApiModel) data.get(0));
                break;
        }
    }

    private void bindBanner(Banner banner, List<ISpecialOffersData> data) {
        // The banner's offer list is refilled in place and its own adapter notified. Each element
        // is cast to SpecialOffersData, so banner sections must carry that type.
        banner.offers.clear();
        for (ISpecialOffersData offer : data)
            banner.offers.add((SpecialOffersData) offer);
        banner.adapter.notifyDataSetChanged();
    }

    private void bindGroup(ShopOffersGroup group, SpecialOffers section, List<ISpecialOffersData> data, int position) {
        // The section, type and row position are set on every bind because recycled holders move
        // between sections.
        group.specialOffers = section;
        ((SpecialOfferAdapter) group.adapter).offerType = section.getType();
        ((SpecialOfferAdapter) group.adapter).rowPosition = position;
        // The first data element supplies the shop title and image; without one the title is blank
        // and no image is loaded.
        group.offerData = data.isEmpty() ? null : (SpecialOffersData) data.get(0);
        group.shopName.setText(group.offerData != null ? group.offerData.getTitle() : "");
        if (group.offerData != null && group.offerData.getImageUrl() != null)
            Glide.with(activity).load(group.offerData.getImageUrl()).into(group.shopImage);
        group.products.clear();
        if (section.getBaseProducts() != null)
            group.products.addAll(section.getBaseProducts());
        group.adapter.notifyDataSetChanged();
    }

    private void bindVideos(LinearLayout container, List<ISpecialOffersData> data) {
        // Video views are rebuilt on every bind; what must survive recycling lives in the two
        // maps.
        container.removeAllViews();
        for (ISpecialOffersData item : data) {
            ISpecialOffersData.JTBDBannerApiModel banner = (ISpecialOffersData.JTBDBannerApiModel) item;
            ObverioVideoView video = new ObverioVideoView(activity, null);
            video.setThumbnail(banner.getImageUrl());
            String videoUrl = banner.getVideoUrl();
            if (videoUrl != null) {
                // One PlayerState per URL, created the first time the URL is seen and reused
                // afterwards.
                PlayerState state = playerStates.get(videoUrl);
                if (state == null) {
                    state = new PlayerState();
                    playerStates.put(videoUrl, state);
                }
                ResourceHolder file = videoFiles.get(videoUrl);
                // The first time a URL is seen, its file is placed in the cache's videos folder,
                // named from the hex of the URL's hash code, and loading starts. Later binds reuse
                // the holder without loading again.
                if (file == null) {
                    File folder = new File(activity.getCacheDir(), "videos");
                    folder.mkdirs();
                    file = new ResourceHolder(videoUrl, new File(folder, Integer.toHexString(videoUrl.hashCode()) + ".mp4"));
                    videoFiles.put(videoUrl, file);
                    file.load();
                }
                video.setPlayerState(state);
                video.setResourceHolder(file);
                // The view gets the local cache path, not the URL, even though the file may still
                // be loading.
                video.setMVideoPath(file.getFile().getPath());
            }
            container.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void bindHeader(View view, ISpecialOffersData.SpecialOfferHeaderApiModel header) {
        TextView title = view.findViewById(R.id.title);
        TextView search = view.findViewById(R.id.search);
        ImageView logo = view.findViewById(R.id.image);
        // A missing text model leaves the title or hint null.
        title.setText(header.getTitleInfo() != null ? header.getTitleInfo().getText() : null);
        search.setHint(header.getSearchBarHintText() != null ? header.getSearchBarHintText().getText() : null);
        if (header.getLogoUrl() != null)
            Glide.with(activity).load(header.getLogoUrl()).into(logo);
        // the search box of the header leads to the search tab
        search.setOnClickListener(v -> {
            // Only works when the host is BottomNavHomeActivity; anywhere else the click does
            // nothing.
            if (activity instanceof BottomNavHomeActivity)
                ((BottomNavHomeActivity) activity).mBottomBar.selectTab(BottomNavHomeActivity.TAB_SEARCH, true);
        });
    }

    private void bindCategories(View view, ISpecialOffersData.TopCategoriesApiModel model) {
        ((TextView) view.findViewById(R.id.title)).setText(model.getTitle());
        RecyclerView grid = view.findViewById(R.id.recycler_view);
        List<ISpecialOffersData.TopCategoriesApiModel.TopCategoryItemApiModel> shown = model.getItems();
        // A positive limit trims the list, so a limit of 6 with 9 items shows the first 6; a limit
        // of 0 or less shows all.
        if (model.getLimit() > 0 && shown.size() > model.getLimit())
            shown = shown.subList(0, model.getLimit());
        // A new nested adapter is made on each bind, and each one registers itself with
        // CategoryUtils.
        grid.setAdapter(new TopCategoriesAdapter(shown));
    }

    /** The top categories as tiles; each opens its category once the catalogue has it. */
    private class TopCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements UpdatableStateListener {
        private final List<ISpecialOffersData.TopCategoriesApiModel.TopCategoryItemApiModel> categories;
        private boolean reloaded;

        TopCategoriesAdapter(List<ISpecialOffersData.TopCategoriesApiModel.TopCategoryItemApiModel> categories) {
            this.categories = categories;
            // tiles bound before the catalogue arrives are bound again once it is there
            CategoryUtils.register(this);
        }

        @Override
        public void onStateSuccess() {
            // Only the first success rebinds. Tiles look their category up by id at bind time, so
            // this rebind fills tiles bound before the catalogue arrived.
            if (reloaded)
                return;
            reloaded = true;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new SuggestionCard(activity)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SuggestionCard card = (SuggestionCard) holder.itemView;
            // The API item supplies only the id; the card shows whatever CategoryUtils holds for
            // that id.
            card.setCategory(CategoryUtils.getCategoryById(categories.get(position).getId()));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
