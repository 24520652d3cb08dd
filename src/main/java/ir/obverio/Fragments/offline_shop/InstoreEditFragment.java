/*
 * Edit form for a single in-store item. newInstance puts a position and an Instore into the
 * arguments, and onStart binds the views once per new view, fills them from the item and attaches
 * a watcher that regroups the price as it is typed. On send, onClick checks the price and the day
 * count and builds an InstoreSend from the price, description, validity in seconds and the item's
 * key. It then hands that InstoreSend and the position to the host activity, which must implement
 * OnInstoreSendListener. Listener lets a host implement onInstoreSaved instead.
 */
package ir.obverio.Fragments.offline_shop;

import android.os.Bundle;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Instore;
import ir.obverio.models.InstoreSend;
import ir.obverio.utils.AppUtils;

public class InstoreEditFragment extends Fragment implements TextWatcher {

    @BindView(R.id.image) ImageView image;
    @BindView(R.id.english_name) TextView englishName;
    @BindView(R.id.persian_name) TextView persianName;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.price_input) AppCompatEditText priceInput;
    @BindView(R.id.description_input) AppCompatEditText descriptionInput;
    @BindView(R.id.spinner) Spinner spinner;
    /**
     * Row index from the list screen; it is passed back to the host unchanged so the host knows
     * which row was edited.
     */
    private int position;
    private Instore instore;
    private BaseProduct baseProduct;
    /**
     * Last text the watcher wrote; text equal to it is not reformatted again.
     */
    private String lastFormatted = "";
    /**
     * The view onStart last bound. Comparing against it stops a restart with the same view from
     * adding a second price watcher or overwriting the user's edits.
     */
    private View boundView;

    public InstoreEditFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_instore_edit, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        final View view = getView();
        if (view == boundView) {
            return;
        }
        boundView = view;

        // Binding happens in onStart, so views and the price watcher are set up again each time
        // the fragment starts with a new view.
        ButterKnife.bind(this, view);
        priceInput.addTextChangedListener(this);
        // The spinner entries are the day counts 0 to 29, so a selected index equals its number of
        // days.
        spinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, buildDayOptions()));

        // Expects the arguments set by newInstance; a fragment created any other way has no
        // "instore" entry here.
        position = getArguments().getInt("position");
        instore = getArguments().getParcelable("instore");

        baseProduct = instore.getBase();
        Glide.with(getActivity()).load(baseProduct.getImage_url()).into(image);
        englishName.setText(baseProduct.getName2());
        persianName.setText(baseProduct.getName1());
        price.setText(AppUtils.buildColoredText(
                getContext(), "کمترین قیمت در نمونه: ", baseProduct.getPriceText(), "", R.color.accent
        ), TextView.BufferType.SPANNABLE);

        // A price of 0 is shown as an empty field, so the send check treats it as missing until
        // the user enters a price. Either setText runs through the watcher and gets formatted.
        if (instore.getPrice() != 0) {
            priceInput.setText(instore.getPrice() + "");
        } else {
            priceInput.setText("");
        }

        descriptionInput.setText(instore.getDescription());

    }

    /**
     * Fills 30 entries with "0" to "29", each passed through formatNumber without grouping; for
     * example i = 5 gives formatNumber("5", false).
     */
    private static String[] buildDayOptions() {
        String[] result = new String[30];

        for (int i = 0; i < result.length; i++) {
            result[i] = AppUtils.formatNumber(String.valueOf(i), false);
        }
        return result;
    }

    /**
     * Hides the soft keyboard whenever the fragment pauses so it does not stay open over the next
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Arguments are stored in a Bundle rather than in fields, so the fragment can be recreated
     * from them.
     */
    public static InstoreEditFragment newInstance(int position, Instore instore) {

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("instore", instore);

        InstoreEditFragment fragment = new InstoreEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.send)
    public void onClick() {
        boolean hasError = false;
        if (priceInput.getText().toString().isEmpty()) {
            priceInput.setBackgroundResource(R.drawable.border_red);
            hasError = true;
        } else {
            priceInput.setBackgroundResource(R.drawable.border);
        }

        // Compared with "0" formatted the same way as in buildDayOptions, so choosing the first
        // entry counts as no validity period.
        if (spinner.getSelectedItem().equals(AppUtils.formatNumber("0", false))) {
            spinner.setBackgroundResource(R.drawable.border_red);
            hasError = true;
        } else {
            spinner.setBackground(null);
        }

        // Both checks run before this return, so both fields can show a red border at once. If the
        // input is valid, the price is stripped of grouping and parsed, and the days are
        // converted, e.g. 7 days become 7 * 86400 = 604800 seconds. The result goes to the host
        // activity, which must implement OnInstoreSendListener or the cast throws
        // ClassCastException.
        if (hasError) {
            return;
        }

        // the spinner holds a number of days; the server expects seconds
        InstoreSend changes = new InstoreSend(
                Integer.parseInt(AppUtils.stripNumberFormat(priceInput.getText().toString())),
                descriptionInput.getText().toString(),
                Integer.parseInt(AppUtils.stripNumberFormat(spinner.getSelectedItem().toString())) * 60 * 60 * 24,
                instore.getRandom_key(),
                true
        );

        ((OnInstoreSendListener) getActivity()).onInstoreSubmit(position, changes);
    }

    /**
     * Strips the grouping from the current text, regroups it and writes it back. The watcher is
     * detached during setText, because otherwise setText would call back into this method.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equals(lastFormatted)) {
            priceInput.removeTextChangedListener(this);

            String cleanString = AppUtils.stripNumberFormat(s.toString());

            String formatted = AppUtils.formatNumber(cleanString, true);

            lastFormatted = formatted;
            priceInput.setText(formatted);
            // Replacing the text resets the cursor, so it is placed at the end to let typing
            // continue.
            priceInput.setSelection(formatted.length());
            priceInput.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Contract the host activity must meet for onClick to deliver the edited values.
     */
    public interface OnInstoreSendListener {
        void onInstoreSubmit(int position, InstoreSend changes);
    }

    /** The host's form of OnInstoreSendListener under the name OfflineShopActivity uses. */
    public interface Listener extends OnInstoreSendListener {
        /**
         * Receives the row index and the changes built by onClick.
         */
        void onInstoreSaved(int index, InstoreSend instoreSend);

        /**
         * Hosts that implement Listener get onInstoreSubmit forwarded to onInstoreSaved with the
         * same position and changes.
         */
        @Override
        default void onInstoreSubmit(int position, InstoreSend changes) {
            onInstoreSaved(position, changes);
        }
    }
}
