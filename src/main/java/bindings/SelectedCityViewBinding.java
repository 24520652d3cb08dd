/*
 * Holds the selected-city row's root together with its city name text and close icon, all passed
 * in ready-made through the constructor.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of layout view_selected_city (a merge into SelectedCityView). */
public final class SelectedCityViewBinding {
    public final LinearLayout root;
    public final TextView cityName;
    public final ImageView close;

    public SelectedCityViewBinding(LinearLayout root, TextView cityName, ImageView close) {
        this.root = root;
        this.cityName = cityName;
        this.close = close;
    }
}
