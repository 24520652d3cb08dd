package formatting;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Price text helpers. */
public class PriceFormatter {
    /** The bold style shared by price texts. */
    public static final StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
}
