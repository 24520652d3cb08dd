/*
 * Inflates a toolbar layout into this RelativeLayout and checks that each required child exists.
 * It then builds a binding over those children and attaches click listeners. Its setters either
 * store callbacks and a menu resource in public fields or change the visibility and colour of the
 * children. click_menu and click_overflow read those fields when they run, so a listener set after
 * construction applies from the next call. click_overflow uses the menu resource that
 * setOverflowMenu stored.
 */
package ir.obverio.views;

import androidx.viewbinding.ViewBindings;

import leftclick.LeftIconClickListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import backclick.BackClickListener;

import com.balysv.materialmenu.MaterialMenuDrawable;

import databinding.ToolbarBinding;

import ir.obverio.R;

import overflowclick.OverflowClickListener;

import titletask.SetTitleTask;

/**
 * Custom toolbar view class
 */
public class Toolbar extends RelativeLayout {

    /**
     * Passed as the default style attribute; zero means no style attribute is applied.
     */
    public static final int NO_FLAGS = 0;

    public final ToolbarBinding views;
    public Runnable leftIconListener;
    public TextView title;
    public Runnable menuListener;
    public Runnable backPressedListener;
    /**
     * Menu resource id read by click_overflow; it stays 0 until setOverflowMenu stores one.
     */
    public int overflowMenu;
    public PopupMenu.OnMenuItemClickListener overflowMenuItemClickListener;
    /**
     * One drawable is installed on the back view; setMenuState and setIconsColor change it in
     * place, so the view needs no new image.
     */
    public final MaterialMenuDrawable menuDrawable;

    public Toolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, NO_FLAGS);
        // Inflating with this as root attaches the layout's children here, which is what lets the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.obverio_toolbar_layout, this);
        // Each required child is looked up in turn; id keeps the one that was not found
        int id = R.id.action_search;
        ImageButton actionSearch = (ImageButton) ViewBindings.findChildViewById(this, id);
        if (actionSearch != null) {
            id = R.id.back;
            ImageView back = (ImageView) ViewBindings.findChildViewById(this, id);
            if (back != null) {
                id = R.id.hsv_title_container;
                HorizontalScrollView titleContainer = (HorizontalScrollView) ViewBindings.findChildViewById(this, id);
                if (titleContainer != null) {
                    id = R.id.imageBtnContainer;
                    LinearLayout imageButtonContainer = (LinearLayout) ViewBindings.findChildViewById(this, id);
                    if (imageButtonContainer != null) {
                        id = R.id.left_icon;
                        ImageButton leftIcon = (ImageButton) ViewBindings.findChildViewById(this, id);
                        if (leftIcon != null) {
                            id = R.id.line;
                            // The line and share views are only checked for presence; neither is
                            // passed into the binding.
                            if (ViewBindings.findChildViewById(this, id) != null) {
                                id = R.id.overflow;
                                ImageButton overflow = (ImageButton) ViewBindings.findChildViewById(this, id);
                                if (overflow != null) {
                                    id = R.id.share;
                                    if ((ImageButton) ViewBindings.findChildViewById(this, id) != null) {
                                        id = R.id.title;
                                        TextView title = (TextView) ViewBindings.findChildViewById(this, id);
                                        if (title != null) {
                                            // The final fields are assigned only on this path;
                                            // every failed lookup falls through to the throw, so a
                                            // constructed Toolbar always has a binding and a
                                            // drawable.
                                            views = new ToolbarBinding(this, actionSearch, back, titleContainer, imageButtonContainer, leftIcon, overflow, title);
                                            this.title = title;
                                            menuDrawable = new MaterialMenuDrawable(context, Color.BLACK);
                                            back.setImageDrawable(menuDrawable);
                                            leftIcon.setOnClickListener(new LeftIconClickListener(this, 2));
                                            overflow.setOnClickListener(new OverflowClickListener(this, 1));
                                            back.setOnClickListener(new BackClickListener(this, 1));
                                            // The default white background; setBackground replaces
                                            // it with any colour int.
                                            setBackgroundColor(getResources().getColor(R.color.white));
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
        // For example, if the back view is absent, id still holds R.id.back and the message names
        // that resource.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setLeftIcon(int id) {
        views.leftIcon.setVisibility(VISIBLE);
        views.leftIcon.setImageDrawable(getResources().getDrawable(id));
        // setOverflowMenu also makes this container visible, so either call shows it;
        // setLeftIconVisibility and setSearchVisibility leave it as it is.
        views.imageButtonContainer.setVisibility(VISIBLE);
    }

    public void setLeftIconListener(Runnable listener) {
        leftIconListener = listener;
    }

    public void setSearchVisibility(int visibility) {
        views.actionSearch.setVisibility(visibility);
    }

    public void setLeftIconVisibility(int visibility) {
        views.leftIcon.setVisibility(visibility);
    }

    /**
     * Can be null to hide title
     */
    public void setTitle(String title) {
        if (title == null) {
            // INVISIBLE keeps the title's space in the layout, unlike GONE.
            views.title.setVisibility(INVISIBLE);
            return;
        }
        views.title.setVisibility(VISIBLE);
        views.title.setText(title);
        // The task is posted to the container's message queue, so it runs after this method
        // returns, not during it.
        views.titleContainer.post(new SetTitleTask(this, title));
    }

    /** The back/menu icon's shape; null hides it. */
    public void setMenuState(MaterialMenuDrawable.IconState state) {
        // GONE also removes the icon's space from the layout.
        views.back.setVisibility(state == null ? GONE : VISIBLE);
        if (state != null) {
            menuDrawable.setIconState(state);
        }
    }

    /** Colours the back/menu icon, the title and the icon buttons. */
    public void setIconsColor(int color) {
        menuDrawable.setColor(color);
        views.title.setTextColor(color);
        // SRC_IN keeps each icon's alpha shape and fills it with the given colour.
        views.actionSearch.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        views.leftIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        views.overflow.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setMenuListener(Runnable listener) {
        menuListener = listener;
    }

    public void setBackPressedListener(Runnable listener) {
        backPressedListener = listener;
    }

    /**
     * Takes a colour int, not a resource id or drawable; it is an overload beside
     * View.setBackground(Drawable).
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    /** Shows the overflow button; a tap opens this menu resource. */
    public void setOverflowMenu(int menuRes) {
        // This only stores the id; the menu is inflated fresh on each click_overflow.
        overflowMenu = menuRes;
        views.overflow.setVisibility(VISIBLE);
        views.imageButtonContainer.setVisibility(VISIBLE);
    }

    public void setOverflowMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        overflowMenuItemClickListener = listener;
    }

    /** The back/menu icon: the menu listener, else the back listener, else the activity's back. */
    public void click_menu() {
        // When no listener is set and the context is not an Activity, none of the branches runs
        // and the call does nothing.
        if (menuListener != null) {
            menuListener.run();
        } else if (backPressedListener != null) {
            backPressedListener.run();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    public void click_overflow() {
        // A new popup is built on each call and anchored to the overflow button, so it picks up
        // the current overflowMenu and item listener.
        PopupMenu popup = new PopupMenu(getContext(), views.overflow);
        popup.inflate(overflowMenu);
        popup.setOnMenuItemClickListener(overflowMenuItemClickListener);
        popup.show();
    }
}
