/*
 * Holds the bottom navigation's views: four item containers (home, category, search and profile),
 * four icons, four labels, a red dot view, and the root that getRoot returns. Every field is set
 * once by the constructor and never changes afterwards.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of layout buttom_navigation. */
public final class ButtomNavigationBinding {
    public final LinearLayout rootView;
    public final LinearLayout category;
    public final LinearLayout home;
    public final ImageView image;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final LinearLayout profile;
    public final View redDot;
    public final LinearLayout search;
    public final TextView text;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;

    /**
     * The four images and the four texts are matched only by position. Passing them in another
     * order compiles but binds the wrong views, and the same holds for the four LinearLayout
     * items.
     */
    public ButtomNavigationBinding(LinearLayout rootView, LinearLayout category, LinearLayout home,
                                   ImageView image, ImageView image1, ImageView image2, ImageView image3,
                                   LinearLayout profile, View redDot, LinearLayout search,
                                   TextView text, TextView text1, TextView text2, TextView text3) {
        this.rootView = rootView;
        this.category = category;
        this.home = home;
        this.image = image;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.profile = profile;
        this.redDot = redDot;
        this.search = search;
        this.text = text;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    /**
     * Returns the same root given to the constructor, so this binding can be used wherever a root
     * view is expected.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
