/*
 * Renders a four-tab bottom navigation bar inside a card, where each tab is a clickable layout
 * paired by index with one icon and one label. The constructor resolves every child view of the
 * inflated layout or throws, then styles the starting tab and wires each tab's clicks to
 * selectTab. selectTab restyles the old and new tabs and then tells either the select or the
 * reselect listeners, depending on whether the tapped index equals the stored selectedTab. The
 * view also holds an EventBus subscription for FilterBadgeWasChanged that follows window attach
 * and detach.
 */
package ir.obverio.views.bottonNavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import callbacks.ViewCallback;

import databinding.ButtomNavigationBinding;

import events.FilterBadgeWasChanged;

import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import registry.ListenerRegistry;

import ir.obverio.utils.AppUtils;

public class NavigationBarView extends CardView {
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Holds every resolved child view, so the layout's views are reachable from outside the class.
     */
    public final ButtomNavigationBinding binding;
    public final ArrayList<OnTabSelectListener> selectListeners;
    public final ArrayList<OnTabReselectListener> reselectListeners;
    /**
     * icons and labels are parallel lists: entry i in each belongs to tab i, and both are indexed
     * by the same tab index in selectTab.
     */
    public final ArrayList<ImageView> icons;
    public final ArrayList<TextView> labels;
    public final int accentColor;
    public final int inactiveColor;
    /**
     * Index of the currently highlighted tab, from 0 to 3; it starts at 1, so that tab is styled
     * as selected during construction.
     */
    public int selectedTab = 1;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated without attaching and then added by hand, so the layout's root becomes the
        // card's only child.
        View root = LayoutInflater.from(context).inflate(R.layout.buttom_navigation, this, false);
        addView(root);
        // Resolve every child view of the layout; the first missing one is reported below
        int id = R.id.category;
        LinearLayout category = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (category != null) {
            id = R.id.frame;
            if (ViewBindings.findChildViewById(root, id) != null) {
                id = R.id.home;
                LinearLayout home = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (home != null) {
                    id = R.id.image;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (image != null) {
                        id = R.id.image_1;
                        ImageView image1 = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (image1 != null) {
                            id = R.id.image_2;
                            ImageView image2 = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (image2 != null) {
                                id = R.id.image_3;
                                ImageView image3 = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (image3 != null) {
                                    id = R.id.profile;
                                    LinearLayout profile = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                    if (profile != null) {
                                        id = R.id.red_dot;
                                        View redDot = ViewBindings.findChildViewById(root, id);
                                        if (redDot != null) {
                                            id = R.id.search;
                                            LinearLayout search = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                            if (search != null) {
                                                id = R.id.text;
                                                TextView text = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (text != null) {
                                                    id = R.id.text_1;
                                                    TextView text1 = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (text1 != null) {
                                                        id = R.id.text_2;
                                                        TextView text2 = (TextView) ViewBindings.findChildViewById(root, id);
                                                        if (text2 != null) {
                                                            id = R.id.text_3;
                                                            TextView text3 = (TextView) ViewBindings.findChildViewById(root, id);
                                                            if (text3 != null) {
                                                                binding = new ButtomNavigationBinding((LinearLayout) root, category, home,
                                                                        image, image1, image2, image3, profile, redDot,
                                                                        search, text, text1, text2, text3);
                                                                // The accent comes from the current theme attribute,
                                                                // while the inactive tint is a fixed grey resource;
                                                                // these two colors are the only ones the tab styling
                                                                // uses.
                                                                accentColor = AppUtils.getThemeColor(getContext(), R.attr.accent);
                                                                inactiveColor = getContext().getResources().getColor(R.color.md_grey_600);
                                                                icons = new ArrayList<>();
                                                                labels = new ArrayList<>();
                                                                selectListeners = new ArrayList<>();
                                                                reselectListeners = new ArrayList<>();

                                                                // Registers a ViewCallback wrapping this view with
                                                                // the ListenerRegistry singleton.
                                                                ListenerRegistry.Holder.INSTANCE.addListener(new ViewCallback(this, 8));

                                                                // Elevation is given as 8 dp and passed through
                                                                // AppUtils.dpToPx before it reaches the card.
                                                                setElevation(AppUtils.dpToPx(8f));
                                                                icons.add(image);
                                                                icons.add(image1);
                                                                icons.add(image2);
                                                                icons.add(image3);
                                                                labels.add(text);
                                                                labels.add(text1);
                                                                labels.add(text2);
                                                                labels.add(text3);
                                                                // The array position is the tab index, so profile
                                                                // drives image/text, search drives image_1/text_1,
                                                                // category drives image_2/text_2 and home drives
                                                                // image_3/text_3.
                                                                View[] tabs = new View[]{profile, search, category, home};
                                                                for (int i = 0; i < tabs.length; i++) {
                                                                    // Because selectedTab starts at 1, only search is
                                                                    // styled selected at first and the other three are
                                                                    // greyed.
                                                                    if (selectedTab == i)
                                                                        setTabSelected(i);
                                                                    else
                                                                        setTabDeselect(i);

                                                                    // A fresh final copy is needed because the lambda
                                                                    // cannot capture the changing loop variable i.
                                                                    final int index = i;
                                                                    tabs[i].setOnClickListener(v -> {
                                                                        // Every user click notifies listeners; calls from
                                                                        // code can pass false to restyle silently.
                                                                        selectTab(index, true);
                                                                    });
                                                                }

                                                                // Registration happens last, after all fields are
                                                                // set, so a delivered event cannot see a partially
                                                                // built view. It is unregistered on detach from the
                                                                // window and registered again on attach.
                                                                EventBus.getDefault().register(this);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name so the message names
        // the layout entry.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Restores normal scale and greys the icon tint and label text; an index outside 0..3 throws
     * IndexOutOfBoundsException from the list.
     */
    private void setTabDeselect(int index) {
        if (icons.get(index) != null && labels.get(index) != null) {
            icons.get(index).setScaleX(1f);
            icons.get(index).setScaleY(1f);

            labels.get(index).setScaleX(1f);
            labels.get(index).setScaleY(1f);

            icons.get(index).setColorFilter(inactiveColor);
            labels.get(index).setTextColor(inactiveColor);
        }
    }

    /**
     * Enlarges icon and label to 110% and tints both with the accent color.
     */
    private void setTabSelected(int index) {
        if (icons.get(index) != null && labels.get(index) != null) {
            icons.get(index).setScaleX(1.1f);
            icons.get(index).setScaleY(1.1f);

            labels.get(index).setScaleX(1.1f);
            labels.get(index).setScaleY(1.1f);

            icons.get(index).setColorFilter(accentColor);
            labels.get(index).setTextColor(accentColor);
        }

    }

    /**
     * The old tab is deselected before the new one is selected, so tapping the current tab leaves
     * it highlighted. Example: selectedTab is 1 and tab 3 is tapped, so tab 1 is greyed, tab 3 is
     * highlighted, select listeners get 3 and selectedTab becomes 3. Tapping tab 3 again fires
     * only the reselect listeners.
     */
    public final void selectTab(int tabIndex, boolean notify) {
        setTabDeselect(selectedTab);
        setTabSelected(tabIndex);

        if (notify) {
            // This comparison must run before selectedTab is updated below, because it is what
            // tells a reselect apart from a new selection.
            if (selectedTab == tabIndex) {
                for (int i = 0; i < reselectListeners.size(); i++)
                    reselectListeners.get(i).onTabReselected();
            } else {
                for (int i = 0; i < selectListeners.size(); i++)
                    selectListeners.get(i).onTabSelected(tabIndex);
            }
        }
        // The index is stored even when notify is false, so later taps compare against it.
        selectedTab = tabIndex;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered this view, and EventBus throws if the same subscriber
        // is registered twice, so the first attach must skip registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the bus from delivering events to a view that is no longer
        // on screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterBadgeWasChanged filterBadgeWasChanged) {

    }

    /**
     * Each call appends another listener, and nothing removes duplicates, so a listener added
     * twice is called twice per selection.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListeners.add(listener);
    }

    /**
     * Appends to the reselect list; since the list only accepts OnTabReselectListener,
     * BottomNavHomeActivity must implement that interface.
     */
    public void setOnTabReselectListener(BottomNavHomeActivity listener) {
        reselectListeners.add(listener);
    }

    /**
     * Called with the new tab index, from 0 to 3, only when the index differs from the stored one.
     */
    public interface OnTabSelectListener {
        public void onTabSelected(int tabIndex);
    }

    /**
     * Called with no argument when the tapped tab is already the selected one.
     */
    public interface OnTabReselectListener {
        public void onTabReselected();
    }
}
