/*
 * A bar with an order button and a refine button that edit a shared SearchQuery through two
 * dialogs and report the outcome to a FilterButtonsListener. The constructor inflates the layout
 * and binds its views. A click opens a RefineDialog or an OrderDialog fragment, each built once
 * and given the query. When the dialog calls back, the bar reports a reset if query is null and an
 * applied filter otherwise. setQuery must come before clicks do anything, and setManager before an
 * order click. The bar slides in and out vertically through translationY.
 */
package ir.obverio.views.searchfilter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import ir.obverio.R;
import ir.obverio.models.SearchQuery;

import app.core.binding.FilterButtonsBinding;

public class FilterButtons extends FrameLayout {

    /**
     * Handed to the RefineDialog; with no listener set, its result is dropped.
     */
    public final RefineDialog.RefineListener refineListener = new RefineDialog.RefineListener() {

        @Override
        public void onRefined() {
            if (listener == null) {
                return;
            }

            if (query == null) {
                listener.onFilterReset();
            } else {
                listener.onFilterApplied();
            }
        }

    };
    /**
     * Same mapping as refineListener, given to the OrderDialog through its listener field rather
     * than its constructor.
     */
    public final OrderDialog.OrderChangeListener orderListener = new OrderDialog.OrderChangeListener() {
        @Override
        public void onOrderChanged() {
            // The dialog has written the chosen order into the query.
            if (listener == null) {
                return;
            }

            if (query == null) {
                listener.onFilterReset();
            } else {
                listener.onFilterApplied();
            }
        }
    };


    public final FilterButtonsBinding binding;
    public RefineDialog refineDialog;
    public OrderDialog orderDialog;
    /**
     * Tracks the slide state so repeated hide or show calls are ignored until the state actually
     * flips.
     */
    public boolean visible = true;
    public Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Copied into the refine dialog's canChangeCategory only when that dialog is first created.
     */
    public boolean orderFirst = true;
    public FilterButtonsListener listener;
    /**
     * Used only to show the order dialog; filled by setManager.
     */
    public FragmentManager fragmentManager;

    /**
     * Null until setQuery; while null, both buttons ignore clicks.
     */
    public SearchQuery query;

    public FilterButtons(Context context) {
        this(context, null);
    }

    public FilterButtons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors land here with null attrs and a zero style attribute.
     */
    public FilterButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated children directly to this FrameLayout, so
        // findViewById below searches them.
        LayoutInflater.from(getContext()).inflate(R.layout.filter_buttons, this);
        // Look up every child view of the inflated layout; a missing one aborts with its name.
        View bottomShadow = findViewById(R.id.bottom_shadow);
        String missingId;
        if (bottomShadow != null) {
            RelativeLayout content = (RelativeLayout) findViewById(R.id.content);
            if (content != null) {
                View divider = findViewById(R.id.divider);
                if (divider != null) {
                    TextView fbOrderText = (TextView) findViewById(R.id.fb_order_text);
                    if (fbOrderText != null) {
                        TextView fbRefineText = (TextView) findViewById(R.id.fb_refine_text);
                        if (fbRefineText != null) {
                            ImageView iconLeft = (ImageView) findViewById(R.id.icon_left);
                            if (iconLeft != null) {
                                ImageView iconRight = (ImageView) findViewById(R.id.icon_right);
                                if (iconRight != null) {
                                    Button orderBtn = (Button) findViewById(R.id.order_btn);
                                    if (orderBtn != null) {
                                        Button refineBtn = (Button) findViewById(R.id.refine_btn);
                                        if (refineBtn != null) {
                                            // Reached only when all nine views were found; binding
                                            // is assigned on no other path, since every other path
                                            // throws.
                                            binding = new FilterButtonsBinding(this, bottomShadow, content, divider,
                                                    fbOrderText, fbRefineText, iconLeft, iconRight, orderBtn,
                                                    refineBtn);
                                            binding.refineBtn.setOnClickListener(this::onRefineClick);
                                            binding.orderBtn.setOnClickListener(this::onOrderClick);
                                            // The bar itself stays see-through, so only the
                                            // inflated children draw.
                                            setBackgroundColor(Color.TRANSPARENT);
                                            return;
                                        }
                                        missingId = "refineBtn";
                                    } else {
                                        missingId = "orderBtn";
                                    }
                                } else {
                                    missingId = "iconRight";
                                }
                            } else {
                                missingId = "iconLeft";
                            }
                        } else {
                            missingId = "fbRefineText";
                        }
                    } else {
                        missingId = "fbOrderText";
                    }
                } else {
                    missingId = "divider";
                }
            } else {
                missingId = "content";
            }
        } else {
            missingId = "bottomShadow";
        }
        // The message names the first view the chain failed to find, checked in the order above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public FilterButtonsBinding getBinding() {
        return binding;
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the two icons and two
     * labels only; the buttons and divider keep their state.
     */
    public void setVisibile(int visible) {
        binding.iconRight.setVisibility(visible);
        binding.iconLeft.setVisibility(visible);
        binding.fbOrderText.setVisibility(visible);
        binding.fbRefineText.setVisibility(visible);
    }

