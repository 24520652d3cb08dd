/*
 * Shows up to five watch notifications for a product, with an empty state and a button that opens
 * the full price history. The constructor inflates and binds the layout and sets padding and
 * params. Callers then set product and pass the list to setNotifs, which switches visibility and
 * builds a fresh adapter. The adapter reuses price-history rows and shrinks them to fit the card.
 */
package ir.obverio.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryRowView;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.WatchNotif;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.recyclerView.ItemViewHolder;
import ir.obverio.views.baseproductcard.BaseProductCard;

import java.util.List;

public class WatchNotifCard extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.summary_text)
    TextView summaryText;
    @BindView(R.id.BpCard)
    public BaseProductCard BpCard;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerview;

    @BindView(R.id.all_button)
    TextView allButton;
    public BaseProduct product;

    List<WatchNotif> notifs;
    @BindView(R.id.progress_view)
    ProgressView progress_view;

    public WatchNotifCard(Context context) {
        super(context, null, 0);

        View view = AppUtils.inflate(getContext(), R.layout.watch_notif_card, this, true);
        ButterKnife.bind(this, view);
        // These are RecyclerView.LayoutParams, full width with height taken from the content, for
        // a RecyclerView parent.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int px = (int) AppUtils.dpToPx(4);
        setPadding(0, px, 0, px);
        setLayoutParams(layoutParams);
        allButton.setOnClickListener(this);
    }

    /**
     * notifs must not be null, because isEmpty is called on it directly. Set product beforehand,
     * because the adapter takes the reference at this point.
     */
    public final void setNotifs(List<WatchNotif> notifs) {
        this.notifs = notifs;
        // The recycler is hidden on the empty path.
        if (notifs.isEmpty()) {
            recyclerview.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            allButton.setVisibility(GONE);
            summaryText.setVisibility(GONE);
            progress_view.setVisibility(GONE);
        } else {
            recyclerview.setVisibility(VISIBLE);
            progress_view.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            summaryText.setVisibility(GONE);
            // Each call makes a new adapter, so earlier rows are dropped rather than updated.
            RecyclerView.Adapter adapter = new WatchNotifAdapter(product, notifs);
            recyclerview.setAdapter(adapter);
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The cast needs the card to be inside a BottomNavHomeActivity and throws
        // ClassCastException in any other context. The product used is the one current at tap
        // time.
        BottomNavHomeActivity homeActivity = (BottomNavHomeActivity) getContext();
        homeActivity.openFragment(
                PriceHistoryFragment.newInstance(product)
        );
    }
    /**
     * Renders the first rows of the list as PriceHistoryRowView, with one view type for every
     * position.
     */
    final class WatchNotifAdapter extends RecyclerView.Adapter {
        BaseProduct product;

        List<WatchNotif> notifs;
        WatchNotifAdapter(BaseProduct product, List<WatchNotif> notifs) {
            this.product = product;
            this.notifs = notifs;
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            PriceHistoryRowView view = new PriceHistoryRowView(parent.getContext());
            RecyclerView.LayoutParams
                    params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            view.setLayoutParams(params);
            // ItemViewHolder wraps the row so that onBindViewHolder can get it back through
            // itemView.
            return new ItemViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder base_holder, int position) {
            PriceHistoryRowView view = (PriceHistoryRowView)(base_holder.itemView);
            WatchNotif priceHistory = notifs.get(position);

            view.bind(priceHistory);

            // Every bind reapplies the compact look: boxed background, no padding or margins, no
            // bottom divider.
            view.setBackgroundResource(R.drawable.price_row_box);
            view.setPadding(0, 0, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.setMargins(0, 0,0, 0);
            view.setLayoutParams(params);
            view.findViewById(R.id.bottomDivider).setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            ((TextView) view.findViewById(R.id.time)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            ((TextView) view.findViewById(R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            icon.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            // The icon is fixed at 20dp square, whatever the row layout set.
            iconParams.height = (int) (AppUtils.dpToPx(20));
            iconParams.width = (int) (AppUtils.dpToPx(20));
            icon.setLayoutParams(iconParams);

        }

        @Override
        public final int getItemCount() {
            // Caps rows at five: a list of 8 shows 5, a list of 3 shows 3, and an empty list shows
            // none.
            return Math.min(5, notifs.size());
        }
    }
}
