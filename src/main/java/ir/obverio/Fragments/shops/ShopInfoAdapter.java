/*
 * Shows a list of ShopInfo entries in shop_info_row rows, each with its title and text. Tapping a
 * row opens the entry's link through AppUtils.openUrl.
 */
package ir.obverio.Fragments.shops;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.obverio.R;
import ir.obverio.models.ShopInfo;
import ir.obverio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** The shop's buy conditions: one row a condition, its title over its text; a row with a link opens it. */
public class ShopInfoAdapter extends RecyclerView.Adapter<ShopInfoAdapter.Holder> {

    private final Context context;
    private final List<ShopInfo> infos;

    public ShopInfoAdapter(Context context, List<ShopInfo> infos) {
        this.context = context;
        // A null list becomes an empty one, so the adapter shows no rows instead of failing on
        // size.
        this.infos = infos != null ? infos : new ArrayList<>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.shop_info_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ShopInfo info = infos.get(position);
        holder.title.setText(info.getTitle());
        holder.text.setText(info.getText());
        // Set on every bind, null included, because holders are reused: a row without a link must
        // not keep the listener of the row it showed before.
        holder.itemView.setOnClickListener(info.getLink() == null ? null
                : v -> AppUtils.openUrl(context, info.getLink()));
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        Holder(View view) {
            super(view);
            // The row layout must contain views with ids title and text.
            title = view.findViewById(R.id.title);
            text = view.findViewById(R.id.text);
        }
    }
}