    public void setListener(FilterButtonsListener listener) {
        this.listener = listener;
    }

    /**
     * The flag flips before the move starts, so a second call during the slide returns at once.
     * For a height of 120 px the bar ends at translationY -120, fully above its own top edge.
     */
    public void hide(boolean animate) {
        if (visible) {
            visible = false;
            if (animate) {
                animateTranslation(-binding.root.getHeight());
            } else {
                setTranslationY(-getHeight());
            }
        }
    }

    /**
     * Translation 0 puts the bar back at its laid-out position.
     */
    public void show(boolean animate) {
        if (!visible) {
            visible = true;
            if (animate) {
                animateTranslation(0);
            } else {
                setTranslationY(0);
            }
        }
    }

    /**
     * Animates the translationY property from its current value to y over 300 ms using the
     * interpolator field; y is widened to float for the animator.
     */
    public final void animateTranslation(int y) {
        clearAnimation();
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(this, "translationY", y).setDuration(300);
        yAnimator.setInterpolator(interpolator);
        yAnimator.start();
    }

    /**
     * The dialog is created on the first click and reused after, keeping the query and listener it
     * was built with.
     */
    public final void onRefineClick(View view) {
        if (query == null) {
            return;
        }
        if (refineDialog == null) {
            refineDialog = new RefineDialog(getContext(), refineListener, query);
            // Lists that are not tied to a category may change it; the others refine the text.
            refineDialog.canChangeCategory = orderFirst;
        }
        refineDialog.show();
        if (listener != null) {
            listener.onRefineOpened();
        }
    }

    /**
     * The dialog fragment is built through newInstance and its listener and query fields are set
     * once, on the first click only.
     */
    public final void onOrderClick(View view) {
        if (query == null) {
            return;
        }

        if (orderDialog == null) {
            orderDialog = OrderDialog.newInstance();
            orderDialog.listener = orderListener;
            orderDialog.query = query;
        }

        orderDialog.show(fragmentManager, "OrderDialogTag");

        if (listener != null) {
            listener.onOrderOpened();
        }
    }

    public void setManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public void setTextColor(int color) {
        binding.fbRefineText.setTextColor(color);
        binding.fbOrderText.setTextColor(color);
        binding.divider.setBackgroundColor(color);
    }

    /**
     * The two open callbacks have empty defaults, so implementers need only handle applied and
     * reset results.
     */
    public interface FilterButtonsListener {

        default void onOrderOpened() {
        }

        default void onRefineOpened() {
        }

        void onFilterApplied();

        void onFilterReset();

    }

    public SearchQuery getQuery() {
        return query;
    }

    /** The query the dialogs edit; orderFirst is read when the refine dialog is first built. */
    public void setQuery(SearchQuery query, boolean orderFirst) {
        this.query = query;
        this.orderFirst = orderFirst;
    }

    /**
     * The no-argument forms always animate.
     */
    public void hide() {
        hide(true);
    }

    public void show() {
        show(true);
    }


}
