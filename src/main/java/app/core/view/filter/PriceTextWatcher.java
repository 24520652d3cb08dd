package app.core.view.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ir.obverio.views.searchfilter.PriceLimitView;

/**
 * Follows one of the two price fields: the typed price becomes the view's minimum or maximum
 * index (empty text is no bound), and the view's listener hears of the change.
 */
public class PriceTextWatcher implements TextWatcher {

    private final PriceLimitView view;
    private final EditText editText;

    public PriceTextWatcher(PriceLimitView view, EditText editText) {
        this.view = view;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view.binding == null) return;
        long price = s.length() == 0 ? -1 : view.parsePrice(editText);
        if (editText == view.binding.priceFrom)
            view.minPriceIndex = price == -1 ? 0 : view.toPriceIndex(price);
        else
            view.maxPriceIndex = price == -1 ? 471 : view.toPriceIndex(price);
        if (view.listener != null)
            view.listener.onPriceLimitChanged();
    }
}
