/*
 * Bottom sheet that lists the sort options of SearchQuery.SORT_OPTIONS and applies the chosen one
 * to a SearchQuery. The caller sets query and listener before showing the sheet. onActivityCreated
 * builds one text row per option and colors the query's current order. Tapping a row recolors the
 * rows, writes that option's key into the query, tells the listener and closes the sheet.
 */
package ir.obverio.views.searchfilter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.obverio.R;
import ir.obverio.dialogs.BaseBottomSheetFragment;
import ir.obverio.models.SearchQuery;
import ir.obverio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDialog extends BaseBottomSheetFragment implements View.OnClickListener {

    @BindView(R.id.content)
    LinearLayout content;

    /**
     * The caller sets this directly and it is not saved in the arguments, so it is null after the
     * system recreates the fragment. The query is changed in place.
     */
    SearchQuery query;
    OrderChangeListener listener;
    /**
     * Holds the option rows added in onActivityCreated, which are recolored together on each tap.
     */
    private List<View> optionViews = new ArrayList<>(3);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createBottomSheetDialog();
    }

    public static OrderDialog newInstance() {
        Bundle args = new Bundle();
        OrderDialog fragment = new OrderDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final BottomSheetDialog createBottomSheetDialog() {
        return new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logEvent("User Logged In");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated by the system, the sheet has lost the query and listener it was opened with:
        // it closes, and the order button opens a new one.
        if (query == null) {
            dismiss();
            return;
        }

        ButterKnife.bind(this, getView());
        setCancelable(true);

        // keep only the first two children
        content.removeViews(2, content.getChildCount() - 2);

        // Rows follow the key set's iteration order. Each row shows the option's value and carries
        // its key as the tag, and onClick writes that key into the query.
        for (String s : SearchQuery.SORT_OPTIONS.keySet()) {
            TextView tv = (TextView) AppUtils.inflate(getContext(), R.layout.text_option);
            tv.setText(SearchQuery.SORT_OPTIONS.get(s));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setOnClickListener(this);
            tv.setTag(s);
            // Only the row whose key equals the query's current order gets the highlight color.
            // For example, if the current order is the second key, only the second row is colored.
            if (query.getOrder().equals(s))
                tv.setTextColor(Color.parseColor("#d73948"));
            optionViews.add(tv);

            content.addView(tv);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onClick(View v) {
        String tag;
        Object tag_ = v.getTag();
        // Only option rows carry a String tag, so a view with any other tag, or none, is ignored.
        if (!(tag_ instanceof String)) return;
        else tag = (String) tag_;
        if (tag == null) return;

        // Each row goes back to the default color before the tapped row is highlighted, so exactly
        // one row stays marked.
        for (View view : optionViews) {
            TextView optionTextView = (TextView) view;
            optionTextView.setTextColor(Color.parseColor("#333333"));
        }

        ((TextView) v).setTextColor(Color.parseColor("#d73948"));
        query.withOrder(tag);
        if (listener != null) listener.onOrderChanged();

        dismiss();
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // DialogFragment.show commits a fragment transaction, which throws IllegalStateException
        // once the host has saved its state. The exception is dropped and the sheet simply does
        // not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public interface OrderChangeListener {
        void onOrderChanged();
    }
}
